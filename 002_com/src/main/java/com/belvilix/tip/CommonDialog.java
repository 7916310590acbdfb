/*
 * Shows a general-purpose full-width sheet at the bottom of the screen, with a title, an OK button
 * and an optional cancel button. Taps go to OnDialogClickListener with a BUTTON value. Hiding
 * cancel swaps OK to a centered background, and showing cancel again restores the background
 * captured in initView. The string title setter picks left or centered alignment by comparing the
 * measured text width with the title view's width. Neither button dismisses the dialog itself.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

/**
 * 通用对话框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {


    public enum BUTTON {
        OK,
        CANCEL,
    }

    TextView title;

    TextView cancel;

    TextView ok;

    View line;

    /**
     * Captured once, right after lookup, so hasButtonCancel(true) can put back the layout's own OK
     * background.
     */
    private Drawable okDefaultBackground;

    /**
     * 创建对话框
     *
     * @param context 上下文
     * @return 对象
     */
    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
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
        void onDialogClick(CommonDialog commonDialog, View view, BUTTON button);
    }

    private OnDialogClickListener onDialogClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        // The view is inflated without a parent, so these params decide its full width and
        // wrap-content height.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        // 去掉周围灰色的边
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full width plus bottom gravity pins the sheet to the screen's lower edge; setAttributes
        // applies the edited copy.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        // This must be read before any hasButtonCancel call replaces the background; otherwise the
        // saved default would be lost.
        okDefaultBackground = ok.getBackground();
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
    public CommonDialog hasTitleView(boolean isShow) {
        title.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }


    /**
     * 设置取消按钮可见
     *
     * @param isShow true 可见 false 不可见
     * @return 当前对话框
     */
    public CommonDialog hasButtonCancel(boolean isShow) {
        cancel.setVisibility(isShow?View.VISIBLE:View.GONE);
        line.setVisibility(isShow?View.VISIBLE:View.GONE);
        // Without a cancel button the OK button takes the centered background; otherwise the layout's own.
        if (isShow) {
            ok.setBackgroundDrawable(okDefaultBackground);
        } else {
            ok.setBackgroundResource(R.drawable.dialog_center_btn_bg_selector);
        }
        return this;
    }

    /**
     * 设置标题，超出一行宽度时左对齐，否则居中
     *
     * @param content string内容
     * @return 对话框对象
     */
    public CommonDialog setInfoTitle(String content) {
        // A null title skips measuring but still reaches setText, which clears the text.
        if (content != null) {
            Rect bounds = new Rect();
            // The text's pixel bounds are measured with the title view's own paint, so font and
            // size match what will be drawn.
            title.getPaint().getTextBounds(content, 0, content.length(), bounds);
            // For example, text 300 px wide in a 250 px view aligns left, and in a 400 px view it
            // is centered. Before the first layout the measured width is 0, so any non-empty title
            // aligns left.
            if (bounds.width() > title.getMeasuredWidth()) {
                title.setGravity(Gravity.LEFT);
            } else {
                title.setGravity(Gravity.CENTER);
            }
        }

        title.setText(content);
        return this;
    }



    /**
     * 设置标题
     *
     * @param content 用string资源
     * @return 对话框对象
     */
    public CommonDialog setInfoTitle(int content) {
        // The resource overload does no measuring, so whatever gravity was set last stays in
        // place.
        title.setText(content);
        return this;
    }


    /**
     * 设置取消按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public CommonDialog setcancelButtonText(int content) {

        cancel.setText(content);
        return this;
    }

    /**
     * 设置确定按钮文字
     *
     * @param content string资源
     * @return 对话框对象
     */
    public CommonDialog setokButtonText(int content) {
        ok.setText(content);

        return this;
    }

    /**
     * 设置按钮的对话框状态回调
     *
     * @param onDialogClickListener 接口回调
     * @return 当前对话框
     */
    public CommonDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    void onClickOk() {
        if (onDialogClickListener != null) {
            // With no listener set, a tap on OK has no effect.
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

}
