/*
 * Shows a low-battery prompt with description text, an image, a checkbox, an OK button and an
 * optional cancel button. The back key and outside touches cannot close it, so it stays until code
 * dismisses it, usually the listener. OK and cancel both store the inverted checkbox state in
 * PreferencesStore for the current device id before they notify the listener. Taps on the
 * description are forwarded only after setCanClickText(true). Setters return this so calls can be
 * chained.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;

/**
 * 低电量提示对话框
 */
public class BatteryLowDialog extends Dialog implements View.OnClickListener {

    /**
     * Its checked state is written out inverted; ticking it makes OK or cancel store false.
     */
    private CheckBox mCheckBox;

    /**
     * Tells the listener which view was tapped; TEXT means the description.
     */
    public enum BUTTON {
        OK,
        CANCEL,
        TEXT,
    }

    TextView tvDescription;

    TextView cancel;

    TextView ok;

    ImageView imageView;

    View line;

    /**
     * False by default, so description taps are ignored until setCanClickText(true).
     */
    boolean canClickText;

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @return 对象
     */
    public static BatteryLowDialog create(Context context) {
        return new BatteryLowDialog(context);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }else if (v.getId() == R.id.tv_text_dialog && canClickText) {
            onClickText();
        }
    }

    /**
     * 对话框状态回调接口
     */
    public interface OnDialogClickListener {
        void onDialogClick(BatteryLowDialog batteryLowDialog, View view, BUTTON button);
    }

    private OnDialogClickListener onDialogClickListener;

    public BatteryLowDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.battery_low_dialog_layout, null);
        setContentView(contentView);
        initView(contentView);
        // Turning off both the back key and outside touches means only code can close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View contentView) {

        mCheckBox = contentView.findViewById(R.id.cb);
        tvDescription = contentView.findViewById(R.id.tv_text_dialog);
        imageView =  contentView.findViewById(R.id.my_gif);
        // The dialog's own findViewById works here because setContentView ran before initView.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        imageView = findViewById(R.id.my_gif);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        tvDescription.setOnClickListener(this);
    }

    public BatteryLowDialog setCanClickText(boolean canClickText) {
        this.canClickText = canClickText;
        return this;
    }


    public BatteryLowDialog hasButtonCancel(boolean isShow) {
        // The divider is hidden together with the cancel button, so no stray line is left when
        // only OK shows.
        cancel.setVisibility(isShow?View.VISIBLE:View.GONE);
        line.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置内容
     *
     * @param content string内容
     * @return 对话框对象
     */
    public BatteryLowDialog setDescription(String content) {
        tvDescription.setText(content);
        return this;
    }

    /**
     * 内容
     *
     * @param content 用string资源
     * @return 对话框对象
     */
    public BatteryLowDialog setDescription(int content) {
        tvDescription.setText(content);
        return this;
    }


    /**
     * 设置取消按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public BatteryLowDialog setcancelButtonText(int content) {

        cancel.setText(content);
        return this;
    }

    /**
     * 设置确定按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public BatteryLowDialog setokButtonText(int content) {
        ok.setText(content);

        return this;
    }


    public BatteryLowDialog setIsLand(boolean isLand) {
        // Passing true hides the image; passing false shows it.
        imageView.setVisibility(isLand?View.GONE:View.VISIBLE);
        return this;
    }

    /**
     * 设置按钮的对话框状态回调
     *
     * @param onDialogClickListener 接口回调
     * @return 当前对话框
     */
    public BatteryLowDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    void onClickOk() {
        boolean mShow = mCheckBox.isChecked();
        // For example, with the box ticked mShow is true and false is stored for this device; with
        // it unticked, true is stored.
        PreferencesStore.setShouldShowLowPowerNotifyDialog(getContext(), VelravikApplication.getDeviceId_2(), !mShow);
        // The preference is written before the listener runs, so the listener already sees the new
        // value.
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        boolean mShow = mCheckBox.isChecked();
        PreferencesStore.setShouldShowLowPowerNotifyDialog(getContext(), VelravikApplication.getDeviceId_2(), !mShow);
        if (onDialogClickListener != null) {
            // Neither button dismisses the dialog itself; closing it is left to the listener.
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    void onClickText() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, tvDescription, BUTTON.TEXT);
        }
    }


}
