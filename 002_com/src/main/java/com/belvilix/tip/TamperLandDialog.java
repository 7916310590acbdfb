/*
 * Builds a centered, content-sized dialog with a title and two buttons from an inflated layout,
 * set up through chained setters that return the same instance. The constructor installs the
 * layout before initView looks up the views and registers this object as click handler for both
 * buttons. onClick maps a tapped button's id to BUTTON.OK or BUTTON.CANCEL and passes it, with the
 * dialog and the view, to the single OnDialogClickListener. The dialog neither dismisses itself on
 * a click nor saves any state.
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

public class TamperLandDialog extends Dialog implements View.OnClickListener {
    /**
     * Only two values, since no description view is wired for clicks here, unlike the battery
     * dialogs.
     */
    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(TamperLandDialog dialog, View view, BUTTON which);
    }

    TextView title;
    TextView cancel;
    View line;
    TextView ok;

    /**
     * A later onDialogClick call replaces this listener; with none set, button taps do nothing.
     */
    private OnDialogClickListener onDialogClickListener;

    void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public TamperLandDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View contentLayout =
                getLayoutInflater().inflate(R.layout.tamper_land_dialog_layout, null);
        // Must come before initView, whose button lookups use Dialog.findViewById and only find
        // views once content is installed.
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentLayout);

        // A transparent background plus WRAP_CONTENT width and center gravity make the window fit
        // its content and sit in the middle of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    private void initView(View contentLayout) {
        title = contentLayout.findViewById(R.id.tv_title_dialog);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * GONE hides the title and also drops it from layout, unlike INVISIBLE, which would keep its
     * space.
     */
    public TamperLandDialog hasTitleView(boolean isHave) {

        title.setVisibility(isHave ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Toggles the divider along with the cancel button so neither is left visible alone.
     */
    public TamperLandDialog hasButtonCancel(boolean isHave) {

        cancel.setVisibility(isHave ? View.VISIBLE : View.GONE);
        line.setVisibility(isHave ? View.VISIBLE : View.GONE);
        return this;
    }

    public TamperLandDialog setInfoTitle(String infoTitle) {

        title.setText(infoTitle);
        return this;
    }

    public TamperLandDialog setInfoTitle(int infoTitleRes) {

        title.setText(infoTitleRes);
        return this;
    }

    public TamperLandDialog setcancelButtonText(int cancelRes) {

        cancel.setText(cancelRes);
        return this;
    }

    public TamperLandDialog setokButtonText(int okRes) {

        ok.setText(okRes);
        return this;
    }

    public TamperLandDialog onDialogClick(OnDialogClickListener onDialogClick) {
        onDialogClickListener = onDialogClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    /**
     * Static shortcut for the constructor, so setup can be one chain starting with
     * create(context).
     */
    public static TamperLandDialog create(Context context) {
        return new TamperLandDialog(context);
    }
}
