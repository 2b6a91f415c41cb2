package mvp;

/**
 * Base of the app's presenters: holds the view (the screen or fragment) it reports to. The MVP
 * base activity and fragment attach it after creating the presenter and detach it when they
 * are destroyed.
 */
public abstract class Presenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
