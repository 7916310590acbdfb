/*
 * Shows a terms-of-service consent dialog whose agreement line carries two tappable links that
 * open the user agreement and privacy screens. The constructor inflates the layout, sizes the
 * window through layoutSelf, then wires the views and fills the texts in initView. Taps on the two
 * buttons go through onClick to a single PrivacyDialogClickListener along with a BUTTON value. The
 * dialog never dismisses itself on a tap, so the listener decides what happens next. Setters
 * return the dialog so they can be chained after create.
 */
package com.garviza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class PrivacyDialog3 extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView privacyContentTv;
    private TextView privacyTv;
    CheckedTextView cancel, ok;

    private PrivacyDialogClickListener onDialogClickListener;
    public boolean isLcdPanelPrivacy = false;
    public boolean dismissFlag;
    /**
     * Constructor context, used for screen metrics, strings and colours, and for starting the
     * linked activities from span clicks.
     */
    private Context mContext;

    public PrivacyDialog3(Context context) {
        super(context, R.style.common_dialog_style);
        // Must be assigned before layoutSelf and initView, since both read mContext.
        mContext = context;
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.privacy_alarm_popup2, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // Clears the default dialog window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layoutSelf();
        initView(view);
        // Only touches outside the window are blocked from closing it; the back key is not
        // affected by this call.
        this.setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        titleTv = (TextView) view.findViewById(R.id.velravik_setting_alarm_popup_title);
        privacyContentTv = (TextView) view.findViewById(R.id.tv_privacy_content);
        privacyTv = (TextView) view.findViewById(R.id.tv_privacy);
        // Found through the dialog's own findViewById, which works because setContentView has
        // already run.
        cancel = (CheckedTextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (CheckedTextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        {
            titleTv.setText(R.string.garviza_term_service_title);
            Context cont = this.getContext();
            privacyContentTv.setText(
                    cont.getResources().getString(R.string.garviza_term_service_detail, cont.getString(R.string.product_name))
            );
            privacyTv.setText(R.string.garviza_term_service_agree);

            String privacy = mContext.getString(R.string.garviza_privacy);
            String userAgreement = mContext.getString(R.string.garviza_user_agreement);
            String already_read = mContext.getString(R.string.already_read);
            SpannableString privacySpanString = new SpannableString(privacy);
            SpannableString userAgreementSpan = new SpannableString(userAgreement);

            // Each span covers its whole string, from 0 to its length, and is drawn in the primary
            // blue with no underline; a tap starts the matching activity with mContext.
            privacySpanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    PrivacyActivity.startActivity(mContext);
                }
            }, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreementSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    TermServiceActivity.startActivity(mContext);
                }
            }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Appending a SpannableString keeps its ClickableSpan, so each link stays bound to
            // exactly its own words inside the combined text.
            privacyTv.append(userAgreementSpan);
            privacyTv.append(already_read);
            privacyTv.append(privacySpanString);
            // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Sizes the window from the display. Width is half the display width, and height is (height /
     * 5) * 4 with integer division, so a 2000 px display gives 1600 px and a 1999 px one gives 399
     * * 4 = 1596 px.
     */
    public void layoutSelf() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        int width = ScreenUtil.getDisplayWidth(mContext) / 2;
        int height = ScreenUtil.getDisplayHeightPx(mContext) / 5 * 4;
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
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
     * Reports the cancel button to the listener, if one is set; the dialog stays open either way.
     */
    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    /**
     * A null title is ignored, so the current title remains.
     */
    public PrivacyDialog3 setATitle(String title) {
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public PrivacyDialog3 setAlarmTitle(int resId) {
        if (titleTv != null) titleTv.setText(resId);
        return this;
    }

    public PrivacyDialog3 setPrivacyContent(int contentRes) {
        if (privacyContentTv != null) {
            privacyContentTv.setText(contentRes);
        }
        return this;
    }

    /**
     * Replaces the title with one of two product-name strings chosen by the flag.
     */
    public void setTitle(boolean isPunumDual) {
        if (isPunumDual)
            titleTv.setText(R.string.product_name_defluat_dual);
        else
            titleTv.setText(R.string.product_name_defluat);
    }

    public static PrivacyDialog3 create(Context context) {
        return new PrivacyDialog3(context);
    }

    public enum BUTTON {
        OK,
        CANCEL,
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public PrivacyDialog3 onDialogClick(PrivacyDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    /**
     * Reads night mode from the application's configuration rather than this dialog's context. It
     * masks uiMode with UI_MODE_NIGHT_MASK and compares the result to UI_MODE_NIGHT_YES; being
     * static, it needs no dialog instance.
     */
    public static boolean getIsDarkTheme() {
        Configuration configuration = VelravikApplication.get().getResources().getConfiguration();
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }


    /**
     * Receives the dialog, the tapped button view, and which of the two buttons it was.
     */
    public interface PrivacyDialogClickListener {
        void onButtonClick(PrivacyDialog3 dialog, View view, BUTTON button);
    }

}
