/*
 * Presents an install guide step showing two images, with a title and ok and cancel controls. The
 * dialog is full width, anchored to the bottom of the screen and cannot be closed with the back
 * key or by touching outside. During view binding both images switch to English drawables when the
 * system language is not Chinese; otherwise the layout's own images stay. Taps on ok or cancel go
 * through onClick to a single listener, which is also responsible for closing the dialog. The
 * cancel control's visibility is kept in step with a divider line.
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

public class InstallGuide2Dialog extends Dialog implements View.OnClickListener {
    public enum BUTTON {OK, CANCEL}

    public interface OnDialogClickListener {
        void onDialogClick(InstallGuide2Dialog dialog, View view, BUTTON button);
    }

    TextView title;
    TextView cancel;
    TextView ok;
    View line;
    private OnDialogClickListener onDialogClickListener;
    ImageView imageView1;
    ImageView imageView2;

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

    public InstallGuide2Dialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The null parent means the root's layout params are lost, so setContentView supplies
        // match-width, wrap-height params.
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_install_guide_2, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must come after setContentView: the dialog's findViewById sees only installed
        // content, and null controls would make the listener registration throw.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // Back presses and outside touches are ignored, so closing depends entirely on the
        // listener's handling of ok or cancel.
        setCancelable(false);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.dialog_title);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.line);
        // The two image ids come from different R classes, com.velravik.ui and this plugin, and both
        // must exist in the layout.
        imageView1 = findViewById(com.velravik.ui.R.id.image);
        imageView2 = findViewById(R.id.image2);
        // The two images are swapped together or not at all. If either lookup returns null, or the
        // system is Chinese, the layout's drawables are kept, so the pair never mixes languages.
        if(imageView1!=null&&imageView2!=null&&!LanguageUtil.isChineseSystem(getContext())){
            imageView1.setImageResource(R.drawable.install_guide_2_1_en);
            imageView2.setImageResource(R.drawable.install_guide_2_2_en);
        }
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public InstallGuide2Dialog hasTitleView(boolean hasTitleView) {
        title.setVisibility(hasTitleView ? View.VISIBLE : View.GONE);
        return this;
    }

    public InstallGuide2Dialog hasButtonCancel(boolean hasButtonConcel) {
        cancel.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        // The divider shares cancel's visibility, so hiding cancel removes the line along with it.
        line.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InstallGuide2Dialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InstallGuide2Dialog setInfoTitle(int titleRes) {
        this.title.setText(titleRes);
        return this;
    }


    public InstallGuide2Dialog setcancelButtonText(int res) {
        this.cancel.setText(res);
        return this;
    }

    public InstallGuide2Dialog setokButtonText(int res) {
        this.ok.setText(res);
        return this;
    }


    /**
     * Replaces any earlier listener; null leaves both controls inert.
     */
    public InstallGuide2Dialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the ok and cancel ids dispatch; taps on the title or either image are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static InstallGuide2Dialog create(Context context) {
        return new InstallGuide2Dialog(context);
    }

}
