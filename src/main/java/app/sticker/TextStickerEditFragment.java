/*
 * Full-screen dialog for editing a text sticker: the user types text, picks one of ten preset
 * colors and sets opacity with a seek bar. Each change is written straight into the TextSticker
 * and mirrored in a preview TextView. newInstance stores the sticker and shows the dialog;
 * onCreateView wires the views and listeners, and each onResume copies the sticker's text, color
 * and alpha back into the views. Edits apply as they happen, and Done only dismisses the dialog.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.models.sticker.view.TextSticker;

import cn.com.jalnenor.azdome.R;

public class TextStickerEditFragment extends DialogFragment implements View.OnClickListener {
    private TextView sampleText;
    private EditText editText;
    private InputMethodManager inputMethodManager;
    private SeekBar seekBar;
    /**
     * Held only in this field, not in the arguments Bundle, so a fragment recreated by the system
     * has null here and loadStickerState dismisses it.
     */
    private TextSticker sticker = null;

    /**
     * Shows the dialog with tag "edit" before returning; the views do not exist until the fragment
     * manager runs the transaction and calls onCreateView.
     */
    public static TextStickerEditFragment newInstance(FragmentManager fragmentManager, TextSticker sticker) {
        TextStickerEditFragment f = new TextStickerEditFragment();
        f.sticker = sticker;
        f.show(fragmentManager, "edit");
        return f;
    }

    /**
     * setText on editText fires the TextWatcher, which passes the same text back to
     * sticker.resetText. setProgress is not from the user, so the seek bar listener ignores it.
     */
    public void loadStickerState() {
        if (sticker == null) {
            dismiss();
            return;
        }
        String str = sticker.getText();
        sampleText.setText(str);
        editText.setText(str);
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(str.length());
        int alpha = sticker.getTextAlpha();
        seekBar.setProgress(alpha);
        sampleText.setTextColor(sticker.getTextColor());
        // Sticker alpha runs 0–255 and view alpha 0–1: 255 gives 1.0 and 128 gives about 0.5.
        sampleText.setAlpha((float) alpha / 255);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Shows the soft keyboard for the edit box on each resume.
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // requestFeature must run before the dialog's content is set, which
        // super.onActivityCreated does, so the flags and NO_TITLE go first and the background and
        // size come after.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(layoutParams);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(bundle);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the controls stay above
            // it rather than being covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the ten color buttons maps to one color resource. Done dismisses without
        // reverting anything already written to the sticker.
        int viewId = view.getId();
        if (R.id.iv_red == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_red_easy_photos));
        } else if (R.id.iv_orange == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_orange_easy_photos));
        } else if (R.id.iv_yellow == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_yellow_easy_photos));
        } else if (R.id.iv_green == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_green_easy_photos));
        } else if (R.id.iv_cyan == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_cyan_easy_photos));
        } else if (R.id.iv_blue == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_blue_easy_photos));
        } else if (R.id.iv_purple == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_purple_easy_photos));
        } else if (R.id.iv_black == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_black_easy_photos));
        } else if (R.id.iv_gray == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_gray_easy_photos));
        } else if (R.id.iv_white == viewId) {
            applyTextColor(ContextCompat.getColor(getContext(), R.color.text_sticker_white_easy_photos));
        } else if (R.id.tv_done == viewId) {
            dismiss();
        } else if (R.id.iv_clear == viewId) {
            // Clearing fires the TextWatcher, which writes the empty string into the sticker as
            // well.
            editText.setText(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_text_sticker_easy_photos, container);
        sampleText = (TextView) view.findViewById(R.id.tv_sample);
        editText = (EditText) view.findViewById(R.id.et);
        seekBar = (SeekBar) view.findViewById(R.id.m_seek_bar);
        // Every id listed must exist in the inflated layout, because setClickListeners calls
        // setOnClickListener on findViewById's result with no check.
        setClickListeners(view, R.id.iv_red, R.id.iv_orange, R.id.iv_yellow, R.id.iv_green, R.id.iv_cyan, R.id.iv_blue, R.id.iv_purple, R.id.iv_black, R.id.iv_gray, R.id.iv_white, R.id.tv_done, R.id.iv_clear);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser guard keeps the programmatic setProgress in loadStickerState from
                // writing back into the sticker.
                if (fromUser) {
                    applyAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the preview and the sticker follow each keystroke.
                sampleText.setText(s.toString());
                if(sticker != null){
                    sticker.resetText(s.toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStickerState();
    }

    /**
     * Updates both the preview and the sticker so they stay in step.
     */
    private void applyTextColor(int color) {
        sampleText.setTextColor(color);
        sticker.setTextColor(color);
    }

    /**
     * Uses the same 0–255 to 0–1 scaling as loadStickerState: progress 51 gives a preview alpha of
     * 0.2.
     */
    private void applyAlpha(int alpha) {
        sampleText.setAlpha((float) alpha / 255);
        sticker.setTextAlpha(alpha);
    }

    private void setClickListeners(final View view, int... ids) {
        for (int i : ids) {
            view.findViewById(i).setOnClickListener(this);
        }
    }
}
