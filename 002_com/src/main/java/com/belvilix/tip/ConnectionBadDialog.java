/*
 * Shows a full-width sheet at the bottom of the screen that warns of a poor connection, with a
 * title, an OK button and an optional cancel button. Taps on either button go to
 * OnDialogClickListener with a BUTTON value naming which one. The back key cannot close it and
 * neither tap dismisses it, so the listener, or other code, must call dismiss. Setters return this
 * so calls can be chained.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

/**
 * 连接不佳提示对话框
 */
public class ConnectionBadDialog extends Dialog implements View.OnClickListener {


    public enum BUTTON {
        OK,
        CANCEL,
    }

    TextView title;

    TextView cancel;

    TextView ok;

    View line;

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @return 对象
     */
    public static ConnectionBadDialog create(Context context) {
        return new ConnectionBadDialog(context);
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
         * The view argument is the tapped TextView, either ok or cancel.
         */
        void onDialogClick(ConnectionBadDialog commonDialog, View view, ConnectionBadDialog.BUTTON button);
    }

    private OnDialogClickListener onDialogClickListener;



    public ConnectionBadDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_layout_connection_bad, null);
        // The view is inflated without a parent, so these params supply full width and
        // wrap-content height.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        // 去掉周围灰色的边
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The edited attributes make the sheet full width and bottom-aligned once setAttributes
        // applies them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // With the back key turned off, the dialog closes only when code calls dismiss, such as
        // the listener.
        setCancelable(false);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);

        // The dialog's own lookup works because setContentView ran before initView.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    /**
     * 设置标题可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public ConnectionBadDialog hasTitleView(boolean isShow) {
        // GONE removes the title's space from the layout, not just its text.
        title.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }


    /**
     * 设置取消按钮可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public ConnectionBadDialog hasButtonCancel(boolean isShow) {
        cancel.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider is hidden together with the cancel button, so no stray line is left beside
        // OK.
        line.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置标题
     *
     * @param content string内容
     * @return 对话框对象
     */
    public ConnectionBadDialog setInfoTitle(String content) {
        title.setText(content);
        return this;
    }



    /**
     * 设置标题
     *
     * @param content 用string资源
     * @return 对话框对象
     */
    public ConnectionBadDialog setInfoTitle(int content) {
        title.setText(content);
        return this;
    }




    /**
     * 设置取消按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public ConnectionBadDialog setcancelButtonText(int content) {

        cancel.setText(content);
        return this;
    }

    /**
     * 设置确定按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public ConnectionBadDialog setokButtonText(int content) {
        ok.setText(content);

        return this;
    }

    /**
     * 设置按钮的对话框状态回调
     *
     * @param onDialogClickListener 接口回调
     * @return 当前对话框
     */
    public ConnectionBadDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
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
