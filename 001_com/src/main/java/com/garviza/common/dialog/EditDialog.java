/*
 * Bottom-anchored, full-width input dialog that checks one line of text as the user types and
 * reports button taps together with the current text. The constructor inflates the layout, wires
 * the views in initView, then pins the window to the bottom edge. Builder-style setters turn on
 * checks for special characters, emoji, reserved names and length, and the text watcher installed
 * in initView reads them on every change. That watcher enables or disables OK and rewrites the tip
 * line under the field. Taps on OK, Cancel or the upper tip go to one OnEditDialogClickListener
 * with the text, and nothing here dismisses the dialog.
 */
package com.garviza.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.view.PluginEditTextCompat;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.TextContentChecker;

import java.util.List;
import java.util.regex.Pattern;

public class EditDialog extends BaseHuaweiUIDialog implements View.OnClickListener {

    private final static String TAG = "EditDialog";

    PluginEditTextCompat edtText;
    /**
     * errorTip is a tappable tip that reports BUTTON.TIP; errorTip2, below, is the validation line
     * that setErrorTip rewrites.
     */
    TextView errorTip, message;
    public TextView errorTip2;
    EditText edtName;
    View editLine;
    TextView cancel, ok;
    Context mContext;
    /**
     * Character limit, 32 by default, used by the LengthFilter on the field and by the watcher,
     * which flags text that reaches it.
     */
    private int maxLength = 32;

    private OnEditDialogClickListener onDialogClickListener;

    /**
     * Takes effect only together with isEditDeviceName: when both are set, valid text shows the
     * neutral laug_tip line.
     */
    private boolean isEditDeviceNameShowTip;
    /**
     * Receives every tap with the field's text read at tap time; view is the tapped TextView.
     */
    public interface OnEditDialogClickListener {
        void onButtonClick(EditDialog dialog, View view, BUTTON button, String editMsg);
    }

    /**
     * TIP identifies taps on errorTip (tv_tip_dialog), not on the validation line.
     */
    public enum BUTTON {
        OK, CANCEL, TIP
    }

    private List<String> otherFilter;
    private String otherFilterTip;

