/*
 * Connects ten views of NovaVideoActivity, found by id in the source view, to its onViewClicked
 * through debouncing click listeners, and keeps each view in a field so unbind can detach it. The
 * constructor runs the base binding before its own. unbind removes this class's listeners before
 * delegating to the base unbind, and a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding
{
    /**
     * Set in the constructor and cleared by unbind, which uses null to detect a repeated call.
     */
    private NovaVideoActivity target;

    /**
     * The clickView fields exist so unbind can remove listeners; their numbers do not follow the
     * order in which the constructor binds them.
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

    /**
     * For each id, Utils.findRequiredView looks up the view and fails if source lacks it. A
     * DebouncingOnClickListener then passes the clicked view to target.onViewClicked, where the
     * view's id selects the action.
     */
    public NovaVideoActivity_ViewBinding(NovaVideoActivity target, View source)
    {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2131296840, "method 'onViewClicked'");
        clickView1 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so doClick
        // runs once for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296844, "method 'onViewClicked'");
        clickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296832, "method 'onViewClicked'");
        clickView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297249, "method 'onViewClicked'");
        clickView7 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296833, "method 'onViewClicked'");
        clickView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296829, "method 'onViewClicked'");
        clickView8 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296834, "method 'onViewClicked'");
        clickView9 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296839, "method 'onViewClicked'");
        clickView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296862, "method 'onViewClicked'");
        clickView10 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296835, "method 'onViewClicked'");
        clickView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target first so a repeated call fails fast, then removes and drops each listener
     * before the base class releases its own bindings.
     */
    @Override
    public void unbind()
    {
        NovaVideoActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Listeners are removed in the constructor's binding order, which is why the field numbers
        // appear out of sequence.
        this.clickView1.setOnClickListener(null);
        this.clickView1 = null;
        this.clickView2.setOnClickListener(null);
        this.clickView2 = null;
        this.clickView5.setOnClickListener(null);
        this.clickView5 = null;
        this.clickView7.setOnClickListener(null);
        this.clickView7 = null;
        this.clickView6.setOnClickListener(null);
        this.clickView6 = null;
        this.clickView8.setOnClickListener(null);
        this.clickView8 = null;
        this.clickView9.setOnClickListener(null);
        this.clickView9 = null;
        this.clickView3.setOnClickListener(null);
        this.clickView3 = null;
        this.clickView10.setOnClickListener(null);
        this.clickView10 = null;
        this.clickView4.setOnClickListener(null);
        this.clickView4 = null;

        super.unbind();
    }
}
