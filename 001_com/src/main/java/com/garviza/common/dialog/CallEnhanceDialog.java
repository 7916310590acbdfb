/*
 * Shows a full-width, bottom-anchored dialog with a title, a tip image and two buttons. The
 * constructor inflates call_enhance_dialog, sets it as content, wires the buttons in initView and
 * then configures the window. Callers chain the setters and register an OnDialogClickListener,
 * which receives each tap with a BUTTON value; the dialog does not dismiss itself.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.velravik.sdk.utils.LanguageUtil;

public class CallEnhanceDialog extends BaseDialog implements View.OnClickListener {
    TextView title;
    Button cancel, ok;
    private OnDialogClickListener onDialogClickListener;

    public CallEnhanceDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View view = getLayoutInflater().inflate(R.layout.call_enhance_dialog, null);
        /**
         *  设置consume_item的内容和大小
         */
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        /**
         *  获得Dialog的window窗口
         */
        initView(view);
        Window window = getWindow();
        /**
         *  设置dialog在屏幕底部
         */
        window.setBackgroundDrawableResource(android.R.color.transparent);
        /**
         *  设置dialog在屏幕中的位置
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and pinned to the bottom; the decor padding is cleared so the content reaches
        // the screen edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        /**
         *  将属性设置给窗口
         */
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }


    public static CallEnhanceDialog create(Context context) {
        return new CallEnhanceDialog(context);
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.velravik_info_dialog_title);
        // cancel and ok are found through the dialog, which works because the constructor called
        // setContentView before initView.
        cancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        ImageView titel = (ImageView) view.findViewById(R.id.img_tip);
        // The language check uses the application context: when the system language string
        // contains ZH-, the Chinese image replaces the layout's default, and otherwise the layout
        // image stays.
        if (LanguageUtil.getSystemLanguage(VelravikApplication.get().getContext()).contains("ZH-")) {
            titel.setImageResource(R.drawable.img_hujiaozengqiang_cn);
        }
    }

    //  设置标题
    public CallEnhanceDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public CallEnhanceDialog setInfoTitle(int id) {
        title.setText(id);
        return this;
    }

    public CallEnhanceDialog setokButtonText(int textId) {
        ok.setText(textId);
        return this;
    }

    public CallEnhanceDialog setcancelButtonText(int textId) {
        cancel.setText(textId);
        return this;
    }

    public CallEnhanceDialog hasTitleView(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CallEnhanceDialog hasButtonCancel(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    //  按钮的点击事件
    public CallEnhanceDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    //  两个按钮点击事件接口
    public interface OnDialogClickListener {
        void onButtonClick(CallEnhanceDialog dialog, View view, BUTTON which);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; taps are dropped when no listener is set.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }


    public void onClickCancel() {
        if (onDialogClickListener != null) {
            // The tapped button is passed as the view argument, so the listener can tell the
            // source apart either by the view or by BUTTON.
            onDialogClickListener.onButtonClick(CallEnhanceDialog.this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(CallEnhanceDialog.this, ok, BUTTON.OK);
        }
    }

    //  按钮的枚举
    public enum BUTTON {OK, CANCEL}
}
