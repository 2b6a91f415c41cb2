package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Stand-in for Fragmentation's SupportActivity: an AppCompatActivity that loads, shows, hides,
 * starts and pops ISupportFragments on its support FragmentManager, and routes the back key
 * through onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    /** The fragment of that class in this activity's FragmentManager, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionDelegate.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides hideFragment (when not null) in one transaction. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /** Opens toFragment over the current top fragment; pop() goes back. */
    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(getSupportFragmentManager(), null, toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(getSupportFragmentManager());
    }

    /**
     * Back key: the visible fragments get it first; otherwise the last started fragment is
     * popped, and with an empty back stack the activity finishes.
     */
    public void onBackPressedSupport() {
        if (TransactionDelegate.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }
}
