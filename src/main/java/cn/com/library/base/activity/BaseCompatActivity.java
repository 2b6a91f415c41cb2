package cn.com.library.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

import manager.AppManager;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId(), binds its views with
 * ButterKnife, sets up the status bar (initImmersionBar), then calls initView(), initData(Bundle)
 * (which calls initData()) and initView(Bundle) (which calls initViews(Bundle)), in that order.
 * Also holds the navigation helpers and a double-tap guard.
 */
public abstract class BaseCompatActivity extends SupportActivity {
    protected Context mContext;
    /** Same as mContext. */
    protected Context context;
    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;
    private boolean exitAnimation = true;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        AppManager.addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView();
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are not unbound: the screens call this first and then still use their views.
        AppManager.removeActivity(this);
    }

    protected abstract int getLayoutId();

    /** Status bar: the default one, then the screen's own in initStatusBar(). */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        initStatusBar();
    }

    protected void initStatusBar() {
    }

    protected void initView() {
    }

    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    /** Makes the toolbar the action bar, with the title and a back arrow that goes back. */
    protected void initToolBar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** With false, the screen closes without the closing transition. */
    protected void setExitFlag(boolean exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    @Override
    public void finish() {
        super.finish();
        if (!exitAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /** True when called again within interval ms of the last accepted call. */
    protected boolean isRepeatedWithin(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True for a second tap within a second of the last one. */
    protected boolean isDoubleClick() {
        return isRepeatedWithin(1000L);
    }

    protected boolean isFastClick() {
        return isDoubleClick();
    }

    /** Opens the activity of that class with the extras of intent. */
    public void startActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, new Intent());
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(cls, new Intent().putExtras(extras));
    }

    public void launchActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void launchActivity(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }

    public void launchActivityWithExtras(Class<?> cls, Bundle extras) {
        startActivity(cls, extras);
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle extras) {
        startActivity(cls, extras);
    }

    public void startActivityWithIntent(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }

    public void startNewActivity(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }
}
