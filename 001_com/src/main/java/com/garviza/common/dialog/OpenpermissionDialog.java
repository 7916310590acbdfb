/*
 * Shows a full-width two-button dialog at the bottom of the screen. Its default message is a
 * permission hint string with the application's name filled in. The constructor inflates the
 * layout and wires the views through initView, then adjusts the window. Setters can replace the
 * title, the message (as plain text or with one highlighted word), the button labels and colors,
 * and whether the cancel button is shown. Either button calls the matching method of the callback
 * from setCallBack and then dismisses the dialog.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.SpanUtil;

public class OpenpermissionDialog extends BaseDialog implements View.OnClickListener {

    public OpenpermissionDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.permision_setting_layout, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs right after setContentView because its findViewById calls need the inflated content
        // to exist.
        initView(rootView);
        // The transparent background, full width, zero decor padding and bottom gravity place the
        // dialog flush against the bottom edge of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0,0, 0);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private TextView cancel;
    private TextView ok;
    private void initView(View rootView) {
        txtTitle = rootView.findViewById(R.id.dialog_title);
        txtHintCont = rootView.findViewById(R.id.velravik_info_dialog_message);

        // The dialog's own findViewById and rootView's findViewById search the same tree once the
        // content view is set.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        // Reads the same view as txtHintCont, so the setDesc methods replace the default message
        // written here.
        TextView txtContent = (TextView) findViewById(R.id.velravik_info_dialog_message);
        // Fills the format argument with the name returned by the application singleton.
        txtContent.setText(getContext().getString(R.string.permission_open_hint, VelravikApplication.get().getAppName()));
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            mCallback.cancel();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            mCallback.onConfirm();
        }
        dismiss();
    }
    private TextView txtTitle;
    private TextView txtHintCont;
    /**
     * The resource is resolved only to test it for emptiness. An empty string leaves the current
     * title in place.
     */
    public void setDialogTitle(int resId) {
        Context mContext = getContext();
        if (!TextUtils.isEmpty(mContext.getString(resId))) {
            txtTitle.setText(resId);
        }
    }
    public void setDialogTitle(String hintTitle) {
        if (!TextUtils.isEmpty(hintTitle)) {
            txtTitle.setText(hintTitle);
        }
    }
    public void setDesc(int resId) {
        Context mContext = getContext();
        if (!TextUtils.isEmpty(mContext.getString(resId))) {
            txtHintCont.setText(resId);
        }
    }
    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            txtHintCont.setText(desc);
        }
    }

    /**
     * Uses the main text color, the primary blue color and size rate 1.
     */
    public void setDescWithHighlight(String desc, String highlightWord){
        setDescWithHighlight(desc,highlightWord, R.color.hm_main_text_color,R.color.hm_primary_blue,1);
    }
    public void setDescWithHighlight(String desc, String highlightWord,int sizeRate){
        setDescWithHighlight(desc,highlightWord, R.color.hm_main_text_color,R.color.hm_primary_blue,sizeRate);
    }

    /**
     * Both colors are resource ids, resolved through ContextCompat. The value from highlightColor
     * is passed to SpanUtil first and the value from defColor second, followed by sizeRate.
     */
    public void setDescWithHighlight(String desc, String highlightWord,int defColor,int highlightColor, int sizeRate){
        int hlColor = ContextCompat.getColor(getContext(),defColor);
        int otherColor = ContextCompat.getColor(getContext(),highlightColor);
        SpannableString dealed = SpanUtil.INSTANCE.highlightWithOffset(desc , highlightWord,otherColor,hlColor,sizeRate);
        txtHintCont.setText(dealed);
    }
    /**
     * cancelColor is a color value, not a resource id. It is applied even when the label is empty
     * and left unchanged.
     */
    public void setCancelButton(String cancel, int cancelColor) {
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel.setText(cancel);
        }
        this.cancel.setTextColor(cancelColor);
    }
    public void setCancelButton(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel.setText(cancel);
        }
    }
    public void setOkButton(String ok, int okColor) {
        if (!TextUtils.isEmpty(ok)) {
            this.ok.setText(ok);
        }
        this.ok.setTextColor(okColor);
    }
    public void setOkButton(String ok) {
        if (!TextUtils.isEmpty(ok)) {
            this.ok.setText(ok);
        }
    }

    /**
     * GONE takes the cancel button out of the layout as well as hiding it.
     */
    public void isHideButtonCancel(boolean isHide){
        this.cancel.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private PermissionDialogCallback mCallback;
    public void setCallBack(PermissionDialogCallback callBack){
        this.mCallback = callBack;
    }
    public interface PermissionDialogCallback {
        void cancel();
        void onConfirm();
    }

}
