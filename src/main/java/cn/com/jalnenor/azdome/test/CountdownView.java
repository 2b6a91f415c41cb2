/*
 * A TextView that, once clicked, disables itself and shows a countdown one second per step, then
 * restores its saved text and enables itself again. The view is its own Runnable, posted on its
 * own message queue.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码倒计时按钮：点击后禁用并每秒倒数，结束或 reset() 时恢复原文字
 */
@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mText;
    private int mSeconds;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        start();
        return super.performClick();
    }

    /** 开始倒计时 */
    public void start() {
        mText = getText();
        setEnabled(false);
        mSeconds = TOTAL_SECONDS;
        post(this);
    }

    /** 停止倒计时，恢复原文字 */
    public void reset() {
        removeCallbacks(this);
        mSeconds = 0;
        if (mText != null) {
            setText(mText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            reset();
            return;
        }
        // The value is shown before it is decremented, so the label reads 60 S down to 1 S; the
        // next run then sees 0 and calls reset.
        setText(mSeconds-- + " S");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the countdown stops running once the view has left the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
