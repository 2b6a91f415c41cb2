package base;

import android.os.Bundle;

import dialog.LoadingDialog;
import mvp.Presenter;

/**
 * Base of the fragments with a presenter: createPresenter() makes it when the fragment is
 * created and, when it is an mvp.Presenter, attaches this fragment as its view; it is detached
 * when the fragment is destroyed. Also holds a waiting dialog for the loads.
 */
public abstract class BaseMVPFragment<P> extends BaseFragment {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    protected LoadingDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context).build();
        presenter = (P) createPresenter();
        if (presenter instanceof Presenter) {
            ((Presenter<Object>) presenter).attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof Presenter) {
            ((Presenter<?>) presenter).detachView();
        }
    }

    /** The subclasses return their presenter as an mvp.Presenter; it is held as P. */
    protected abstract Presenter createPresenter();
}
