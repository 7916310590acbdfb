/*
 * Shows a full-width dialog at the bottom of the screen saying the terms were updated. It has
 * tappable links to the privacy page and the user agreement, plus OK and Cancel buttons. Button
 * taps go through onClick to onClickOk or onClickCancel, which pass the dialog, the pressed view
 * and a BUTTON value to the listener set with onDialogClick. The dialog does not dismiss itself,
 * so the listener decides what happens next. With no listener set, a tap does nothing.
 */
package com.belvilix.account.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.belvilix.settings.denytermservice.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;

public class PrivacyChangedDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    CheckedTextView cancel;
    CheckedTextView ok;
    /**
     * Stays null until onDialogClick is called; both click paths check for null.
     */
    private OnDialogClickListener onDialogClickListener;
    private TextView privacyTv;
    public PrivacyChangedDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        View view = getLayoutInflater().inflate(R.layout.privacy_changed_dialog, null);
        // Content must be set before initView, because the buttons are found through
        // Dialog.findViewById, which searches the content view.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replaces the window's default background, so only the inflated layout draws.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(view);
        // A touch outside the window does not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        privacyTv = view.findViewById(R.id.tv_privacy);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The tip string comes first, and the two links are appended after it below.
        privacyTv.setText(R.string.garviza_term_service_updated_tip);
        String privacyName = mContext.getString(R.string.garviza_privacy);
        String userAgreement = mContext.getString(R.string.garviza_user_agreement);
        SpannableString ss = new SpannableString(privacyName);
        SpannableString us = new SpannableString(userAgreement);

        ClickableSpan clkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007dff"));    //设置字体颜色
                ds.setUnderlineText(false);      //设置是否显示下划线
            }
            @Override
            public void onClick(View widget) {
                PrivacyActivity.startActivity(mContext);
            }
        };

        ClickableSpan userClkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#007dff"));    //设置字体颜色
                ds.setUnderlineText(false);      //设置是否显示下划线
            }
            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(mContext);
            }
        };
        // Each span covers its whole string, from 0 to its length. The exclusive flags keep text
        // inserted at either edge out of the span.
        ss.setSpan(clkSpan, 0, privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        us.setSpan(userClkSpan, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The resulting text is: tip, user agreement link, ", ", privacy link.
        privacyTv.append(us);
        privacyTv.append(", ");
        privacyTv.append(ss);
        // Without LinkMovementMethod, the ClickableSpan onClick handlers would not receive taps.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Reads the application's configuration, not this dialog's context. Returns true only when the
     * night bits of uiMode equal UI_MODE_NIGHT_YES.
     */
    public static boolean getIsDarkTheme() {
        int mode = VelravikApplication.get()
                .getResources()
                .getConfiguration().uiMode;
        return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
    public static PrivacyChangedDialog create(Context context) {
        return new PrivacyChangedDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }
    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(
                    this,
                    ok,
                    BUTTON.OK
            );
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(
                    this,
                    cancel,
                    BUTTON.CANCEL
            );
        }
    }

    public interface OnDialogClickListener {
        void onDialogClick(PrivacyChangedDialog dialog, View v, BUTTON which);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    /**
     * Stores the listener, replacing any earlier one, and returns this so the call can be chained
     * after create.
     */
    public PrivacyChangedDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
}
