/*
 * A full-width dialog anchored at the bottom, with a title, a divider, a tip image and two
 * buttons, built with create and chained setters. Taps on the two buttons go through onClick to
 * onOkClick or onCancelClick. These pass the dialog, the tapped view and a BUTTON value to the one
 * OnButtonClickListener, and never dismiss the dialog themselves. The tip image is swapped for a
 * second drawable when the system language string contains "ZH-".
 */
package com.zendanor.video.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;
import com.velravik.sdk.utils.LanguageUtil;

public class CallEnhanceDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleText;
    public Button cancelButton;
    public Button okButton;
    public View dividerLine;
    public OnButtonClickListener buttonListener;

    public CallEnhanceDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.call_enhance_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView, because initViews looks the buttons up through the dialog's
        // own findViewById.
        initViews(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static CallEnhanceDialog create(Context context) {
        return new CallEnhanceDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled, and any other view id is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onOkClick();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onCancelClick();
        }
    }

    public CallEnhanceDialog setCancelText(int cancelStringId) {
        cancelButton.setText(cancelStringId);
        return this;
    }

    public CallEnhanceDialog setOkText(int okStringId) {
        okButton.setText(okStringId);
        return this;
    }

    /**
     * Unlike the other dialogs in this package, the divider here follows the title rather than the
     * cancel button.
     */
    public CallEnhanceDialog setCancelVisible(boolean visible){
        cancelButton.setVisibility(visible?View.VISIBLE : View.GONE);
        return this;
    }

    public CallEnhanceDialog setTitleVisible(boolean visible){
        titleText.setVisibility(visible?View.VISIBLE : View.GONE);
        // The divider shares the title's visibility, so hiding the title leaves no line above the
        // image.
        dividerLine.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }

    public final void initViews(View view) {
        titleText = view.findViewById(R.id.velravik_info_dialog_title);
        dividerLine = view.findViewById(R.id.title_line);
        cancelButton = findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        ImageView tipImage = view.findViewById(R.id.img_tip);
        // The check is case-sensitive on the language string from LanguageUtil. Any language
        // without "ZH-" keeps the image set by the layout.
        if (LanguageUtil.getSystemLanguage(VelravikApplication.get().getContext()).contains("ZH-")) {
            tipImage.setImageResource(R.drawable.img_hujiaozengqiang_cn);
        }
    }


    public void onCancelClick() {
        // With no listener registered, taps on either button are silently ignored.
        if (buttonListener != null) {
            buttonListener.onButtonClick(this, cancelButton, BUTTON.CANCEL);
        }
    }

    public void onOkClick() {
        if (buttonListener != null) {
            buttonListener.onButtonClick(this, okButton, BUTTON.OK);
        }
    }

    public CallEnhanceDialog setButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public CallEnhanceDialog setTitleText(int titleStringId) {
        titleText.setText(titleStringId);
        return this;
    }


    public CallEnhanceDialog setTitleText(String titleText) {
        this.titleText.setText(titleText);
        return this;
    }


    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnButtonClickListener {
        void onButtonClick(CallEnhanceDialog dialog, View button, BUTTON btn);
    }

}