    private final InputFilter inputFilter = new InputFilter() {
        final Pattern specialCharPattern = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (specialCharPattern.matcher(source).find()) {
                return "";
            } else {
                return null;
            }
        }
    };
    /**
     * Switches read by the watcher on each change; all start false, though setDefaultEdit turns
     * checkEmoji on.
     */
    private boolean checkSpecialChar;
    private boolean isEditDeviceName;
    private boolean checkEmoji;
    private boolean isCreateFolder;

    public EditDialog(Context context) {
        super(context, R.style.inputDialog);
        mContext = context;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the layout params are passed to setContentView just
        // below.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.edit_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run after setContentView because it finds the buttons through the dialog's
        // own findViewById, which needs the content view attached.
        initView(view);

        // A transparent background and zero decor padding let the layout fill the full width at
        // the bottom edge; setAttributes applies the width and gravity changes.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    public static EditDialog create(Context context) {
        return new EditDialog(context);
    }

    public void initView(View view) {
        // The same widget is kept twice, as PluginEditTextCompat for hideClearIcon and as EditText
        // for everything else; the cast throws if et_name is another type.
        edtText = (PluginEditTextCompat) (edtName = view.findViewById(R.id.et_name));
        message = view.findViewById(R.id.tv_title_dialog);
        errorTip = view.findViewById(R.id.tv_tip_dialog);
        errorTip2 = (TextView) view.findViewById(R.id.tv_tip_dialog1);
        editLine = view.findViewById(R.id.edit_line);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);

        if (DataApplication.isFlavorFenraVio()) {
            findViewById(R.id.tv_tip_dialog1).setVisibility(View.GONE);
        }

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        errorTip.setOnClickListener(this);
        // Input stops at maxLength characters; setMaxLength replaces this whole filter array.
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks run in a fixed order and each failing one calls setErrorTip, so the line
                // shows the last failure: text that has an emoji and also equals a reserved name
                // shows otherFilterTip.
                Log.w(TAG, "count=" + count + ",before=" + before + ", start = " + start + " s len=" + s.length());
                boolean okEnabel = true;
                if ((checkSpecialChar && TextContentChecker.containsSpecialChar(s.toString())) || (checkEmoji && TextContentChecker.containsEmoji(s.toString()))) {
                    okEnabel = false;
                    if (isCreateFolder) {
                        setErrorTip(true, getContext().getString(R.string.new_folder_sytax_tip));
                    } else {
                        setErrorTip(true, getContext().getString(R.string.special_symbols_not_supported));
                    }
                }
                // The all-spaces scan starts only when the first character is a space: "   "
                // disables OK with the only-spaces tip, while " a" passes because the loop finds
                // 'a'. Empty text skips this and is caught below.
                boolean isAllSpaces = true;
                if (s.length() > 0 && s.charAt(0) == ' ') {
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) != ' ') {
                            isAllSpaces = false;
                            break;
                        }
                    }
                    if (isAllSpaces) {
                        okEnabel = false;
                        setErrorTip(true, getContext().getString(R.string.only_spaces_not_supported));
                    }
                }
                // Reserved names match by exact, case-sensitive equals, so an entry "Home" blocks
                // only "Home", not "home" or "Home ".
                if (otherFilter != null && otherFilter.size() > 0 && otherFilter.contains(s.toString())) {
                    okEnabel = false;
                    setErrorTip(true, otherFilterTip);
                }

                // Empty text, e.g. after clearing the field, disables OK and overwrites any
                // earlier tip with the minimum-length message.
                if (s.length() <= 0) {
                    okEnabel = false;
                    setErrorTip(true, getContext().getString(R.string.set_name_min_tip));
                }
                if (okEnabel) {
                    // Reaching the limit is a warning, not an error: with maxLength 32, a
                    // 32-character name gets the red max-char tip and red underline, but OK stays
                    // enabled.
                    if (s.length() >= maxLength) {
                        setErrorTip(true, getContext().getString(R.string.device_name_max_char));
                        editLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_red026));
                    } else if (isEditDeviceName && isEditDeviceNameShowTip) {
                        setErrorTip(false, getContext().getString(R.string.laug_tip));
                        editLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    } else if (isCreateFolder) {
                        setErrorTip(false, getContext().getString(R.string.new_folder_tip));
                        editLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    } else {
                        // No tip applies here, so the validation line is hidden.
                        errorTip2.setVisibility(View.GONE);
                        editLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    }
                    ok.setAlpha(1.0f);
                    ok.setEnabled(true);
                } else {
                    // Any failed check dims OK to half opacity, disables it and turns the
                    // underline red.
                    ok.setAlpha(0.5f);
                    ok.setEnabled(false);
                    editLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_red026));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Sets OK's state directly; the watcher overrides it on the next text change, so this only
     * governs the state before any edit.
     */
    public void isOkDefaultEnable(boolean enable) {
        ok.setAlpha(enable ? 1.0f : 0.5f);
        ok.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.tv_tip_dialog) {
            onClickTip();
        }
    }

    /**
     * With no listener the tap does nothing; otherwise the listener gets the field text as it is
     * at tap time.
     */
    public void onClickCancel() {
        if (onDialogClickListener != null) {
            this.onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL, edtName.getText().toString());
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            this.onDialogClickListener.onButtonClick(this, ok, BUTTON.OK, edtName.getText().toString());
        }
    }

    public void onClickTip() {
        if (onDialogClickListener != null) {
            this.onDialogClickListener.onButtonClick(this, errorTip, BUTTON.TIP, edtName.getText().toString());
        }
    }

    /**
     * The text is set before checkEmoji is turned on, so the validation that setText fires skips
     * the emoji check unless it was already on. The guard skips setSelection when the length
     * filter truncated the text: with maxLength 32 and a 40-character info, the field holds 32
     * characters and index 40 would be out of range.
     */
    public EditDialog setDefaultEdit(String info) {
        edtName.setText(info);
        if (info != null && edtName.getText().length() >= info.length()) {
            edtName.setSelection(info.length());
        }
        edtName.setFocusable(true);
        edtName.setFocusableInTouchMode(true);
        edtName.requestFocus();
        checkEmoji = true;
        return this;
    }

    /**
     * defText is trimmed to maxLength first so setSelection(defText.length()) stays inside the
     * text; a 40-character default with maxLength 32 keeps its first 32 characters with the cursor
     * at 32. The gravity takes effect only through the final setAttributes.
     */
    public EditDialog setDialogAttributes(int gravity, String defText) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = gravity;

        if (defText != null) {
            if (defText.length() > maxLength) {
                defText = defText.substring(0, maxLength);
            }
            edtName.setText(defText);
            edtName.setFocusable(true);
            edtName.setFocusableInTouchMode(true);
            edtName.requestFocus();
            edtName.setSelection(defText.length());
        }
        getWindow().setAttributes(wl);
        return this;
    }

    public void setEditDeviceNameShowTip(boolean isTest) {
        Log.i(TAG, "setEditDeviceNameShowTip" + isTest);
        isEditDeviceNameShowTip = isTest;
    }

    /**
     * Always makes the line visible. show picks red for an error or hm_text_color_alpha40 for a
     * hint; it never hides the line and leaves OK's state alone.
     */
    public EditDialog setErrorTip(boolean show, String info) {
        errorTip2.setText(info);
        errorTip2.setVisibility(View.VISIBLE);
        if (show) {
            errorTip2.setTextColor(getContext().getResources().getColor(R.color.hm_red026));
        } else {
            errorTip2.setTextColor(getContext().getResources().getColor(R.color.hm_text_color_alpha40));
        }
        return this;
    }

    /**
     * The watcher reads maxLength on the next change, so text already in the field is not
     * re-checked until it is edited.
     */
    public EditDialog setMaxLength(int num) {
        maxLength = num;
        if (edtName != null) {
            edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        return this;
    }

    /**
     * Uses the stock rename_face_unabled message as the tip; the two-argument overload takes a
     * custom one.
     */
    public EditDialog setOtherFilter(List<String> list) {

        otherFilter = list;
        Log.i(TAG, "setOtherFilter " + otherFilter.toString());
        otherFilterTip = getContext().getString(R.string.rename_face_unabled);
        return this;
    }

    /**
     * Writes to errorTip, the tappable tip that reports BUTTON.TIP, not to the validation line
     * under the field.
     */
    public EditDialog setTip(String info) {
        errorTip.setText(info);
        errorTip.setVisibility(View.VISIBLE);
        return this;
    }

    public EditDialog setOtherFilter(List<String> list, String tip) {

        otherFilter = list;
        Log.i(TAG, "setOtherFilter " + otherFilter.toString());
        otherFilterTip = tip;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void hideDeleteButton() {
        edtText.hideClearIcon();
    }

    public boolean isCheckSpecialChar() {
        return checkSpecialChar;
    }

    public boolean isEditDeviceName() {
        return isEditDeviceName;
    }

    public EditDialog onDialogClick(OnEditDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public EditDialog setCheckEmoji(boolean checkEmoji) {
        this.checkEmoji = checkEmoji;
        return this;
    }

    public EditDialog setCheckSpecialChar(boolean checkSpecialChar) {
        this.checkSpecialChar = checkSpecialChar;
        return this;
    }

    public EditDialog setCreateFolder(boolean createFolder) {
        isCreateFolder = createFolder;
        return this;
    }

    public void setDefaultHint(String hint) {
        edtName.setHint(hint);
    }

    public EditDialog setEditDeviceName(boolean isEditDeviceName) {

        this.isEditDeviceName = isEditDeviceName;
        return this;
    }

    public void setEditEnable(boolean enabled) {
        edtName.setEnabled(enabled);
    }

    public EditDialog setEditHint(String hint) {
        this.edtName.setHint(hint);
        return this;
    }

    public EditDialog setEdtNameTextChangedListener() {
        this.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return this;
    }

    public EditDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }
}
