/*
 * Shows a two-button message dialog pinned full-width to the bottom of the screen, with an
 * optional title, body text and cancel button. The constructor inflates the layout, sets it as
 * content, binds the views and then sizes the window. The chainable setters only change those
 * bound views, so they can be called in any order after create. A tap on either button goes
 * through onClick to the registered listener with the matching BUTTON value. The dialog never
 * dismisses itself, so the listener has to close it.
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

public class MobileStartDialog extends Dialog implements View.OnClickListener {
    TextView title;
    TextView content;
    TextView cancel;
    TextView ok;
    View line;

    private OnDialogClickListener onDialogClickListener;

    public MobileStartDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.mobile_start_dialog_layout, null);
        // The content view must be set before initView, because the button and divider lookups use
        // the dialog's own findViewById, which searches the window content and finds nothing
        // before this call.
        setContentView(contentView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame. MATCH_PARENT width with BOTTOM gravity then turns the window into
        // a full-width bottom panel.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);
        content = contentView.findViewById(R.id.tv_text_dialog);

        // Title and content are looked up on the inflated view, while the buttons and divider are
        // looked up on the dialog; both work because that view is already the dialog's content.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    public MobileStartDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public MobileStartDialog hasContentView(boolean has) {
        content.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The divider line is hidden and shown together with the cancel button, so a lone OK button
     * has no stray separator. GONE removes both from the layout rather than leaving an empty gap.
     */
    public MobileStartDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public MobileStartDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }


    public MobileStartDialog setInfoContent(String content) {
        this.content.setText(content);
        return this;
    }


    public MobileStartDialog setInfoTitle(int resid) {
        this.title.setText(resid);
        return this;
    }

    public MobileStartDialog setInfoContent(int resid) {
        this.content.setText(resid);
        return this;
    }

    public MobileStartDialog setcancelButtonText(int resid) {
        this.cancel.setText(resid);
        return this;
    }

    public MobileStartDialog setokButtonText(int resid) {
        this.ok.setText(resid);
        return this;
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. With no listener or a
     * null one, both buttons do nothing and the dialog stays open.
     */
    public MobileStartDialog onDialogClick(OnDialogClickListener listener) {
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
        // Clicks are dispatched by view id, and a click on any other view that uses this listener
        // is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static MobileStartDialog create(Context context) {
        return new MobileStartDialog(context);
    }

    public interface OnDialogClickListener {
        void onDialogClick(MobileStartDialog dialog, View view, BUTTON which);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }
}
