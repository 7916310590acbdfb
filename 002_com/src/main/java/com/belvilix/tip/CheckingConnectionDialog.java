/*
 * Shows a full-width sheet at the bottom of the screen while a connection check runs, with an
 * animated RadarView, a title, a status line and one cancel control. The radar starts in the
 * constructor, and dismiss stops it. The back key cannot close the dialog, so only the cancel tap,
 * forwarded to OnDialogClickListener, or a direct dismiss call ends it. Callers update the status
 * text through setCheckingStatus while the check runs.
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
import com.belvilix.util.PxUtil;
import com.belvilix.view.RadarView;

/**
 * 连接检测中对话框
 */
public class CheckingConnectionDialog extends Dialog implements View.OnClickListener {


    /**
     * Only CANCEL is ever sent; OK is unused here.
     */
    public enum BUTTON {
        OK,
        CANCEL,
    }

    TextView title;

    TextView tvCancel;

    RadarView radarView;

    TextView tvCheckStatus;



    /**
     * Every path that closes the dialog goes through dismiss, so stopping the radar here covers
     * all of them.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (radarView != null) {
            radarView.stop();
        }
    }
    /**
     * 创建对话框
     *
     * @param context 上下文
     * @return 对象
     */
    public static CheckingConnectionDialog create(Context context) {
        return new CheckingConnectionDialog(context);
    }


    @Override
    public void onClick(View v) {
        // tvCancel is the only view given this listener.
        if (v.getId() == R.id.tv_cancel) {
            onClickCancel();
        }
    }

    /**
     * 对话框状态回调接口
     */
    public interface OnDialogClickListener {
        void onDialogClick(CheckingConnectionDialog commonDialog, View view, CheckingConnectionDialog.BUTTON button);
    }

    private OnDialogClickListener onDialogClickListener;

    public CheckingConnectionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_layout_check_connection, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView starts the radar, so the animation begins at construction, before show is
        // called.
        initView(contentView);
        // 去掉周围灰色的边
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // With the back key turned off, closing depends on the listener or on code calling
        // dismiss.
        setCancelable(false);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.dialog_title);
        // The dialog's own findViewById works because setContentView ran first.
        radarView = findViewById(R.id.radar_view);
        tvCheckStatus = findViewById(R.id.tv_check_status);
        tvCancel = findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(this);

        radarView.setDirection(1);
        // The radar size of 272 dp is converted to pixels by PxUtil.dp2px before it is handed to
        // the view.
        radarView.setSize(PxUtil.dp2px(272.0F));
        // No code in this class calls start again, so the radar is started only this once, per
        // instance.
        radarView.start();
    }

    /**
     * 设置标题可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public CheckingConnectionDialog hasTitleView(boolean isShow) {
        title.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置标题
     *
     * @param content string内容
     * @return 对话框对象
     */
    public CheckingConnectionDialog setInfoTitle(String content) {
        title.setText(content);
        return this;
    }


    /**
     * 设置标题
     *
     * @param content 用string资源
     * @return 对话框对象
     */
    public CheckingConnectionDialog setInfoTitle(int content) {
        title.setText(content);
        return this;
    }



    /**
     * 设置检测的状态的描述
     * @param content string内容
     * @return 对话框对象
     */
    public CheckingConnectionDialog setCheckingStatus(String content) {
        // This can be called repeatedly while the dialog is showing, to report progress of the
        // check.
        tvCheckStatus.setText(content);
        return this;
    }

    /**
     * 设置检测的状态的描述
     * @param content string资源
     * @return 对话框对象
     */
    public CheckingConnectionDialog setCheckingStatus(int content) {
        tvCheckStatus.setText(content);
        return this;
    }


    /**
     * 设置按钮的对话框状态回调
     *
     * @param onDialogClickListener 接口回调
     * @return 当前对话框
     */
    public CheckingConnectionDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            // The cancel tap does not dismiss by itself; the listener decides when to close.
            onDialogClickListener.onDialogClick(this, tvCancel, BUTTON.CANCEL);
        }
    }
}
