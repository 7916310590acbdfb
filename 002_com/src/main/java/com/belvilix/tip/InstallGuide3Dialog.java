/*
 * Shows another install guide step, with one image, a title and ok and cancel controls, in a
 * full-width dialog anchored to the bottom of the screen. Back presses and outside touches cannot
 * close it. View binding picks an English image on non-Chinese systems, and toggling cancel also
 * shows or hides a divider. Control taps go through onClick by id to the one registered listener
 * with a BUTTON value, leaving it to that listener to close the dialog.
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
import com.velravik.sdk.utils.LanguageUtil;

public class InstallGuide3Dialog extends Dialog implements View.OnClickListener {
    public enum BUTTON {OK, CANCEL}

    public interface OnDialogClickListener {
        void onDialogClick(InstallGuide3Dialog dialog, View view, BUTTON button);
    }

    TextView title;
    TextView cancel;
    TextView ok;
    View line;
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

    public InstallGuide3Dialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflated without a parent, so the match-width, wrap-height params given to
        // setContentView decide the root's size.
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_install_guide_3, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Has to follow setContentView, since the dialog's findViewById returns null before
        // content is installed and the listener calls on ok and cancel would then throw.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // Non-cancelable: only the listener, reacting to ok or cancel, can end the dialog.
        setCancelable(false);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.dialog_title);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.line);

        // This id is from the com.velravik.ui resources. If the layout lacks it, the view is null
        // and the language swap below is skipped.
        imageView = findViewById(com.velravik.ui.R.id.image);
        // On a Chinese system the layout's drawable is kept; any other language gets the English
        // image.
        if(imageView!=null&&!LanguageUtil.isChineseSystem(getContext())){
            imageView.setImageResource(R.drawable.install_guide_3_en);
        }

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public InstallGuide3Dialog hasTitleView(boolean hasTitleView) {
        title.setVisibility(hasTitleView ? View.VISIBLE : View.GONE);
        return this;
    }

    public InstallGuide3Dialog hasButtonCancel(boolean hasButtonConcel) {
        cancel.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        // Cancel and its divider share one visibility flag, so they appear and disappear together.
        line.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InstallGuide3Dialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InstallGuide3Dialog setInfoTitle(int titleRes) {
        this.title.setText(titleRes);
        return this;
    }


    public InstallGuide3Dialog setcancelButtonText(int res) {
        this.cancel.setText(res);
        return this;
    }

    public InstallGuide3Dialog setokButtonText(int res) {
        this.ok.setText(res);
        return this;
    }


    /**
     * Keeps only the latest listener; null makes the controls do nothing.
     */
    public InstallGuide3Dialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps on views other than ok and cancel, such as the image, never reach the listener.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static InstallGuide3Dialog create(Context context) {
        return new InstallGuide3Dialog(context);
    }

}
