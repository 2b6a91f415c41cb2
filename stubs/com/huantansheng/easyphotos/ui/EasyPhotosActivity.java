// Stand-in for EasyPhotos' EasyPhotosActivity (no registry serves EasyPhotos): a startable picker
// screen with no picking UI; leaving it returns RESULT_CANCELED to the caller.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The photo picker screen.
 */
public class EasyPhotosActivity extends Activity {

    /** Opens the picker for a result delivered to the fragment's onActivityResult. */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EasyPhotosActivity.class), requestCode);
    }
}
