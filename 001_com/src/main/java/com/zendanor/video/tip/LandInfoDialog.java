/*
 * Builds a centered, content-sized dialog with a title, a body and two buttons. Text and click
 * handlers are set through chained setters that each return the dialog. ButterKnife fills the four
 * view fields from the inflated layout in the constructor, so every setter can be used right after
 * create().
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;

public class LandInfoDialog extends Dialog {
    @BindView(R.id.tv_title_dialog)
    TextView tvTitle;
    @BindView(R.id.tv_info_dialog)
    TextView tvContent;
    @BindView(R.id.velravik_info_dialog_ok_btn)
    TextView tvPositiveButton;
    @BindView(R.id.velravik_info_dialog_cancel_btn)
    TextView tvNegativeButton;

    public LandInfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.land_info_dialog_layout);
        // Binding has to follow setContentView because the fields are looked up in the window's
        // views. Before this call they are still null.
        ButterKnife.bind(this);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show without the theme's
        // frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // The attributes are written back so the window sizes to its content and sits centered
        // instead of using the theme's size.
        window.setAttributes(layoutParams);
        // Both buttons are made focusable and clickable explicitly so they can take focus and
        // receive clicks.
        tvPositiveButton.setFocusable(true);
        tvPositiveButton.setClickable(true);
        tvNegativeButton.setFocusable(true);
        tvNegativeButton.setClickable(true);
    }

    public static LandInfoDialog create(Context context) {
        return new LandInfoDialog(context);
    }

    public LandInfoDialog setTitleStringRes(@StringRes int stringRes) {
        tvTitle.setText(stringRes);
        return this;
    }

    public LandInfoDialog setContentStringRes(@StringRes int stringRes) {
        tvContent.setText(stringRes);
        return this;
    }

    public LandInfoDialog setPositiveButtonStringRes(@StringRes int stringRes) {
        tvPositiveButton.setText(stringRes);
        return this;
    }

    public LandInfoDialog setNegativeButtonStringRes(@StringRes int stringRes) {
        tvNegativeButton.setText(stringRes);
        return this;
    }

    public LandInfoDialog setPositiveButtonOnClick(DialogOnClick clickCallback) {
        // The callback receives this dialog so it can dismiss it. A click never closes the dialog
        // by itself, and a null callback fails only when the button is clicked.
        tvPositiveButton.setOnClickListener(v -> clickCallback.dialogOnClick(this, tvPositiveButton));
        return this;
    }

    public LandInfoDialog setNegativeButtonOnClick(DialogOnClick clickCallback) {
        tvNegativeButton.setOnClickListener(v -> clickCallback.dialogOnClick(this, tvNegativeButton));
        return this;
    }

    public interface DialogOnClick {
        void dialogOnClick(Dialog dialog, View clickedView);
    }

}
