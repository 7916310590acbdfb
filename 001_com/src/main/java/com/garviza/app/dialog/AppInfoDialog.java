/*
 * Shows a title, a message and OK/Cancel buttons in a full-width dialog with a transparent window
 * background, set up through chained setters that each return the dialog. The constructor inflates
 * the layout and sets it as content before calling initView, because the button lookups go through
 * the dialog's own findViewById. Clicks arrive in onClick, which routes them by view id to
 * onClickOk or onClickCancel. Those methods pass the dialog, the pressed button and a BUTTON value
 * to the registered ButtonClickListener. No click closes the dialog here, so the listener has to
 * dismiss it.
 */
package com.garviza.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.appalcidae.R;

public class AppInfoDialog extends Dialog implements View.OnClickListener {
    Button cancel;
    Button ok;
    TextView title;
    TextView message;

    public static enum BUTTON {
        OK,
        CANCEL
    };
    private ButtonClickListener onDialogClickListener;

    public AppInfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_info_title_msg_2btn, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the content fills the width
        // and is only as tall as it needs to be.
        this.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The content's match-parent width can only fill the window, so the window itself is
        // widened to -1 (MATCH_PARENT) as well.
        params.width = -1;
        getWindow().setAttributes(params);
    }

    private void initView(View view){
        title = (TextView) view.findViewById(R.id.velravik_info_dialog_title);
        message = (TextView) view.findViewById(R.id.velravik_info_dialog_message);
        // These two lookups use the dialog's findViewById, which searches the content set in the
        // constructor, so initView must not run before setContentView.
        cancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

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
        // With no listener set, the click is ignored and the dialog stays open.
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    public AppInfoDialog setInfoMessage(String info) {
        message.setText(info);
        return this;
    }

    public AppInfoDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public AppInfoDialog setInfoMessage(int resId) {
        message.setText(resId);
        return this;
    }

    public AppInfoDialog setInfoTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public static AppInfoDialog create(Context context) {
        return new AppInfoDialog(context);
    }

    public TextView getInfoMessage() {
        return message;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public AppInfoDialog hasButtonCancel(boolean iscancel) {
        cancel.setVisibility(iscancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppInfoDialog hasButtonOk(boolean isok) {
        ok.setVisibility(isok ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppInfoDialog hasTitleView(boolean hastitle) {
        title.setVisibility(hastitle ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppInfoDialog onDialogClick(ButtonClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public AppInfoDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }

    public AppInfoDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public AppInfoDialog setcancelButtonText(int resId) {
        cancel.setText(resId);
        return this;
    }

    public AppInfoDialog setokButtonText(int resId) {
        ok.setText(resId);
        return this;
    }


    public interface ButtonClickListener{
        void onButtonClick(AppInfoDialog dialog, View v, BUTTON type);
    }
}
