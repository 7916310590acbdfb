/*
 * Shows a bottom-anchored text-entry dialog for naming items, validates the text on every change,
 * and reports the current text with the pressed button to an OnButtonClickListener. initViews
 * installs a length filter using maxLength and a TextWatcher whose onTextChanged reads the flags
 * nameCheck, symbolCheck, folderSyntaxMode, folderMode, showNameTip, otherNames and duplicateTip.
 * That watcher shows an error or hint through setTipMessage, colours the separator line, and
 * enables or dims the OK button. Because the watcher only runs when the text changes, setters that
 * change these flags affect validation from the next edit onward. The setters return the dialog so
 * calls can be chained.
 */
package com.zendanor.video.tip;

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

import util.NameValidator;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.PluginEditTextCompat;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑框对话框。
 */
public class EditDialog extends BaseHuaweiUIDialog implements View.OnClickListener {
    public static final String TAG = "EditDialog";
    public PluginEditTextCompat editCompat;
    public EditText nameEdit;
    public TextView errorView, cancelButton, okButton;
    public TextView titleView, tipView;
    public Context context;
    /**
     * Names the entered text must not equal; compared with List.contains, so the match is exact
     * and case-sensitive.
     */
    public List<String> otherNames;//其他条目的名称
    public boolean nameCheck = false;
    /**
     * When true, any text for which NameValidator.containsSymbol is true is rejected; setNameText
     * turns it on.
     */
    public boolean symbolCheck = false;//要不要检查特殊字符
    public View separatorLine;
    /**
     * Message shown when the text matches one of otherNames; setOtherNames fills it from a string
     * resource and setOtherNamesWithTip takes it from the caller.
     */
    public String duplicateTip;//名称重复时的提示
    /**
     * Used both by the input length filter and by the watcher's limit warning; changing it after
     * construction needs setMaxLength so the filter is replaced too.
     */
    public int maxLength = 32;
    public boolean folderMode =false;
    public boolean folderSyntaxMode=false;
    public boolean showNameTip=false;

    /**
     * Content is set before initViews because the button lookups there go through the dialog; the
     * window is made transparent, full width and bottom-aligned.
     */
    public EditDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.edit_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static EditDialog createDialog(Context context) {
        return new EditDialog(context);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public EditDialog setNameCheck(boolean nameCheck) {
        this.nameCheck = nameCheck;
        return this;
    }

    public boolean isNameCheck() {
        return nameCheck;
    }

    public boolean isFolderMode() {
        return folderMode;
    }

    public EditDialog setFolderSyntax(boolean folderSyntax){
        folderSyntaxMode=folderSyntax;
        return this;
    }
    /**
     * 置于编辑框中的初始文本，并开启特殊字符检查。
     */
    public EditDialog setNameText(String name) {
        nameEdit.setText(name);
        // The length filter may have cut the text, and setSelection past the end would be out of
        // range; for example, with maxLength 32 a 40-character name leaves 32 characters, so the
        // cursor is not moved to 40.
        if (name != null && nameEdit.getText().length() >= name.length()) {
            nameEdit.setSelection(name.length());
        }
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        // Set after setText, whose watcher call has already validated the initial text without the
        // symbol check; the check applies from the next edit.
        symbolCheck = true;
        return this;
    }

    public void setEditHint(String s) {
        nameEdit.setHint(s);
    }

    /**
     * 设置对话框位置并填入名称
     */
    public EditDialog setNameWithGravity(int gravity, String name) {

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        // Trims the name to maxLength before setting it, so with the default 32 a 40-character
        // name becomes its first 32 characters and the cursor goes to position 32.
        if (name.length() > maxLength) {
            name = name.substring(0, maxLength);
        }
        nameEdit.setText(name);
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        if (name != null) {
            nameEdit.setSelection(name.length());
        }
        getWindow().setAttributes(layoutParams);

        return this;
    }

    public EditDialog setFolderMode(boolean mode){
        this.folderMode=mode;
        return this;
    }

    public void setShowNameTip(boolean showTip){
        Log.i(TAG,"setEditDeviceNameShowTip"+showTip);
        this.showNameTip=showTip;
    }
    public void setEditEnabled(boolean enabled){
        nameEdit.setEnabled(enabled);
    }
    /**
     * 设置提示文本
     */
    public EditDialog setHintText(String hint) {
        nameEdit.setHint(hint);
        return this;
    }

    public EditDialog addNameWatcher() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    /**
     * 设置下方的msg
     */
    public EditDialog setTipMessage(boolean error, String msg) {
        // Always makes the message line visible; error messages use the red colour, and non-error
        // hints use the 40% alpha text colour.
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
        if (error){
            errorView.setTextColor(getContext().getResources().getColor(R.color.hm_red026));
        }else {
            errorView.setTextColor(getContext().getResources().getColor(R.color.hm_text_color_alpha40));
        }
        return this;
    }

    public EditDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (nameEdit != null) {
            // setFilters replaces the whole filter array with a single length filter; when
            // nameEdit is still null only the field changes.
            nameEdit.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
        }
        return this;
    }

