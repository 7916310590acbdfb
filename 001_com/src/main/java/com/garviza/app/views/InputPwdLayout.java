/*
 * A password field with a clear button and an eye image that switches between masked and visible
 * input. A focus listener and a text watcher keep the clear button visible only for non-empty
 * text, and the watcher forwards each change to an optional StringCallback2 before updating it.
 * The eye tap flips passwordVisible, swaps the icon and input type, and restores the caret
 * position. The binding is built only outside edit mode, so the methods need a runtime instance.
 */
package com.garviza.app.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.LayoutInputPwdBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.StringCallback2;

public class InputPwdLayout extends RelativeLayout {

    public LayoutInputPwdBinding binding;
    /**
     * Starts false, so the first eye tap switches to visible text. It changes only through
     * togglePasswordVisibility, and writing it directly does not change the input type.
     */
    public boolean passwordVisible = false;

    public InputPwdLayout(Context context) {
        super(context);
        initView(context);
    }

    public InputPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputPwdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InputPwdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public String getText() {
        return binding.edtEnterPwd.getText().toString();
    }

    public void setHint(int res) {
        binding.edtEnterPwd.setHint(res);
    }

    public void setText(String s) {
        binding.edtEnterPwd.setText(s);
    }


    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any filters set earlier, for example from layout
        // XML, are dropped and only this length limit remains.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        binding.edtEnterPwd.setFilters(filters);

    }

    public final void initView(@NonNull Context context) {
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_input_pwd, this, true);
        } else {
            binding = LayoutInputPwdBinding.inflate(LayoutInflater.from(context), this, true);
            binding.edtEnterPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear button shows only while focused with text, and losing focus hides
                    // it even if text remains.
                    if (hasFocus) {
                        if (TextUtils.isEmpty(binding.edtEnterPwd.getText()))
                            binding.imgDelete.setVisibility(GONE);
                        else {
                            binding.imgDelete.setVisibility(VISIBLE);
                        }
                    } else {
                        binding.imgDelete.setVisibility(GONE);
                    }
                }
            });
            binding.edtEnterPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // Called for every change, including programmatic setText and the "" written
                    // by clearText.
                    if (textChangedListener != null) {
                        textChangedListener.onResult(s.toString());
                    }
                    if (TextUtils.isEmpty(text)) {
                        binding.imgDelete.setVisibility(GONE);
                    } else {
                        binding.imgDelete.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            binding.imgDelete.setOnClickListener(this::clearText);
            binding.imgEyes.setOnClickListener(this::togglePasswordVisibility);
        }
    }

    private void clearText(View v) {
        // This write also runs the watcher with empty text, so the callback sees "" and the clear
        // button is hidden twice.
        binding.edtEnterPwd.setText("");
        binding.imgDelete.setVisibility(GONE);
    }

    public StringCallback2 textChangedListener;

    public void setTextChangedLIstener(StringCallback2 textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    // 切换密码可见性
    private void togglePasswordVisibility(View v) {
        // The flag is flipped first, so the branch below applies the new state rather than the old
        // one.
        passwordVisible = !passwordVisible;
        // The caret is read before setInputType because changing the input type can move the
        // cursor. Restoring it keeps the caret where the user left it; for example, after typing 6
        // characters it returns to index 6 in either mode.
        int start = binding.edtEnterPwd.getSelectionEnd();
        if (passwordVisible) {
            binding.imgEyes.setImageResource(R.mipmap.ic_eyes_on);
            Log.i("InputPwdLayout", "getSelectionEnd " + start);
            // 设置EditText的文本为可见的
            binding.edtEnterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            binding.edtEnterPwd.setSelection(start);
        } else {
            binding.imgEyes.setImageResource(R.mipmap.ic_eyes_off);
            Log.i("InputPwdLayout", "getSelectionEnd " + start);
            // 设置EditText的文本为隐藏的密码
            binding.edtEnterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            binding.edtEnterPwd.setSelection(start);
        }
    }
}
