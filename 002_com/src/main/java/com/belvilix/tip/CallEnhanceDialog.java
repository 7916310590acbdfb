/*
 * Shows a full-width sheet at the bottom of the screen that explains call enhancement, with a
 * title, an image chosen by system language, an OK button and an optional cancel button. Taps on
 * either button go to OnDialogClickListener with a BUTTON value naming which one. Neither tap
 * dismisses the dialog, so the listener must close it. Setters return this so calls can be
 * chained.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.utils.LanguageUtil;

/**
 * 呼叫增强设置对话框
 */
public class CallEnhanceDialog extends Dialog implements View.OnClickListener {


    /**
     * Passed to the listener to tell OK from cancel.
     */
    public enum BUTTON {
        OK,
        CANCEL,
    }

    TextView title;

    TextView cancel;

    TextView ok;

    ImageView imageView;

    View line;

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @return 对象
     */
    public static CallEnhanceDialog create(Context context) {
        return new CallEnhanceDialog(context);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    /**
     * 对话框状态回调接口
     */
    public interface OnDialogClickListener {
        /**
         * The view argument is the tapped TextView itself.
         */
        void onDialogClick(CallEnhanceDialog commonDialog, View view, BUTTON button);
    }

    private OnDialogClickListener onDialogClickListener;

    public CallEnhanceDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.doorbell_call_enhance_setting, null);
        // The view is inflated without a parent, so the params given here set full width and
        // wrap-content height.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        // 去掉周围灰色的边
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full width plus bottom gravity pins the sheet to the screen's lower edge; setAttributes
        // is what applies the edited copy.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);
        imageView =  contentView.findViewById(R.id.iv_pic);
        // The dialog's own lookup works because setContentView has already run.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The image is picked once, at construction: a Chinese system gets img_hujiaozengqiang and
        // any other gets the _en drawable.
        imageView.setImageResource(LanguageUtil.isChineseSystem(getContext()) ? R.drawable.img_hujiaozengqiang : R.drawable.img_hujiaozengqiang_en);
    }

    /**
     * 设置标题可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public CallEnhanceDialog hasTitleView(boolean isShow) {
        // GONE also frees the title's space in the layout, unlike INVISIBLE.
        title.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }


    /**
     * 设置取消按钮可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public CallEnhanceDialog hasButtonCancel(boolean isShow) {
        cancel.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider is hidden together with the cancel button.
        line.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置标题
     *
     * @param content string内容
     * @return 对话框对象
     */
    public CallEnhanceDialog setInfoTitle(String content) {
        title.setText(content);
        return this;
    }



    /**
     * 设置标题
     *
     * @param content 用string资源
     * @return 对话框对象
     */
    public CallEnhanceDialog setInfoTitle(int content) {
        title.setText(content);
        return this;
    }


    /**
     * 设置取消按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public CallEnhanceDialog setcancelButtonText(int content) {

        cancel.setText(content);
        return this;
    }

    /**
     * 设置确定按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public CallEnhanceDialog setokButtonText(int content) {
        ok.setText(content);

        return this;
    }

    /**
     * 设置按钮的对话框状态回调
     *
     * @param onDialogClickListener 接口回调
     * @return 当前对话框
     */
    public CallEnhanceDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    void onClickOk() {
        // With no listener set, a tap on OK has no effect.
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        // With no listener set, a tap on cancel has no effect.
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

}
