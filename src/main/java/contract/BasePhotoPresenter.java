package contract;

import io.reactivex.disposables.CompositeDisposable;

import mvp.Presenter;

/**
 * Base of the Mstar photo list presenter: the camera's file api (model) from createApi(), the
 * requests in flight, and refreshList() handing the collected files to the view.
 */
public abstract class BasePhotoPresenter extends Presenter<PhotoView> implements PhotoPresenterContract {
    protected final Object model = createApi();
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Object createApi();

    public abstract void refreshList();

    public abstract void detach();

    @Override
    public void detachView() {
        disposables.clear();
        detach();
        super.detachView();
    }
}
