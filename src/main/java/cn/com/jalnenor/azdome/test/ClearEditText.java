/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the text when a touch is released over that icon. It registers itself as its own touch,
 * focus and text listener during construction. The public setters for touch and focus listeners
 * only store the listener in a field, and its own callbacks forward to that listener afterwards.
 * Icon visibility is tracked on the drawable itself and mirrored into the right compound drawable
 * slot.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.view.ViewCompat;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    //控件上的按钮图片
    private Drawable clearIcon;
    /**
     * Listener set through setOnTouchListener; onTouch forwards to it only when the touch misses
     * the visible clear icon.
     */
    private View.OnTouchListener touchListener;
    /**
     * Listener set through setOnFocusChangeListener; onFocusChange calls it after the icon state
     * has been updated.
     */
    private View.OnFocusChangeListener focusListener;

    public ClearEditText(Context context) {
        super(context, null);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化，为控件设置按钮图片
    private void initView(Context context) {
        // Wrapping lets the icon be tinted on its own. Bounds must be set because
        // setCompoundDrawables draws with whatever bounds the drawable already has.
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.cancel_icon_no_bg));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A new drawable reports visible by default, so this call does not hit the early return
        // and really hides the icon.
        setClearIconVisible(false);

        // These go to super because this class overrides both setters to only store external
        // listeners, so calling them on this would register nothing with the view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
        // Tints the field's background with a translucent black.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(0x99000000));
    }

    //更新按钮的可见性
    private void setClearIconVisible(boolean visible) {
        // Skips the work when the state already matches, so typing does not reset the compound
        // drawables on every keystroke.
        if (clearIcon.isVisible() == visible) return;
        clearIcon.setVisible(visible, false);

        Drawable[] compoundDrawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and only swaps the right slot.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? clearIcon : null, compoundDrawables[3]);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (getText() != null) {
                //获取焦点时如果有文字显示图标，无文字不显示
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        } else {
            //失去焦点时隐藏图标
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused, for example from code, leaves the icon as it is.
        if (isFocused()) {
            //文字变化时选择显示或隐藏图标
            setClearIconVisible(s.length() > 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    //点在清除图标上时清空文字，否则交给外部设置的触摸监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //根据触控位置来判断
        int x = (int) event.getX();
        // The hit region is a strip of icon width just inside the right padding; e.g. width 600,
        // right padding 20 and icon 48 give a hit for x above 532.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing through setText fires onTextChanged with empty text, which hides the icon
            // while the field is focused.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //抬起时才清除文字
                setText("");
            }
            // Consumes every event in the icon strip, including the down, so the external listener
            // never sees it.
            return true;
        }

        if (touchListener != null) {
            //如果设置了点击事件
            return touchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    //外部设置的触摸监听由onTouch转发
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    //外部设置的焦点监听由onFocusChange转发
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        focusListener = f;
    }
}
