/*
 * Shows a dialog at the bottom of the screen saying the terms were updated, followed by links that
 * open the user agreement and privacy screens. The constructor inflates the layout, makes the
 * window full width and transparent, then wires the views. Clicks on OK or cancel go to a single
 * ButtonClickListener with the matching BUTTON value. These handlers only forward the click, so
 * the listener decides what happens next, including closing the dialog.
 */
package com.zendanor.video.account.privacy;

import android.content.Context;
import android.content.res.Configuration;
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

import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;

public class PrivacyChangedDialog extends BaseHuaweiUIDialog implements View.OnClickListener{

    /**
     * Kept for string and color lookups, and for starting the link screens from the spans.
     */
    private Context context;
    private ButtonClickListener buttonClickListener;

    CheckedTextView cancelButton;
    CheckedTextView okButton;
    private TextView privacyText;

    public PrivacyChangedDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        // Inflated with no parent, so the layout params given to setContentView set its size: full
        // width, with height wrapped to content.
        View inflate = getLayoutInflater().inflate(R.layout.privacy_changed_dialog, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent background, full width, zero decor padding and bottom gravity make the
        // content sit edge to edge along the bottom of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initViews(inflate);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public static PrivacyChangedDialog create(Context context) {
        return new PrivacyChangedDialog(context);
    }

    /**
     * Keeps only the night bits of uiMode. For example, 0x21 (night yes plus normal type) masks to
     * 0x20 and returns true, while 0x11 masks to 0x10 and returns false.
     */
    public static boolean isDarkMode() {
        return (VelravikApplication.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private void initViews(View view) {
        privacyText = view.findViewById(R.id.tv_privacy);
        cancelButton = findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Set first because both links are appended after this tip text.
        privacyText.setText(R.string.garviza_term_service_updated_tip);

        String strPrivacy = context.getString(R.string.garviza_privacy);
        String strUserAgreement = context.getString(R.string.garviza_user_agreement);

        SpannableString spanPrivacy = new SpannableString(strPrivacy);
        SpannableString spanUserAgreement = new SpannableString(strUserAgreement);

        // Each span covers its whole string. updateDrawState keeps the default link drawing but
        // swaps in the primary blue and removes the underline.
        ClickableSpan clickPrivacy = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                PrivacyActivity.startActivity(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.hm_primary_blue));
                ds.setUnderlineText(false);
            }

        };

        ClickableSpan clickUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                TermServiceActivity.startActivity(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.hm_primary_blue));
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from spreading over text appended beside it,
        // such as the ", " separator.
        spanPrivacy.setSpan(clickPrivacy, 0, strPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanUserAgreement.setSpan(clickUserAgreement, 0, strUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        privacyText.append(spanUserAgreement);
        privacyText.append(", ");
        privacyText.append(spanPrivacy);

        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * With no listener set, the click is ignored.
     */
    void onCancelClick() {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(this, cancelButton, BUTTON.CANCEL);
        }
    }

    void onOkClick() {
        if (null != buttonClickListener) {
            buttonClickListener.onButtonClick(this, okButton, BUTTON.OK);
        }
    }

    /**
     * Returns this so a listener can be chained onto create.
     */
    public PrivacyChangedDialog setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    /**
     * Routes by view id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onOkClick();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onCancelClick();
        }
    }

    public static enum BUTTON {
        OK, CANCEL
    }

    public interface ButtonClickListener {

        void onButtonClick(PrivacyChangedDialog dialog, View btn, BUTTON which);
    }
}