    /**
     * 设置标题内容
     */
    public EditDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 设置不可重名的其他名称
     */
    public EditDialog setOtherNames(List<String> names) {
        this.otherNames = names;
        Log.i(TAG, "setOtherFilter " + otherNames.toString());
        // Uses the fixed resource text as the duplicate message; setOtherNamesWithTip is the
        // variant that takes a custom message.
        duplicateTip = getContext().getString(R.string.rename_face_unabled);
        return this;
    }

    public EditDialog setOtherNamesWithTip(List<String> names, String tip) {
        this.otherNames = names;
        Log.i(TAG, "setOtherFilter " + otherNames.toString());
        duplicateTip = tip;
        return this;
    }

    /**
     * 设置提示内容并显示
     */
    public EditDialog setTipText(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.ViewIds.velravik_info_dialog_ok_btn) {
            this.onConfirm();
        } else if (v.getId() == R.ViewIds.velravik_info_dialog_cancel_btn) {
            this.onCancel();
        } else if (v.getId() == R.ViewIds.tv_tip_dialog) {
            this.onTipClick();
        }
    }

    /**
     * 清除文字框中内容
     */
    public void clearText() {
        editCompat.clearText();
    }

    /**
     * 初始化控件。
     *
     * @param v 布局对象，调用{@code findViewById}用。
     */
    public final void initViews(View v) {
        nameEdit = (EditText) v.findViewById(R.ViewIds.et_name);
        // The et_name view in the layout must be a PluginEditTextCompat, since clearText delegates
        // to it through this cast.
        editCompat = (PluginEditTextCompat) nameEdit;
        titleView = (TextView) v.findViewById(R.ViewIds.tv_title_dialog);
        tipView = (TextView) v.findViewById(R.ViewIds.tv_tip_dialog);
        errorView = (TextView) v.findViewById(R.ViewIds.tv_tip_dialog1);
        separatorLine = v.findViewById(R.ViewIds.edit_line);
        // Found through the dialog, which works only because the constructor has already called
        // setContentView.
        cancelButton = (TextView) findViewById(R.ViewIds.velravik_info_dialog_cancel_btn);
        okButton = (TextView) findViewById(R.ViewIds.velravik_info_dialog_ok_btn);
        //该定制版本不显示下方提示
        if (DataApplication.isFlavorFenraVio()) {
            findViewById(R.ViewIds.tv_tip_dialog1).setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        tipView.setOnClickListener(this);
        // Installs the limit with the default of 32; a later setMaxLength replaces it.
        nameEdit.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(maxLength))});
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.w(TAG, "count=" + count + ",before=" + before + ", start = " + start + " s len=" + s.length());
                boolean legalFlag1 = true;
                // The checks run in a fixed order and each failure overwrites the message of the
                // one before, so the last failing check wins: empty text, then duplicate, then all
                // spaces, then the name or symbol rule.
                if ((nameCheck && !NameValidator.isValidName(s.toString())) || (symbolCheck && NameValidator.containsSymbol(s.toString()))) {
                    if (folderSyntaxMode){
                        setTipMessage(true,getContext().getString(R.string.new_folder_sytax_tip));
                    } else {
                        setTipMessage(true, getContext().getString(R.string.special_symbols_not_supported));
                    }
                    legalFlag1 = false;
                }
                // Only text starting with a space is scanned; for "  a" the loop stops at 'a' and
                // the text stays legal, while "   " sets the spaces-only error.
                if (s.length() > 0 && s.charAt(0) == ' ') {
                    boolean isAllSpace = true;
                    for (int i = 0; i < s.length(); i++) {
                        if (' ' == s.charAt(i)) {

                        } else {
                            isAllSpace = false;
                            break;
                        }
                    }
                    if (isAllSpace) {
                        setTipMessage(true, getContext().getString(R.string.only_spaces_not_supported));
                        legalFlag1 = false;
                    }

                }

                if (otherNames != null && otherNames.size() > 0) {
                    if (otherNames.contains(s.toString())) {
                        setTipMessage(true, duplicateTip);
                        legalFlag1 = false;
                    }
                }
                // Empty text is checked last, so its message replaces any other error.
                if (s.length() <= 0) {
                    setTipMessage(true, getContext().getString(R.string.set_name_min_tip));
                    legalFlag1 = false;
                }

                if (legalFlag1) {
                    // The length filter stops input at maxLength, so this branch fires exactly at
                    // the limit; for example, 32 characters with the default show the red limit
                    // message while OK stays enabled.
                    if (s.length() >= getMaxLength()) {
                        setTipMessage(true, getContext().getString(R.string.device_name_max_char));
                        separatorLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_red026));
                    }else if (isFolderMode() && showNameTip){
                        setTipMessage(false, getContext().getString(R.string.laug_tip));
                        separatorLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    }else if (folderSyntaxMode){
                        setTipMessage(false, getContext().getString(R.string.new_folder_tip));
                        separatorLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    }else {
                        errorView.setVisibility(View.GONE);
                        separatorLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_indicator_20));
                    }
                    okButton.setAlpha(1f);
                    okButton.setEnabled(true);
                }else{
                    // Any failed check dims OK to half alpha, disables it and turns the separator
                    // red.
                    okButton.setAlpha(0.5f);
                    okButton.setEnabled(false);
                    separatorLine.setBackgroundColor(getContext().getResources().getColor(R.color.hm_red026));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Changes the OK state without running validation; the next text change recomputes it and may
     * override this.
     */
    public void setConfirmEnabled(boolean isEnabled) {
        okButton.setAlpha(isEnabled?1f:0.5f);
        okButton.setEnabled(isEnabled);
    }

    /**
     * 响应取消按钮点击事件。
     */
    public void onCancel() {
        if (null != buttonListener) {
            // Cancel also reports the current text, so the listener gets whatever was typed even
            // when the edit is abandoned.
            buttonListener.onButtonClick(this, cancelButton, BUTTON.CANCEL, nameEdit.getText().toString());
        }
    }

    /**
     * 响应确定按钮点击事件。
     */
    public void onConfirm() {
        if (null != buttonListener) {
            buttonListener.onButtonClick(this, okButton, BUTTON.OK, nameEdit.getText().toString());
        }
    }

    public void onTipClick() {
        if (null != buttonListener) {
            buttonListener.onButtonClick(this, tipView, BUTTON.TIP, nameEdit.getText().toString());
        }
    }

    public OnButtonClickListener buttonListener;

    public EditDialog setButtonListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
        return this;
    }


    public EditDialog setSymbolCheck(boolean symbolCheck) {
        this.symbolCheck = symbolCheck;
        return this;
    }

    /**
     * 按钮点击事件监听。
     */
    public interface OnButtonClickListener {
        /**
         * 某个按钮被点击。
         *
         * @param dialog 被点击的按钮所属对话框。
         * @param button 被点击的具体按钮。
         * @param btn    被点击的按钮枚举类型。
         * @param text   输入框中的文字内容。
         */
        public void onButtonClick(EditDialog dialog, View button, EditDialog.BUTTON btn, String text);
    }

    /**
     * 按钮类型
     *
     */
    public static enum BUTTON {
        OK,
        CANCEL,
        TIP
    }

    public final InputFilter nameFilter = new InputFilter() {
        // Matches any character outside ASCII letters, digits, underscore and the CJK ideograph
        // range given.
        public final Pattern p = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = p.matcher(source);
            // A single disallowed character rejects the whole inserted chunk; for example, pasting
            // "ab-c" inserts nothing because of '-', while returning null keeps the input as
            // typed.
            if (m.find()) {

                return "";
            }
            return null;
        }
    };


}
