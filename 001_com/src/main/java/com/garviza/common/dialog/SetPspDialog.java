/*
 * Shows a full-width dialog pinned to the bottom of the screen that asks for a name beside an
 * image, re-validates the name field on every edit and gives the OK or Cancel click, with the
 * current text, to a listener. Callers configure it with chained setters that return the dialog,
 * and createForAdd presets the special-character, emoji and duplicate checks. The text watcher
 * reads the check flags, otherFilter, otherFilterTip and maxLength fields on each edit, so setters
 * called after construction affect later validation. The click handlers here never dismiss the
 * dialog; the listener receives it and decides.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.TextContentChecker;

import java.util.List;

public class SetPspDialog extends BaseDialog implements View.OnClickListener {

    static final String TAG = "SetPspDialog";
    private OnDialogClickListener onDialogClickListener;
    RoundImageView imgPsp;
    EditText edtPspName;
    TextView edtPspTip;
    TextView message;
    TextView cancel;
    TextView ok;
    /**
     * Names the new text must not equal. When null or empty, the duplicate check is skipped.
     */
    private List<String> otherFilter;
    private String otherFilterTip;
    private int maxLength = 8;
    private boolean checkSpecialChar;//是否检查特殊字符
    private boolean checkEmoji;//是否检查Emoji

    public SetPspDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflated without a parent, so the root's layout params come from the setContentView call
        // below: match-parent width and wrap-content height.
        View contentView = getLayoutInflater().inflate(R.layout.set_psp_dialog_layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The attributes are changed and then written back with setAttributes, so the window picks
        // up the full width and bottom gravity. The transparent background and zero decor padding
        // let the content reach both screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        getWindow().setAttributes(params);
    }

    /**
     * 输入psp 名字
     */
    public static SetPspDialog createForAdd(Context context, Bitmap bitMapImage, int callIndex, List<String> otherFilter, OnDialogClickListener onDialogClickListener) {
        // OK starts disabled because the field is empty and no text event has fired yet. A
        // callIndex of 0 hides the message line.
        return SetPspDialog.create(context)
                .setCheckSpecialChar(true)
                .setOtherFilter(otherFilter, context.getString(R.string.psp_name_repeat_error_tip))
                .setCheckEmoji(true)
                .setOkEnable(false)
                .setBitMapImage(bitMapImage)
                .setMessageText(callIndex)
                .onDialogClick(onDialogClickListener);
    }

    private void initView(View contentView) {
        imgPsp = (RoundImageView) contentView.findViewById(R.id.img_psp_dialog);
        edtPspName = (EditText) contentView.findViewById(R.id.et_psp_name);
        message = (TextView) contentView.findViewById(R.id.velravik_info_dialog_message);
        // These three are looked up on the dialog rather than on contentView. This works only
        // because initView runs after setContentView.
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        edtPspTip = (TextView) findViewById(R.id.et_psp_tip);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        edtPspTip.setVisibility(View.GONE);
        // The cap starts at maxLength, 8, and setMaxLength replaces it, so by default a ninth
        // character cannot be typed.
        edtPspName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edtPspName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.w("SetPspDialog ", "count= " + count + " ," + "before = " + before + " , s len= " + s.length());
                // The checks run in sequence, and each one that fails overwrites the tip. The last
                // failing check decides the message. For example, a taken name that also contains
                // an emoji shows otherFilterTip.
                boolean bValidName = true;
                //是否检查特殊字符
                if (checkSpecialChar && TextContentChecker.containsSpecialChar(s.toString())

                        //是否检查emoji
                        || checkEmoji && TextContentChecker.containsEmoji(s.toString())) {

                    bValidName = false;
                    setErrorTip(true, getContext().getString(R.string.special_symbols_not_supported));
                }
                //全部是空格不允许创建
                if (s.length() > 0) {
                    // The all-space scan starts only when the first character is a space. So "   "
                    // is rejected, but " a" and "a " pass this check.
                    if (s.charAt(0) == ' ') {
                        boolean bAllSpace = true;
                        for (int i = 0; i < s.length(); i++) {
                            if (s.charAt(i) != ' ') {
                                bAllSpace = false;
                                break;
                            }
                        }
                        if (bAllSpace) {
                            bValidName = false;
                            setErrorTip(true, getContext().getString(R.string.only_spaces_not_supported));
                        }
                    }
                }
                //名字不能为0
                if (TextUtils.isEmpty(s)) {
                    bValidName = false;
                    setErrorTip(true, getContext().getString(R.string.set_name_min_tip));
                }
                //这个名字是否跟其他不一样
                if (otherFilter != null && otherFilter.size() > 0) {
                    // An exact, case-sensitive match through String.equals.
                    if (otherFilter.contains(s.toString())) {
                        bValidName = false;
                        setErrorTip(true, otherFilterTip);
                    }
                }
                if (bValidName) {
                    // With the default cap of 8, the length filter stops input at 8 characters.
                    // Exactly 8 shows the max-length tip in red, but OK stays enabled, so this is
                    // only a warning.
                    if (s.length() >= maxLength) {
                        setErrorTip(true, getContext().getString(R.string.device_name_max_char));
                        edtPspName.setBackground(getContext().getDrawable(R.drawable.edit_line_layer_error));
                    } else {
                        // Below the cap, the tip is hidden and the normal underline comes back.
                        edtPspTip.setVisibility(View.GONE);
                        edtPspName.setBackground(getContext().getDrawable(R.drawable.edit_line_layer));
                    }
                    ok.setAlpha(1);
                    ok.setEnabled(true);
                } else {
                    // Half alpha gives the disabled look. Re-enabling needs a later edit that
                    // passes every check.
                    ok.setAlpha(0.5f);
                    ok.setEnabled(false);
                    edtPspName.setBackground(getContext().getDrawable(R.drawable.edit_line_layer_error));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            // The name is passed as typed, without trimming, on both Cancel and OK.
            onDialogClickListener.onButtonClick(SetPspDialog.this, cancel, BUTTON.CANCEL, edtPspName.getText().toString());
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(SetPspDialog.this, ok, BUTTON.OK, edtPspName.getText().toString());
        }
    }

    /**
     * The tip is always made visible. bError only chooses between the red color and the faded text
     * color.
     */
    public void setErrorTip(boolean bError, String tip) {
        edtPspTip.setText(tip);
        edtPspTip.setVisibility(View.VISIBLE);
        if (bError) {
            edtPspTip.setTextColor(getContext().getResources().getColor(R.color.hm_red026));
        } else {
            edtPspTip.setTextColor(getContext().getResources().getColor(R.color.hm_text_color_alpha40));
        }
    }

    public SetPspDialog setImage(int resourceId) {
        imgPsp.setImageResource(resourceId);
        return this;
    }

    public SetPspDialog setMessageText(String text) {
        message.setText(text);
        return this;
    }

    /**
     * Sets the button directly. The next text change overrides it with its own result.
     */
    public SetPspDialog setOkEnable(boolean bOk) {
        if (bOk) {
            ok.setAlpha(1);
            ok.setEnabled(true);
        } else {
            ok.setAlpha(0.5f);
            ok.setEnabled(false);
        }
        return this;
    }

    public SetPspDialog setOtherFilter(List<String> otherFilter, String otherFilterTip) {
        this.otherFilter = otherFilter;
        Log.i(TAG, "SetPspDialog setOtherFilter " + this.otherFilter);
        this.otherFilterTip = otherFilterTip;
        return this;
    }

    public SetPspDialog setImage(String localUrl) {
        ImageLoader2.loadBitmapCallback(VelravikApplication.get(), "file://" + localUrl, new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imgPsp.setImageBitmap(bitmap);
            }
        });
        return this;
    }

    /**
     * A nonzero index is formatted as a string into the channel tip, so 3 becomes "3". A value of
     * 0 hides the view, and nothing here makes it visible again.
     */
    public SetPspDialog setMessageText(int callIndex) {
        if (callIndex != 0) {
            message.setText(getContext().getString(R.string.set_psp_tip_channel, callIndex + ""));
        } else {
            message.setVisibility(View.GONE);
        }
        return this;
    }

    public static SetPspDialog create(Context context) {
        return new SetPspDialog(context);
    }

    public SetPspDialog hasButtonCancel(boolean bCancel) {
        // When hidden, the Cancel button can't be clicked, so only OK reaches the listener.
        cancel.setVisibility(bCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public SetPspDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public SetPspDialog setBitMapImage(Bitmap bitmap) {
        imgPsp.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Receives the dialog itself, the clicked view, which button was pressed and the field's
     * current text.
     */
    public interface OnDialogClickListener {
        void onButtonClick(SetPspDialog dialog, View view, BUTTON which, String name);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    public SetPspDialog setCheckEmoji(boolean checkEmoji) {
        this.checkEmoji = checkEmoji;
        return this;
    }

    public SetPspDialog setCheckSpecialChar(boolean checkSpecialChar) {
        this.checkSpecialChar = checkSpecialChar;
        return this;
    }

    /**
     * This replaces the input filter and the threshold the watcher uses. Android applies filters
     * only to later edits, so text already longer than the new cap stays as it is.
     */
    public SetPspDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        edtPspName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }
}
