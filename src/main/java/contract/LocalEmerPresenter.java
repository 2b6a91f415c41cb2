package contract;

import mvp.Presenter;

/** Presenter of the album's emergency page; the page asks it for nothing. */
public class LocalEmerPresenter extends Presenter<LocalEmerView> {
}
