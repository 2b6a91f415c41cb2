/*
 * Shows the activity's fragment tree in a dialog when the device is shaken or when a draggable
 * floating button is tapped. buildStackNodes walks the activity's top-level fragments, and
 * addFragmentNode labels each one and recurses into its child manager through buildChildNodes. The
 * result is bound to a DebugHierarchyViewContainer inside an AlertDialog. The dialog field is
 * shared by both triggers, so a new dialog is only built when none is showing.
 * startSensorListening keeps a listener registered until stopSensorListening is called.
 */
package app.debug.hierarchy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.debug.DebugFragmentRecord;
import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

import cn.com.jalnenor.azdome.R;
import me.yokeyword.fragmentation.ISupportFragment;

public class HierarchyDebugHelper implements SensorEventListener {
    private FragmentActivity activity;
    private SensorManager sensorManager;
    private AlertDialog dialog;

    public HierarchyDebugHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds one record for the fragment and, recursively, its children; a null fragment adds
     * nothing, so null slots in a manager's list are skipped.
     */
    private void addFragmentNode(List<DebugFragmentRecord> rootList, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        int backStackCount = fragment.getFragmentManager().getBackStackEntryCount();
        CharSequence text = fragment.getClass().getSimpleName();

        // " *" is added when no back stack entry's name equals the fragment's tag (two nulls count
        // as equal), or when the back stack is empty. Example: entries "A","B" and tag "C" reach j
        // == 1 without a break, so the label becomes "Name *".
        if (backStackCount != 0) {
            for (int j = 0; j < backStackCount; j++) {
                FragmentManager.BackStackEntry entry = fragment.getFragmentManager().getBackStackEntryAt(j);
                if ((entry.getName() != null && entry.getName().equals(fragment.getTag())) || (entry.getName() == null && fragment.getTag() == null)) {
                    break;
                }
                if (j == backStackCount - 1) {
                    text = appendSuffix(text, " *");
                }
            }
        } else {
            text = appendSuffix(text, " *");
        }

        // The sun symbol is added only for ISupportFragment instances that report themselves as
        // visible.
        if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).isSupportVisible()) {
            text = appendSuffix(text, " \u2600");
        }

        rootList.add(new DebugFragmentRecord(text, buildChildNodes(fragment)));
    }

    private CharSequence appendSuffix(CharSequence text, String suffix) {
        return text + suffix;
    }

    private List<DebugFragmentRecord> buildChildNodes(Fragment fragment) {
        List<DebugFragmentRecord> childNodes = new ArrayList<>();
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        // With no children this returns null rather than an empty list, so leaf records carry a
        // null child list.
        if (childFragments == null || childFragments.size() < 1) {
            return null;
        }

        // Children are added from last to first, so the most recently added child is listed first.
        for (int i = childFragments.size() - 1; i >= 0; i--) {
            Fragment childFragment = childFragments.get(i);
            addFragmentNode(childNodes, childFragment);
        }

        return childNodes;
    }

    private List<DebugFragmentRecord> buildStackNodes() {
        List<DebugFragmentRecord> rootList = new ArrayList<>();
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.size() < 1) {
            return null;
        }

        // Top-level fragments keep the manager's order, unlike children, which are reversed.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            addFragmentNode(rootList, fragment);
        }
        return rootList;
    }

    /**
     * Only level 1 registers the accelerometer listener; any other value registers nothing and
     * leaves sensorManager unset.
     */
    public void startSensorListening(int shakeStackLevel) {
        switch (shakeStackLevel) {
            // 1: show the stack when the device is shaken
            case 1:
                sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                break;
        }
    }

    /**
     * Does nothing if listening was never started, because sensorManager stays null in that case.
     */
    public void stopSensorListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Only mode 2 adds the button, and only when the content view is a FrameLayout; otherwise
     * nothing is added.
     */
    public void addDebugButton(int mode) {
        switch (mode) {
            // 2: show a draggable floating button
            case 2:
                View contentView = activity.findViewById(android.R.id.content);
                if (contentView instanceof FrameLayout) {
                    FrameLayout rootView = (FrameLayout) contentView;
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(R.drawable.fragmentation_ic_stack);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.END;
                    // dDp18 is 18dp in pixels and sets the whole layout: top margin 7 times that,
                    // right margin once, drag slop a quarter. At density 2 it is 36px, which gives
                    // a top margin of 252px and a slop of 9px.
                    int dDp18 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, activity.getResources().getDisplayMetrics());
                    params.topMargin = dDp18 * 7;
                    params.rightMargin = dDp18;
                    imageView.setLayoutParams(params);

                    rootView.addView(imageView);

                    imageView.setOnTouchListener(new DragTouchListener(imageView, dDp18 / 4));
                    // Clicks also arrive through performClick from DragTouchListener when a touch
                    // is released without dragging.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHierarchyDialog();
                        }
                    });
                }

                break;
        }

    }

    public void showHierarchyDialog() {
        // The tree is rebuilt each time a dialog is created, so it reflects the fragments at that
        // moment; while one is showing, further triggers are ignored.
        if (dialog == null || !dialog.isShowing()) {
            DebugHierarchyViewContainer container = new DebugHierarchyViewContainer(activity);
            container.bindFragmentRecords(buildStackNodes());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialog = new AlertDialog.Builder(activity)
                    .setView(container)
                    .setPositiveButton(android.R.string.cancel,  null)
                    .setCancelable(true)
                    .create();
            dialog.show();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int sensorType = event.sensor.getType();
        final float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Any axis at or above 12 m/s² triggers the dialog, so gravity alone (about 9.8) on a
            // resting device does not. Repeated samples during a shake are absorbed by the
            // isShowing guard.
            if ((Math.abs(values[0]) >= 12
                    || Math.abs(values[1]) >= 12
                    || Math.abs(values[2]) >= 12)) {
                showHierarchyDialog();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * moved is true from ACTION_DOWN until a move passes touchSlop on either axis, and stays false
     * after that. ACTION_UP clicks only while it is still true; ACTION_CANCEL never clicks.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private float offsetX;
        private float offsetY;
        private float downX;
        private float downY;
        private boolean moved;

        private View view;
        private int touchSlop;

        DragTouchListener(View view, int touchSlop) {
            this.view = view;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float curX = event.getRawX();
            float curY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = true;
                    downX = curX;
                    downY = curY;
                    // The offset keeps the grab point under the finger. View x 500 with raw touch
                    // x 520 gives offsetX -20, and a later raw x of 600 places the view at 580.
                    offsetX = view.getX() - event.getRawX();
                    offsetY = view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves inside the slop on both axes are consumed without moving the view;
                    // once either axis passes it, moved is cleared and every later move drags.
                    if (Math.abs(curX - downX) < touchSlop && Math.abs(curY - downY) < touchSlop && this.moved) {
                        moved = true;
                        return true;
                    }
                    moved = false;
                    view.setX(event.getRawX() + offsetX);
                    view.setY(event.getRawY() + offsetY);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Because moved is already false after any drag, releasing after a drag never
                    // clicks; the release check itself compares only the horizontal difference.
                    if (event.getAction() == MotionEvent.ACTION_UP && curX - downX < touchSlop && moved) {
                        view.performClick();
                    }
                    break;
                // Other actions return false, so they are left for the view's default handling.
                default:
                    return false;
            }

            return true;
        }
    }
}
