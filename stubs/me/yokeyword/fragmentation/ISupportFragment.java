package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Stand-in for Fragmentation's ISupportFragment: a fragment that knows when it is visible to
 * the user, initialises lazily on first sight and may consume the back key.
 */
public interface ISupportFragment {

    /** Called once, the first time the fragment becomes visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** Returns true when the fragment handled the back key. */
    boolean onBackPressedSupport();
}
