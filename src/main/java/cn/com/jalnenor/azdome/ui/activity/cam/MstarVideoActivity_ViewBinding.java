/*
 * Attaches click handling to ten views of the inflated layout for MstarVideoActivity, on top of
 * the base class bindings. Every listener forwards the clicked view to onViewClicked, which
 * branches on its id. The constructor stores each view so that unbind can detach its listener and
 * drop the reference, after which unbind fails on a second call.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Holds the activity while bound; null marks the bindings as cleared, which the guard in
     * unbind relies on.
     */
    private MstarVideoActivity target3;

    /**
     * Each clickView field keeps its view only so unbind can remove the listener later.
     */
    private View clickView1;
    private View clickView2;
    private View clickView3;
    private View clickView4;
    private View clickView5;
    private View clickView6;
    private View clickView7;
    private View clickView8;
    private View clickView9;
    private View clickView10;

    public MstarVideoActivity_ViewBinding(final MstarVideoActivity target, View view) {
        // The base binding runs first, so base class views are bound before the ones below.
        super(target, view);
        this.target3 = target;

        // findRequiredView fails with an error naming the method in the description string if the
        // id is not found under the given view.
        View view1 = Utils.findRequiredView(view, 2131296840, "method 'onViewClicked'");
        this.clickView1 = view1;
        // DebouncingOnClickListener suppresses clicks arriving in quick succession, on top of the
        // activity's own isDoubleClick check for some ids.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(view, 2131296844, "method 'onViewClicked'");
        this.clickView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, 2131296832, "method 'onViewClicked'");
        this.clickView3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for each remaining id: look up the view, keep it, and forward its clicks to
        // onViewClicked.
        View view4 = Utils.findRequiredView(view, 2131297249, "method 'onViewClicked'");
        this.clickView4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(view, 2131296833, "method 'onViewClicked'");
        this.clickView5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(view, 2131296829, "method 'onViewClicked'");
        this.clickView6 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(view, 2131296834, "method 'onViewClicked'");
        this.clickView7 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view8 = Utils.findRequiredView(view, 2131296839, "method 'onViewClicked'");
        this.clickView8 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view9 = Utils.findRequiredView(view, 2131296862, "method 'onViewClicked'");
        this.clickView9 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view10 = Utils.findRequiredView(view, 2131296835, "method 'onViewClicked'");
        this.clickView10 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target3 already null and throws instead of clearing twice.
        if (this.target3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulled before the listeners are removed, so the guard above holds even for later calls.
        this.target3 = null;

        // Removing each listener stops clicks from reaching a finished activity, and dropping the
        // reference lets the view be collected.
        this.clickView1.setOnClickListener(null);
        this.clickView1 = null;
        this.clickView2.setOnClickListener(null);
        this.clickView2 = null;
        this.clickView3.setOnClickListener(null);
        this.clickView3 = null;
        this.clickView4.setOnClickListener(null);
        this.clickView4 = null;
        this.clickView5.setOnClickListener(null);
        this.clickView5 = null;
        this.clickView6.setOnClickListener(null);
        this.clickView6 = null;
        this.clickView7.setOnClickListener(null);
        this.clickView7 = null;
        this.clickView8.setOnClickListener(null);
        this.clickView8 = null;
        this.clickView9.setOnClickListener(null);
        this.clickView9 = null;
        this.clickView10.setOnClickListener(null);
        this.clickView10 = null;

        // The base bindings are cleared last, after this subclass's own.
        super.unbind();
    }
}
