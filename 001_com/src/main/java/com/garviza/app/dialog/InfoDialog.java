/*
 * Shows a title, a message and OK/Cancel buttons in a full-width dialog anchored to the bottom of
 * the screen with no decor padding. The constructor sets the inflated layout as content before
 * calling initView, because the two buttons are looked up through the dialog's findViewById.
 * Clicks reach onClick, which routes them by view id to onClickOk or onClickCancel. Those methods
 * hand the dialog, the pressed button and a BUTTON value to the DialogClickListener. Nothing here
 * dismisses the dialog on a click, so the listener must do it.
 */
package com.garviza.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.appalcidae.R;

public class InfoDialog extends Dialog implements View.OnClickListener {
    Button cancel;
    Button ok;
    TextView title;
    View titleLine;
    TextView message;

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.velravik_info_dialog, null);
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        this.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = -1;
        // Full width at the bottom, with the decor padding zeroed so the content reaches the side
        // and bottom edges of the window.
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    private void initView(View view){
        title = (TextView) view.findViewById(R.id.velravik_info_dialog_title);
        titleLine = view.findViewById(R.id.title_line);
        message = (TextView) view.findViewById(R.id.velravik_info_dialog_message);
        cancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public InfoDialog hasTitleView(boolean hastitle) {
        title.setVisibility(hastitle ? View.VISIBLE : View.GONE);
        // findViewById returns null when the layout has no view with this id, so the divider is
        // only toggled when it exists.
        if (titleLine != null){
            titleLine.setVisibility(hastitle ? View.VISIBLE:View.GONE);
        }
        return this;
    }

    public static enum BUTTON {
        OK,
        CANCEL
    };
    /**
     * Set through onDialogClick; while it is null, onClickOk and onClickCancel do nothing.
     */
    private DialogClickListener onDialogClickListener;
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
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    public InfoDialog setInfoMessage(String info) {
        message.setText(info);
        return this;
    }

    public InfoDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InfoDialog setInfoMessage(int resId) {
        message.setText(resId);
        return this;
    }

    public InfoDialog setInfoTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

    public TextView getInfoMessage() {
        return message;
    }

    /**
     * GONE removes the cancel button from the layout so it takes no space; the OK button has no
     * matching setter in this class.
     */
    public InfoDialog hasButtonCancel(boolean iscancel) {
        cancel.setVisibility(iscancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog onDialogClick(DialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public InfoDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }

    public InfoDialog setcancelButtonText(int resId) {
        cancel.setText(resId);
        return this;
    }

    public InfoDialog setokButtonText(int resId) {
        ok.setText(resId);
        return this;
    }


    public interface DialogClickListener{
        void onDialogClick(InfoDialog dialog, View v, BUTTON type);
    }
}
