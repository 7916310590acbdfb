/*
 * Shows a consent dialog at the bottom of the screen with a title, a terms description that names
 * the product, and an agreement line. That line ends in two tappable links, one to the
 * user-agreement screen and one to the privacy screen. initView sets default texts that the title
 * and content setters can replace afterwards. A button tap passes the dialog, the tapped view and
 * a BUTTON value to the listener set by onDialogClick. The dialog never dismisses itself and does
 * not close on an outside touch.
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

import androidx.annotation.StringRes;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class PrivacyDialog extends BaseHuaweiUIDialog implements View.OnClickListener {
    private PrivacyClickListener onDialogClickListener;

    public enum BUTTON {
        OK,
        CANCEL
    }

    CheckedTextView ok;
    CheckedTextView cancel;

    private TextView titleTv;
    private TextView privacyContentTv;
    private TextView privacyTv;

    private Context mContext;

    public PrivacyDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mContext = context;
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.privacy_alarm_popup, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The transparent background, full width and bottom gravity anchor the dialog to the
        // bottom of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // initView writes the default texts, so any title or content setter must run after the
        // constructor, as the create methods do.
        initView(rootView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Passes title to setATitle, which writes the layout heading titleTv.
     */
    public static PrivacyDialog create(Context context, String title) {
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.setATitle(title);
        return privacyDialog;
    }

    private void initView(View rootView) {
        titleTv = rootView.findViewById(R.id.velravik_setting_alarm_popup_title);
        privacyContentTv = rootView.findViewById(R.id.tv_privacy_content);
        privacyTv = rootView.findViewById(R.id.tv_privacy);

        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);


        titleTv.setText(R.string.garviza_term_service_title);
        // Fills the product name into the detail string.
        privacyContentTv.setText(getContext().getResources().getString(R.string.garviza_term_service_detail,
                getContext().getString(R.string.product_name)));
        privacyTv.setText(R.string.garviza_term_service_agree);

        String privacy = mContext.getString(R.string.garviza_privacy);
        String agreement = mContext.getString(R.string.garviza_user_agreement);
        // Placed between the two links as plain text, so only the link words respond to taps.
        String read = mContext.getString(R.string.already_read);


        // Each link is a separate SpannableString with one ClickableSpan covering the whole text.
        SpannableString privacyText = new SpannableString(privacy);
        SpannableString agreementText = new SpannableString(agreement);

        privacyText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in primary blue.
                ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                //将下划线去除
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
                //将下划线去除
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(mContext);
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The text reads: agreement prompt, user-agreement link, the read text, privacy link.
        privacyTv.append(agreementText);
        privacyTv.append(read);
        privacyTv.append(privacyText);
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

    /**
     * Keeps the default title and description set in initView.
     */
    public static PrivacyDialog create(Context context) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        return dialog;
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

    /**
     * title is a string resource id. The overload that takes text is setATitle, which ignores
     * null.
     */
    public PrivacyDialog setAlarmTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public PrivacyDialog setATitle(String title) {
        // A null title leaves the current heading unchanged.
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * content replaces the whole description, including the default text with the product name
     * filled in.
     */
    public PrivacyDialog setPrivacyContent(@StringRes int content) {
        if (privacyContentTv != null) {
            privacyContentTv.setText(content);
        }
        return this;
    }

    public PrivacyDialog onDialogClick(PrivacyClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public interface PrivacyClickListener {
        /**
         * okBtn is whichever button was tapped, ok or cancel, and clicked says which one.
         */
        void onButtonClicked(PrivacyDialog dialog, View okBtn, BUTTON clicked);
    }

}
