package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId(), binds its views with
 * ButterKnife, then calls initViews(View), initData(), initView(View, Bundle) and
 * initListener(), in that order (the settings fragments build their adapter in initData and
 * attach it in initView). initImmersionBar() sets the status bar each time the fragment
 * becomes visible. Also holds the navigation helpers and a double-tap guard.
 */
public abstract class BaseFragment extends SupportFragment {
    protected Activity activity;
    protected Context context;
    protected ImmersionBar immersionBar;
    /** Log tag: the fragment's class name. */
    protected final String tag = getClass().getSimpleName();
    private Unbinder unbinder;
    private long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initData();
        initView(view, savedInstanceState);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initImmersionBar();
    }

    protected abstract int getLayoutId();

    /** Views that need no saved state, right after binding. */
    protected void initViews(View view) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    /** Listeners and event-bus registration, once the views and data are set up. */
    protected void initListener() {
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
    }

    /** True for a second tap within a second of the last one. */
    protected boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    protected boolean isFastClick() {
        return isDoubleClick();
    }

    /** Opens the activity of that class with the extras of intent. */
    public void openActivity(Class<?> cls, Intent intent) {
        intent.setClass(activity, cls);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, new Intent());
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, new Intent().putExtras(extras));
    }

    public void openActivityClass(Class<?> cls) {
        openActivity(cls);
    }

    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void launchActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }

    public void launchActivityWithIntent(Class<?> cls, Intent intent) {
        openActivity(cls, intent);
    }

    public void navigateTo(Class<?> cls) {
        openActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }

    public void startActivityWithArgs(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }
}
