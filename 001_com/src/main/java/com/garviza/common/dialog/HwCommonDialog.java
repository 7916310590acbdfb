/*
 * Builds a confirm-style dialog with a title and OK/cancel buttons, and reports each click to an
 * optional OnButtonClickListener together with the clicked view and a BUTTON value. The
 * constructor inflates the layout, looks up the views in initView and then sizes the window. With
 * isDimWindow true the window is centred and wraps its content; otherwise it spans the full width
 * and is pinned to the bottom. The setters change the looked-up views and return the dialog, so
 * calls can be chained after create.
 */
package com.garviza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.common.R;

public class HwCommonDialog extends Dialog implements View.OnClickListener {

    TextView title;
    TextView cancel;
    TextView ok;
    View line;
    private OnButtonClickListener onDialogClickListener;

    public HwCommonDialog(Context context) {
        // This constructor defaults to the full-width window pinned to the bottom.
        this(context, false);
    }

    public HwCommonDialog(Context context, boolean isDimWindow) {
        super(context, R.style.common_dialog_style);

        View v = getLayoutInflater().inflate(R.layout.hw_common_dialog_layout, null);

        // The content must be set before initView, because the buttons and line are found through
        // the dialog, which only searches content that has been installed.
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView(v);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Both branches change only the width and gravity of the current window attributes before
        // writing them back.
        if (isDimWindow) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initView(View root) {
        title = root.findViewById(R.id.tv_title_dialog);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public HwCommonDialog setcancelButtonText(int text) {
        cancel.setText(text);
        return this;
    }

    public HwCommonDialog setokButtonText(int text) {
        ok.setText(text);
        return this;
    }

    public static HwCommonDialog create(Context context) {
        return new HwCommonDialog(context);
    }

    public static HwCommonDialog create(Context context, boolean isDimWindow) {
        return new HwCommonDialog(context, isDimWindow);
    }

    public HwCommonDialog onDialogClick(HwCommonDialog.OnButtonClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public HwCommonDialog setInfoTitle(int text) {
        title.setText(text);
        return this;
    }

    public HwCommonDialog setInfoTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The line view's visibility follows the cancel button's visibility.
     */
    public HwCommonDialog hasButtonCancel(boolean hasCancel) {
        cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        line.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public HwCommonDialog hasTitleView(boolean hasTitle) {
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click only notifies the listener; nothing here dismisses the dialog, and with no
        // listener set a click does nothing.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, HwCommonDialog.BUTTON.OK);
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, HwCommonDialog.BUTTON.CANCEL);
        }
    }

    public interface OnButtonClickListener {
        /**
         * view is the clicked button's TextView, and type tells the callback which of the two
         * buttons it was.
         */
        void onButtonClick(HwCommonDialog infoDialog, View view, HwCommonDialog.BUTTON type);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }
}
