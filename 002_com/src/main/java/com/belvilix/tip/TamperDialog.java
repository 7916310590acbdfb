/*
 * Shows a modal dialog with a title, an image and OK/cancel buttons that the back key and outside
 * taps cannot close. The constructor inflates and sets the layout, then binds the views, then
 * locks cancellation. The chainable setters change the text, hide the cancel button or hide the
 * image in landscape. Button taps are passed through onClick to a single listener with a BUTTON
 * value, so closing the dialog is up to that listener.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class TamperDialog extends Dialog implements View.OnClickListener {
    TextView title;
    ImageView image;
    TextView cancel;
    TextView ok;
    View line;

    private OnDialogClickListener onDialogClickListener;

    public TamperDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.tamper_dialog_layout, null);
        // No layout parameters or window attributes are set here, so the size and placement come
        // from the dialog style and the layout itself.
        setContentView(contentView);
        initView(contentView);
        // Both flags are needed, because setCancelable(false) blocks the back key and the second
        // call blocks taps outside the window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);

        // The button and divider lookups go through the dialog, which works because the content
        // view was set before initView.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        // The image id comes from the com.velravik.ui resource class, not from this module's R.
        image = findViewById(com.velravik.ui.R.id.image);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    public TamperDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }



    /**
     * The divider is hidden and shown together with the cancel button, so a lone OK button has no
     * separator.
     */
    public TamperDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public TamperDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }



    public TamperDialog setInfoTitle(int resid) {
        this.title.setText(resid);
        return this;
    }

    public TamperDialog setcancelButtonText(int resid) {
        this.cancel.setText(resid);
        return this;
    }

    public TamperDialog setokButtonText(int resid) {
        this.ok.setText(resid);
        return this;
    }

    /**
     * A single listener field is used, so each call overwrites the last one. Without a listener,
     * neither button does anything, and the dialog cannot be closed.
     */
    public TamperDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    /**
     * Passing true hides the image and removes it from the layout, and passing false shows it
     * again.
     */
    public TamperDialog setIsLand(boolean land){
        image.setVisibility(land ? View.GONE : View.VISIBLE);
        return this;
    }

    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the OK and cancel ids are handled, and taps on other views are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static TamperDialog create(Context context) {
        return new TamperDialog(context);
    }

    public interface OnDialogClickListener {
        void onDialogClick(TamperDialog dialog, View view, BUTTON which);
    }

    public enum BUTTON {
        OK,
        CANCEL;
    }
}
