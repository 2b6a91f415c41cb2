package contract;

import mvp.Presenter;

/** Presenter of the sign-in screen (PersonalLogActivity); the screen asks it for nothing. */
public class LogPresenter extends Presenter<Object> {
}
