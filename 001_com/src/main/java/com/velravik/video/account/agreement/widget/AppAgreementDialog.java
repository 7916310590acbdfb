/*
 * Builds the same consent text as the standalone agreement dialog, but shows it through a shared
 * common dialog. The constructor sets the title, centered placement, button labels and
 * agree-button styling. initContent returns the assembled text with two colored, tappable links
 * that open a web view activity. setTextContent then enables taps on the dialog's text view and
 * shows the text left-aligned.
 */
package com.velravik.video.account.agreement.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.ui.settings.DanaWebViewActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.ActivityHelper;
import com.lanlevio.adapter.lemon.UrlProvider;

public class AppAgreementDialog extends AppCommonDialog {
    public static final String TAG = "AppAgreementDialog";

    /**
     * The back key and outside taps do not close it. The activity passed in is also captured by
     * the link handlers to start the web view.
     */
    public AppAgreementDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
        setInfoTitle(activity.getString(R.string.feature_tip));
        hasTextView(true);
        CharSequence spansContent = initContent(activity);
        setTextContent(spansContent);
        setcancelButtonText(com.garviza.libappad.R.string.agreement_disagree);
        setOkButtonColor(Color.WHITE);
        setokButtonText(com.garviza.libappad.R.string.agreement_agree);
        setOkButtonBg(com.garviza.libappad.R.drawable.shape_btn_bg_orange);
    }

    /**
     * Differs from the standalone dialog's version in two ways. The click handlers use the
     * captured activity parameter instead of a field, and piece five gets a trailing newline.
     */
    private CharSequence initContent(Activity activity) {
        SpannableStringBuilder spb = new SpannableStringBuilder();
        SpannableString content1 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content1));
        spb.append(content1);

        //服务协议
        SpannableString content2 = new SpannableString(getContext().getString(com.garviza.libappad.R.string.agreement_content2));
        content2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6012")), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cs = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                intent.putExtra("TITLE", activity.getString(com.garviza.smarthome.R.string.sign_up_service));
                intent.putExtra("URL", UrlProvider.getTermsFwxyUrl(getContext()));
                ActivityHelper.startIntentFromActivity(activity, DanaWebViewActivity.class, intent);
            }
        });
        content2.setSpan(cs, 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(content2);

        SpannableString content3 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content3));
        spb.append(content3);

        //隐私政策
        SpannableString content4 = new SpannableString(getContext().getString(com.garviza.libappad.R.string.agreement_content4));
        content4.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6012")), 0, content4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cs2 = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                intent.putExtra("TITLE", activity.getString(com.garviza.smarthome.R.string.sign_up_private));
                intent.putExtra("URL", UrlProvider.getTermsYszcUrl(getContext()));
                ActivityHelper.startIntentFromActivity(activity, DanaWebViewActivity.class, intent);
            }
        });
        content4.setSpan(cs2, 0, content4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(content4);
        // The appended line break makes the sixth piece start on its own line.
        SpannableString content5 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content5) + "\n");
        spb.append(content5);
        SpannableString content6 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content6));
        spb.append(content6);
        return spb;
    }

    /**
     * Static, so it holds no reference to the dialog. It skips the base drawing update, which
     * leaves the color to the ForegroundColorSpan on the same range and shows no underline.
     */
    public static class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * LinkMovementMethod is what sends taps on the text view to the ClickableSpans; without it the
     * links would show but not respond. The highlight is made transparent, and the content is
     * logged as plain text before it is set. Returns this for chaining.
     */
    public AppCommonDialog setTextContent(CharSequence content) {
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setHighlightColor(Color.parseColor("#00000000"));
        Log.i(TAG, " spb " + content);
        text.setText(content);
        text.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Only delegates to the base dismiss.
     */
    @Override
    public void dismiss() {

        super.dismiss();
    }

}
