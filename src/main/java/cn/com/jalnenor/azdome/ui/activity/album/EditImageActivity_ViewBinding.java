/*
 * Connects EditImageActivity to its inflated layout. The constructor looks up each view by id and
 * stores it in the activity's fields. It also attaches one click listener per clickable view, and
 * every listener forwards to onViewClicked. Clickable views are kept in this object's own fields,
 * including the three with no activity field, so unbind can detach their listeners. unbind undoes
 * all of this and may run only once; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.github.chrisbanes.photoview.PhotoView;

public class EditImageActivity_ViewBinding implements Unbinder {
    private EditImageActivity target;
    /**
     * References to each clickable view, held only so unbind can clear their listeners.
     */
    private View viewEditCancel;
    private View viewEditSave;
    private View viewEditClose;
    private View viewEditComplete;
    private View viewTool;
    private View viewFilter;
    private View viewShare;
    /**
     * Each findRequired call fails, using the quoted description, if the layout lacks the view or
     * it has the wrong type.
     */
    public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
        this.target = target;
        View view;
        // This id is a raw number rather than an R constant, the same one used in the activity's
        // annotation.
        target.imageView = Utils.findRequiredViewAsType(source, 2131297220, "field 'imageView'", PhotoView.class);
        target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pbPicBrowse, "field 'pbPicBrowse'", ProgressBar.class);
        target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.mFilterListView, "field 'mFilterListView'", RecyclerView.class);
        target.mEditTool = Utils.findRequiredViewAsType(source, R.id.mEditTool, "field 'mEditTool'", LinearLayout.class);
        // Cancel is both a field and a click target, so it is found as a plain View first and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.mEditCancel, "field 'mEditCancel' and method 'onViewClicked'");
        target.mEditCancel = Utils.castView(view, R.id.mEditCancel, "field 'mEditCancel'", RelativeLayout.class);
        viewEditCancel = view;
        // Debouncing listener, so a repeat tap that arrives before the first is handled is
        // dropped. All seven listeners call the same onViewClicked, which switches on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEditSave, "field 'mEditSave' and method 'onViewClicked'");
        target.mEditSave = Utils.castView(view, R.id.mEditSave, "field 'mEditSave'", RelativeLayout.class);
        viewEditSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEditClose, "field 'mEditClose' and method 'onViewClicked'");
        target.mEditClose = Utils.castView(view, R.id.mEditClose, "field 'mEditClose'", RelativeLayout.class);
        viewEditClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEditComplete, "field 'mEditComplete' and method 'onViewClicked'");
        target.mEditComplete = Utils.castView(view, R.id.mEditComplete, "field 'mEditComplete'", RelativeLayout.class);
        viewEditComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // lienTool, lienFilter and lienShare have no activity field; only their listener and this
        // local reference are kept.
        view = Utils.findRequiredView(source, R.id.lienTool, "method 'onViewClicked'");
        viewTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lienFilter, "method 'onViewClicked'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lienShare, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        EditImageActivity target = this.target;
        // Throws if unbind is called again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated call fail on the null check above.
        this.target = null;
        target.imageView = null;
        target.pbPicBrowse = null;
        target.mFilterListView = null;
        target.mEditTool = null;
        target.mEditCancel = null;
        target.mEditSave = null;
        target.mEditClose = null;
        target.mEditComplete = null;
        // Listeners are removed so the views no longer hold the anonymous classes that capture the
        // activity.
        viewEditCancel.setOnClickListener(null);
        viewEditCancel = null;
        viewEditSave.setOnClickListener(null);
        viewEditSave = null;
        viewEditClose.setOnClickListener(null);
        viewEditClose = null;
        viewEditComplete.setOnClickListener(null);
        viewEditComplete = null;
        viewTool.setOnClickListener(null);
        viewTool = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
