package contract;

import io.reactivex.disposables.CompositeDisposable;

import mvp.Presenter;

/**
 * Base of the camera file-list presenters: the camera's file api from createApi(), and the
 * requests in flight (disposables, also named rxManager), cleared by detachView().
 */
public abstract class BaseFileListPresenter<V> extends Presenter<V> {
    protected final Object api = createApi();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final CompositeDisposable rxManager = disposables;

    public abstract Object createApi();

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
