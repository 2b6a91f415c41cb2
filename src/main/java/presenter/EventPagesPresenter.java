package presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import mvp.Presenter;

/**
 * Base of the Gs and Mstar emergency list presenters, paged like their parking and photo lists:
 * 20 files of the "Event" folder from the front list ("dir"), then the rear list ("reardir") at
 * the same offset, into one list in the family's order. The first result after reload is shown as
 * the first list, later ones as the list after more pages. A short front page tells the view the
 * last page was reached, a short rear page ends the rear requests.
 */
public abstract class EventPagesPresenter<V, P, D> extends Presenter<V> {
    private final List<D> files = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Comparator<D> order;
    private boolean firstLoad;
    private boolean rearEnded;

    protected EventPagesPresenter(Comparator<D> order) {
        this.order = order;
    }

    /** 20 files of the "Event" folder of the list action ("dir" or "reardir") from offset from. */
    protected abstract Observable<P> fetchPage(String action, int from);

    protected abstract int amountOf(P page);

    /** The page's files as list entries. */
    protected abstract List<D> filesOf(P page);

    /** Tells the view the last page was reached. */
    protected abstract void onLastPage();

    /** Shows the files: as the first list, or as the list after more pages. */
    protected abstract void showFiles(List<D> files, boolean first);

    protected void reload() {
        disposables.clear();
        files.clear();
        rearEnded = false;
        firstLoad = true;
        loadPage(0);
    }

    public void loadPage(int page) {
        request("dir", page * 20);
    }

    private void request(String action, int from) {
        disposables.add(fetchPage(action, from)
                .subscribe(page -> onPage(action, from, page), e -> onPageError(action)));
    }

    private void onPage(String action, int from, P page) {
        boolean front = "dir".equals(action);
        if (amountOf(page) < 20) {
            if (front) {
                onLastPage();
            } else {
                rearEnded = true;
            }
        }
        files.addAll(filesOf(page));
        if (front && !rearEnded) {
            request("reardir", from);
        } else {
            show();
        }
    }

    /** A failed page shows what was collected; a failed rear page ends the rear requests. */
    private void onPageError(String action) {
        if ("dir".equals(action)) {
            onLastPage();
        } else {
            rearEnded = true;
        }
        show();
    }

    private void show() {
        Collections.sort(files, order);
        boolean first = firstLoad;
        firstLoad = false;
        showFiles(files, first);
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
