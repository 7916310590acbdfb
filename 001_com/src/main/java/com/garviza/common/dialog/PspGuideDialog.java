/*
 * Shows a bottom-anchored, full-width guide dialog with a title, an image, a message and up to two
 * buttons, set up through chained setters that each return the dialog. createGuideDialog is a
 * preset: a single button with the "know" label, the guide image, message and title, and a
 * listener that only dismisses. Button taps go through onClick to one PspGuideDialogClickListener,
 * which receives SetPspDialog.BUTTON values. The dialog does not dismiss on a tap by itself.
 * initView runs in the constructor, so the setters use the views directly.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.ImageLoader2;

public class PspGuideDialog extends BaseHuaweiUIDialog implements View.OnClickListener {
    TextView title, message, ok, cancel;
    ImageView imgPsp;
    /**
     * Divider that is shown or hidden together with the cancel button.
     */
    View line;

    private PspGuideDialogClickListener onDialogClickListener;

    public PspGuideDialog(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.psp_guide_dialog_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        // initView runs before the window is adjusted. The lines after it clear the background and
        // decor padding and stretch the window to full width at the bottom.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Each chained call touches a different view or field, so their order here does not change the
     * result.
     */
    public static PspGuideDialog createGuideDialog(Context context) {
        return create(context)
                .hasButtonCancel(false)
                .setImage(R.drawable.psp_guide_tip)
                .setOkText(R.string.know)
                .setMessage(R.string.psp_guide_detail)
                .setTitleString(R.string.psp_guide)
                .onDialogClick((dialog, view, button) -> dialog.dismiss());
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        imgPsp = (ImageView) view.findViewById(R.id.img_psp_dialog);
        message = (TextView) view.findViewById(R.id.velravik_info_dialog_message);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden cancel button and divider take no space in the
     * layout.
     */
    public PspGuideDialog hasButtonCancel(boolean flg) {
        cancel.setVisibility(flg ? View.VISIBLE : View.GONE);
        line.setVisibility(flg ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            // The listener receives the enum from SetPspDialog, not this class's BUTTON.
            onDialogClickListener.onButtonClick(this, cancel, SetPspDialog.BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, SetPspDialog.BUTTON.OK);
        }
    }

    public PspGuideDialog setCancelText(int resId) {
        cancel.setText(resId);
        return this;
    }

    public PspGuideDialog setImage(int resourceId) {
        imgPsp.setImageResource(resourceId);
        return this;
    }

    /**
     * This overload takes the label text itself as a String.
     */
    public PspGuideDialog setCancelText(String resId) {
        cancel.setText(resId);
        return this;
    }

    public PspGuideDialog setImage(String url) {
        ImageLoader2.loadBitmapCallback(VelravikApplication.get(), "file://" + url, new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imgPsp.setImageBitmap(bitmap);
            }
        });
        return this;
    }

    public static PspGuideDialog create(Context context) {
        return new PspGuideDialog(context);
    }

    public enum BUTTON {
        OK,
        CANCEL,
    }

    public PspGuideDialog onDialogClick(PspGuideDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    /**
     * FIT_CENTER scales the image to fit the view while keeping its aspect ratio.
     */
    public PspGuideDialog setImageSize() {
        imgPsp.setScaleType(ScaleType.FIT_CENTER);
        return this;
    }

    public PspGuideDialog setMessage(int resId) {
        message.setText(resId);
        return this;
    }

    /**
     * GONE removes the message from the layout entirely instead of leaving an empty gap.
     */
    public PspGuideDialog setMessageVisibility(boolean visible) {
        message.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PspGuideDialog setOkText(int ok) {
        this.ok.setText(ok);
        return this;
    }

    public PspGuideDialog setTitleString(int resId) {
        title.setText(resId);
        return this;
    }

    public interface PspGuideDialogClickListener {
        void onButtonClick(PspGuideDialog dialog, View view, SetPspDialog.BUTTON button);
    }
}
