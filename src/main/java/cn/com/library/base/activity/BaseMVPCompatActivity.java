package cn.com.library.base.activity;

import android.os.Bundle;

import mvp.Presenter;

/**
 * Base of the screens with a presenter: createPresenter() makes it, it is attached to this
 * screen (as mPresenter) and initHandler() runs before the layout is set up; it is detached when
 * the screen is destroyed.
 */
public abstract class BaseMVPCompatActivity<P> extends BaseCompatActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Presenter presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        mPresenter = (P) presenter;
        initHandler();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            ((Presenter) mPresenter).detachView();
        }
    }

    public abstract Presenter createPresenter();

    protected void initHandler() {
    }
}
