// Stand-in for EasyPhotos' SelectCallback (no registry serves EasyPhotos): the two results a picker
// caller handles.
package com.huantansheng.easyphotos.callback;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Receives the picker's result.
 */
public abstract class SelectCallback {

    /** The picked photos, and whether the original files were asked for. */
    public abstract void onResult(ArrayList<Parcelable> photos, boolean isOriginal);

    /** The picker was left without a choice. */
    public abstract void onCancel();
}
