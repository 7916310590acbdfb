/*
 * Presents a centered, content-sized dialog with a title, a body and one action button. It is
 * configured with chained setters that return the dialog. ButterKnife binds the three text views
 * in the constructor, so the setters may be called as soon as create() returns.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;

public class LcdNoRecordDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_content)
    TextView contentTextView;
    @BindView(R.id.tv_btn_action)
    TextView actionButtonTextView;

    public LcdNoRecordDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.dialog_lcd_no_record);
        // Must run after setContentView, since the views are looked up in the window's content.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Writing the attributes back sizes the window to its content and centers it.
        window.setAttributes(layoutParams);

    }

    public static LcdNoRecordDialog create(Context context) {
        return new LcdNoRecordDialog(context);
    }

    /**
     * Overloads Dialog.setTitle rather than overriding it, so a String argument picks this method
     * and fills the layout's title view, not the window title.
     */
    public LcdNoRecordDialog setTitle(@NonNull String title) {
        titleTextView.setText(title);
        return this;
    }

    public LcdNoRecordDialog setContent(@NonNull String content) {
        contentTextView.setText(content);
        return this;
    }

    /**
     * Takes a string resource id, unlike the title and content setters, which take literal text.
     */
    public LcdNoRecordDialog setActionRes(@StringRes int actionRes) {
        actionButtonTextView.setText(actionRes);
        return this;
    }

    /**
     * 设置确定按钮点击回调
     *
     * @param clickCallback 点击回调
     */
    public LcdNoRecordDialog setDialogOnClick(DialogOnClick clickCallback) {
        // The View passed on is the action button itself. The dialog stays open unless the
        // callback dismisses it.
        actionButtonTextView.setOnClickListener(v -> clickCallback.dialogOnClick(this, v));
        return this;
    }

    public interface DialogOnClick {
        /**
         * 确定按钮点击
         *
         * @param dialog          对应Dialog
         * @param positiveBtnView 点击的确定按钮View
         */
        void dialogOnClick(Dialog dialog, View positiveBtnView);
    }
}
