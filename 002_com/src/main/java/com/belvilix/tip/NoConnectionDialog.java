/*
 * Shows a full-width bottom dialog with a title and OK/cancel buttons that the user cannot close
 * with the back key. The constructor inflates the layout, sets it as content, binds the title,
 * buttons and divider, and then sizes the window. The chainable setters change those views, and
 * button taps are passed through onClick to a single listener with a BUTTON value. No body-text
 * view is bound, so only the title and the button labels can be changed.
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

public class NoConnectionDialog extends Dialog implements View.OnClickListener {
    TextView title;

    TextView cancel;
    TextView ok;
    View line;

    private OnDialogClickListener onDialogClickListener;

    public NoConnectionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_layout_no_connection, null);
        // The content view is set before initView because the button lookups below search the
        // dialog's window content.
        setContentView(contentView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // Because the dialog is not cancelable, the back key cannot close it, so it closes only
        // when the click listener dismisses it.
        setCancelable(false);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.dialog_title);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        // In this layout the divider id is line, which differs from the id_line used by the other
        // dialogs.
        line = findViewById(R.id.line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    public NoConnectionDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * The divider visibility follows the cancel button, so a single OK button is shown without a
     * separator.
     */
    public NoConnectionDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public NoConnectionDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }


    public NoConnectionDialog setInfoTitle(int resid) {
        this.title.setText(resid);
        return this;
    }


    public NoConnectionDialog setcancelButtonText(int resid) {
        this.cancel.setText(resid);
        return this;
    }

    public NoConnectionDialog setokButtonText(int resid) {
        this.ok.setText(resid);
        return this;
    }

    /**
     * Setting a new listener replaces the old one. Without a listener, taps do nothing, and since
     * back is disabled the user has no way to close the dialog.
     */
    public NoConnectionDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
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
        // Only the two button ids are handled, and other views are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static NoConnectionDialog create(Context context) {
        return new NoConnectionDialog(context);
    }

    public enum BUTTON {
        OK,
        CANCEL;
    }

    public interface OnDialogClickListener {
        void onDialogClick(NoConnectionDialog dialog, View view, BUTTON which);
    }
}
