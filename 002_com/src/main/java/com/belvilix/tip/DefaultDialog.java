/*
 * A general message dialog with a title, a message, and OK and cancel buttons whose taps go to one
 * optional listener with a BUTTON value. The constructor inflates the layout, wires both buttons
 * and stretches the window to full width. Unlike the bottom dialogs here, it sets no gravity and
 * never calls setCancelable(false), so the back key can close it. Callers chain the fluent
 * setters, each of which returns the dialog, and then show it.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class DefaultDialog extends Dialog implements View.OnClickListener {
    TextView message;
    TextView title;
    TextView cancel;
    TextView ok;

    void onClickImage() {

    }


    /**
     * Forwards only when a listener is set; otherwise the tap is dropped.
     */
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


    public interface OnDialogClickListener {
        void onDialogClick(DefaultDialog dialog, View view, BUTTON button);

    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    public DefaultDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The layout is inflated with a null parent, so its root's layout attributes are ignored;
        // setContentView supplies full width and wrap-content height.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_default, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come after setContentView, since initView's Dialog.findViewById calls search the
        // content just set.
        initView(dialogView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    private OnDialogClickListener onDialogClickListener;

    private void initView(View dialogView) {
        // dialogView and the Dialog search the same tree here; a missing button id leaves a null
        // field and throws at setOnClickListener.
        title = dialogView.findViewById(R.id.velravik_info_dialog_title);
        message = dialogView.findViewById(R.id.velravik_info_dialog_message);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public DefaultDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * GONE collapses the button's space rather than leaving a gap; showOkBtn below does the same
     * for OK.
     */
    public DefaultDialog showCancelBtn(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }
    public DefaultDialog showOkBtn(boolean has) {
        ok.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    public DefaultDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * Resource-id overload. title(String) and setInfoTitle(String) write to the same view.
     */
    public DefaultDialog title(int title) {
        this.title.setText(title);
        return this;
    }

    /**
     * Besides setting the label, this forces cancel visible, so it undoes an earlier
     * showCancelBtn(false). ok(int) leaves visibility alone.
     */
    public DefaultDialog cancel(int title) {
        this.cancel.setText(title);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public DefaultDialog ok(int title) {
        this.ok.setText(title);
        return this;
    }

    public DefaultDialog message(String title) {
        this.message.setText(title);
        return this;
    }

    public DefaultDialog title(String title) {
        this.title.setText(title);
        return this;
    }
    public DefaultDialog message(int title) {
        this.message.setText(title);
        return this;
    }

    /**
     * Expects android.view.Gravity constants, for example Gravity.CENTER.
     */
    public DefaultDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }
    /**
     * Hands out the message view itself, for changes that the setters don't cover.
     */
    public TextView getInfoMessage() {
        return message;
    }


    public DefaultDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }


    /**
     * Routes by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }else if (v.getId() == R.id.dialog_image) {
            onClickImage();
        }
    }

    public static DefaultDialog create(Context context) {
        return new DefaultDialog(context);
    }


}
