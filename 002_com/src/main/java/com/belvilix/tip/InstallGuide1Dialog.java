/*
 * Shows an install guide step as a full-width dialog anchored to the bottom of the screen, with a
 * title, an image and ok and cancel controls. The back key and outside touches cannot close it.
 * Chained setters adjust the title and controls after construction. Taps on either control go
 * through onClick by id to one registered listener with a BUTTON value, and since nothing else
 * closes the dialog, that listener decides when it goes away.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class InstallGuide1Dialog extends Dialog implements View.OnClickListener {
    public enum BUTTON {OK, CANCEL}

    public interface OnDialogClickListener {
        void onDialogClick(InstallGuide1Dialog dialog, View view, BUTTON button);
    }

    TextView title;
    TextView cancel;
    TextView ok;
    View line;
    /**
     * Holds a single listener; null means taps on ok and cancel are ignored.
     */
    private OnDialogClickListener onDialogClickListener;
    ImageView imageView;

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

    public InstallGuide1Dialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The null parent drops the root's layout params, so the width and height come from the
        // params passed to setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_install_guide_1, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after setContentView because the dialog's findViewById searches the installed
        // content; earlier, ok and cancel would be null and registering the listeners would throw.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Bottom gravity together with the MATCH_PARENT width pins the dialog to the bottom edge
        // across the full screen width.
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // Non-cancelable, so back presses and outside touches do nothing, and the listener-driven
        // ok and cancel taps are the only way out.
        setCancelable(false);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.dialog_title);
        // Both controls are typed as TextView, so any TextView subclass with these ids in the
        // layout, a Button included, works as a tap target.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        // This id comes from the com.velravik.ui resources, not this plugin's R, so the layout must
        // declare it under that name.
        imageView = findViewById(com.velravik.ui.R.id.image);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public InstallGuide1Dialog hasTitleView(boolean hasTitleView) {
        title.setVisibility(hasTitleView ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * GONE removes cancel from the layout entirely, but its click listener stays attached, so
     * showing it again restores its behavior.
     */
    public InstallGuide1Dialog hasButtonCancel(boolean hasButtonConcel) {
        cancel.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InstallGuide1Dialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InstallGuide1Dialog setInfoTitle(int titleRes) {
        this.title.setText(titleRes);
        return this;
    }


    public InstallGuide1Dialog setcancelButtonText(int res) {
        this.cancel.setText(res);
        return this;
    }

    public InstallGuide1Dialog setokButtonText(int res) {
        this.ok.setText(res);
        return this;
    }


    public InstallGuide1Dialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two control ids reach the listener; taps on the title or the image fall
        // through.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static InstallGuide1Dialog create(Context context) {
        return new InstallGuide1Dialog(context);
    }

}
