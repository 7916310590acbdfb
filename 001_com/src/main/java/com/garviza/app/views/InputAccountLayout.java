/*
 * An account entry field made of an edit text, a clear button, a country-code box that can sit on
 * the left or right, and a time text used for verification codes. A text watcher decides on every
 * change whether the clear button and country box show, based on the text and inputType, and first
 * forwards the text to an optional StringCallback2. setInputType and setIconClickListener both
 * read inputType, so the type should be set before the icon listener is attached. The binding
 * exists only outside edit mode, so every method that uses it needs a runtime instance.
 */
package com.garviza.app.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.LayoutInputAccountBinding;
import com.lanlevio.adapter.lemon.AccountCheckUtil;
import com.lanlevio.adapter.lemon.StringCallback2;

public class InputAccountLayout extends RelativeLayout {

    public LayoutInputAccountBinding binding;
    /**
     * Defaults to TYPE_RIGHT and is read again on each text change, so changing it later affects
     * only future edits.
     */
    public INPUT_TYPE inputType = INPUT_TYPE.TYPE_RIGHT;

    public InputAccountLayout(Context context) {
        super(context);
        initView(context);
    }

    public InputAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputAccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InputAccountLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void hideTip() {
        binding.tvError.setVisibility(GONE);
    }

    public String getText() {
        return binding.edtEnterAccount.getText().toString();
    }

    public TextView getTextView() {
        return binding.edtEnterAccount;
    }

    public void setTip(String tip) {
        binding.tvError.setText(tip);
    }

    /**
     * Only the box for the current type gets the listener; TYPE_NONE and TYPE_VERI attach nothing.
     * Returns this so it can be chained after setInputType.
     */
    public InputAccountLayout setIconClickListener(OnClickListener onClickListener) {
        if (inputType == INPUT_TYPE.TYPE_LEFT) {
            binding.layoutCountryNoLeft.setOnClickListener(onClickListener);
        } else if (inputType == INPUT_TYPE.TYPE_RIGHT) {
            binding.layoutCountryNo.setOnClickListener(onClickListener);
        }
        return this;

    }

    public void setHint(int res) {
        binding.edtEnterAccount.setHint(res);
    }

    public void setInputEnable(boolean enable) {
        binding.edtEnterAccount.setEnabled(enable);
    }

    public void setText(String s) {
        binding.edtEnterAccount.setText(s);
    }

    public final void initView(@NonNull Context context) {
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_input_account, this, true);
        } else {
            binding = LayoutInputAccountBinding.inflate(LayoutInflater.from(context), this, true);
            // While focused, the clear button shows only for non-empty text, and losing focus
            // hides it. The text watcher below can still show it on any non-empty change,
            // including setText while unfocused.
            binding.edtEnterAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (TextUtils.isEmpty(binding.edtEnterAccount.getText()))
                            binding.imgDelete.setVisibility(GONE);
                        else {
                            binding.imgDelete.setVisibility(VISIBLE);
                        }
                    } else {
                        binding.imgDelete.setVisibility(GONE);
                    }
                }
            });
            binding.edtEnterAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // The callback runs before the visibility updates and also fires for
                    // programmatic changes, including the "" written by clearText.
                    if (textChangedListener != null) {
                        textChangedListener.onResult(s.toString());
                    }
                    if (TextUtils.isEmpty(text)) {
                        binding.imgDelete.setVisibility(GONE);
                        binding.layoutCountryNo.setVisibility(GONE);
                        // For TYPE_LEFT the left box is left as it is on empty text, so a box
                        // shown by setInputType stays visible when the field is cleared.
                        if (inputType != INPUT_TYPE.TYPE_LEFT) {
                            binding.layoutCountryNoLeft.setVisibility(GONE);
                        }
                    } else {
                        binding.imgDelete.setVisibility(VISIBLE);
                        // A phone number shows only the box for the current side, while TYPE_NONE
                        // and TYPE_VERI show neither. Any other text hides both boxes, even for
                        // TYPE_LEFT. For example, with TYPE_LEFT, typing letters hides the left
                        // box, and deleting back to empty does not show it again.
                        if (AccountCheckUtil.isPhoneNumber(text)) {
                            if (inputType == INPUT_TYPE.TYPE_LEFT) {
                                binding.layoutCountryNoLeft.setVisibility(VISIBLE);
                            } else if (inputType == INPUT_TYPE.TYPE_RIGHT) {
                                binding.layoutCountryNo.setVisibility(VISIBLE);
                            }
                        } else {
                            binding.layoutCountryNo.setVisibility(GONE);
                            binding.layoutCountryNoLeft.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            binding.imgDelete.setOnClickListener(this::clearText);
        }
    }

    /**
     * setText("") runs the watcher with empty text, which already hides the clear button and right
     * box; the left box is not touched here.
     */
    private void clearText(View v) {
        binding.edtEnterAccount.setText("");
        binding.layoutCountryNo.setVisibility(GONE);
        binding.imgDelete.setVisibility(GONE);
    }

    /**
     * Clickable is set here, while setTimeTextEnabled sets enabled separately, so callers control
     * the two flags independently.
     */
    public void setTimeText(String s, boolean enable) {
        binding.tvTime.setText(s);
        binding.tvTime.setClickable(enable);
    }

    public void setTimeTextEnabled(boolean enable) {
        binding.tvTime.setEnabled(enable);
    }

    /**
     * Only shows views and never hides ones shown by an earlier call. TYPE_RIGHT and TYPE_NONE
     * just store the type, and TYPE_VERI shows the time text and switches the hint to the code
     * prompt.
     */
    public InputAccountLayout setInputType(INPUT_TYPE inputType) {
        this.inputType = inputType;
        if (inputType == INPUT_TYPE.TYPE_LEFT) {
            binding.layoutCountryNoLeft.setVisibility(VISIBLE);
        } else if (inputType == INPUT_TYPE.TYPE_VERI) {
            binding.tvTime.setVisibility(VISIBLE);
            binding.edtEnterAccount.setHint(R.string.input_code_hint);
        }
        return this;
    }

    public void setCountryText(String s) {
        // Both country texts get the same value, so whichever side is visible shows the current
        // code.
        binding.tvCountryNo.setText(s);
        binding.tvCountryNoLeft.setText(s);
    }

    /**
     * Null by default and checked on every change, so callers can leave it unset.
     */
    public StringCallback2 textChangedListener;

    public void setTextChangedLIstener(StringCallback2 textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setTimeOnClick(OnClickListener onClickListener) {
        binding.tvTime.setOnClickListener(onClickListener);
    }

    /**
     * LEFT and RIGHT choose the side of the country box. NONE shows no country box for phone
     * numbers, and VERI behaves the same but also shows the time text.
     */
    public enum INPUT_TYPE {
        TYPE_LEFT, TYPE_RIGHT, TYPE_NONE, TYPE_VERI
    }
}
