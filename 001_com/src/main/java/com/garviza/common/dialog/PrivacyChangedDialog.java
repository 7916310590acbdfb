/*
 * Shows a dialog at the bottom of the screen telling the user that the terms have been updated.
 * The tip is followed by two tappable links, one to the user-agreement screen and one to the
 * privacy screen. A button tap goes through onClick to onClickOk or onClickCancel, which pass the
 * dialog, the tapped button and a BUTTON value to the listener set by onDialogClick. The dialog
 * never dismisses itself, so the listener decides what happens next, and a touch outside does not
 * close it.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class PrivacyChangedDialog extends BaseHuaweiUIDialog implements View.OnClickListener {
    private PrivacyChangedClickListener onDialogClickListener;

    public enum BUTTON {
        OK,
        CANCEL
    }

    CheckedTextView ok;
    CheckedTextView cancel;
    /**
     * Used to look up resources and to start the activities behind the links.
     */
    private Context mContext;

    private TextView privacyTv;

    public PrivacyChangedDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext=context;
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.privacy_changed_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(rootView);
        // A touch outside the window does not close the dialog, so the user has to use the
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    private void initView(View rootView) {

        privacyTv = rootView.findViewById(R.id.tv_privacy);

        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // Sets the tip text first, and the links are then appended after it.
        privacyTv.setText(R.string.garviza_term_service_updated_tip);

        String privacy = mContext.getString(R.string.garviza_privacy);
        String agreement = mContext.getString(R.string.garviza_user_agreement);

        // Each link is its own SpannableString with one ClickableSpan covering the whole text, so
        // a tap anywhere on the word opens its screen.
        SpannableString privacylText = new SpannableString(privacy);
        SpannableString agreementText = new SpannableString(agreement);

        privacylText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyActivity.startActivity(mContext);
            }
        }, 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(mContext);
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The text reads: tip, user-agreement link, comma and space, privacy link.
        privacyTv.append(agreementText);
        privacyTv.append(", ");
        privacyTv.append(privacylText);
        // Without LinkMovementMethod, taps on the text never reach a ClickableSpan's onClick.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }


    /**
     * Does nothing when no listener is set. The dialog stays open either way.
     */
    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClicked(this, cancel, BUTTON.CANCEL);
        }

    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClicked(this, ok, BUTTON.OK);
        }
    }

    public static PrivacyChangedDialog create(Context context) {
        return new PrivacyChangedDialog(context);
    }

    /**
     * Returns true when the application's configuration is in night mode. It reads the
     * application's resources, not this dialog's context.
     */
    public static boolean getIsDarkTheme() {
        Configuration configuration = VelravikApplication.get().getResources().getConfiguration();
        int flag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return flag == Configuration.UI_MODE_NIGHT_YES;
    }

    public PrivacyChangedDialog onDialogClick(PrivacyChangedClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public interface PrivacyChangedClickListener {
        /**
         * okBtn is whichever button was tapped, ok or cancel, and clicked says which one.
         */
        void onButtonClicked(PrivacyChangedDialog dialog, View okBtn, BUTTON clicked);
    }

}
