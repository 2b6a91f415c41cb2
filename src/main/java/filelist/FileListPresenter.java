package filelist;

import io.reactivex.disposables.CompositeDisposable;

import contract.GsParkingPresenter;
import contract.GsParkingView;
import mvp.Presenter;

/**
 * Base of the Gs parking list presenter: the camera's file source (model) from getDataSource(),
 * the requests in flight, and notifyDataChanged() handing the collected files to the view.
 */
public abstract class FileListPresenter extends Presenter<GsParkingView> implements GsParkingPresenter {
    protected final Object model = getDataSource();
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Object getDataSource();

    public abstract void notifyDataChanged();

    public abstract void onDetach();

    @Override
    public void detachView() {
        disposables.clear();
        onDetach();
        super.detachView();
    }
}
