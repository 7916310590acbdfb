/*
 * Shows the same two-button message dialog for landscape screens, using a separate layout and a
 * window that wraps its content and sits centred instead of spanning the bottom edge. The
 * constructor inflates and sets the layout, binds the title, content, buttons and divider, and
 * then adjusts the window. The chainable setters only change those views afterwards. Button taps
 * reach the registered listener through onClick as OK or CANCEL, and closing the dialog is left to
 * that listener.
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

public class MobileStartLandDialog extends Dialog implements View.OnClickListener {
    TextView title;
    TextView content;
    TextView cancel;
    TextView ok;
    View line;

    private OnDialogClickListener onDialogClickListener;

    public MobileStartLandDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.mobile_start_dialog_layout_land, null);
        // WRAP_CONTENT on both axes lets the landscape layout decide its own size rather than
        // stretching across the wide screen.
        setContentView(contentView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        initView(contentView);
        // Clearing the window background keeps only the layout's own styling visible, and CENTER
        // gravity places the wrapped window in the middle of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initView(View contentView) {
        title = contentView.findViewById(R.id.tv_title_dialog);
        content = contentView.findViewById(R.id.tv_text_dialog);

        // These lookups go through the dialog, so they depend on setContentView having run first
        // in the constructor.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    public MobileStartLandDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public MobileStartLandDialog hasContentView(boolean has) {
        content.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The divider line is toggled together with the cancel button, so hiding cancel leaves OK
     * alone without a separator beside it.
     */
    public MobileStartLandDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    public MobileStartLandDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public MobileStartLandDialog setInfoContent(String content) {
        this.content.setText(content);
        return this;
    }

    public MobileStartLandDialog setInfoTitle(int resid) {
        this.title.setText(resid);
        return this;
    }

    public MobileStartLandDialog setInfoContent(int resid) {
        this.content.setText(resid);
        return this;
    }

    public MobileStartLandDialog setcancelButtonText(int resid) {
        this.cancel.setText(resid);
        return this;
    }

    public MobileStartLandDialog setokButtonText(int resid) {
        this.ok.setText(resid);
        return this;
    }

    /**
     * The listener is held in a single field, so a new call overwrites the previous listener. If
     * it is null, the clicks are dropped.
     */
    public MobileStartLandDialog onDialogClick(OnDialogClickListener listener) {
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
        // The button is chosen by its resource id, and any view without one of these two ids is
        // ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    /**
     * This factory only calls the constructor, so the views are already bound when the chained
     * setters run.
     */
    public static MobileStartLandDialog create(Context context) {
        return new MobileStartLandDialog(context);
    }

    public interface OnDialogClickListener {
        void onDialogClick(MobileStartLandDialog dialog, View view, BUTTON which);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }
}
