/*
 * Builds a non-cancelable, centered notice on AppCommonDialog that says the terms have changed.
 * The text has inline orange links that open the terms of service and the privacy policy in
 * DanaWebViewActivity. Disagree forwards the click to the listener from setDisAgreeListener and
 * does not close the dialog itself. Agree starts TermsAgreementPresenter.tryReportAgreeTerms,
 * saves any non-empty version it emits under a preference key, and dismisses. dismiss clears the
 * disagree listener, so it has to be set again before the same instance is shown again.
 */
package com.garviza.app.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.garviza.app.ui.settings.DanaWebViewActivity;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.TermsAgreementPresenter;
import com.lanlevio.adapter.lemon.UrlProvider;

public class AgreementChangeDialog2 extends AppCommonDialog {
    public static final String TAG = "AgreementChangeDialog";
    private View.OnClickListener disAgreeListener;

    public AgreementChangeDialog2(Context context) {
        super(context);
        // With both cancel flags off, back presses and outside taps cannot close the dialog; only
        // the agree branch or the caller's disagree listener can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
        setInfoTitle(context.getString(R.string.feature_tip));
        hasTextView(true);
        // This class's setTextContent turns on link movement, which the clickable spans built by
        // initContent need in order to receive taps.
        setTextContent(initContent(context));
        setcancelButtonText(R.string.agreement_disagree);
        setOkButtonColor(Color.WHITE);
        setokButtonText(R.string.agreement_agree);
        setOkButtonBg(R.drawable.shape_btn_bg_orange);
        onDialogClick(new DialogClickListener() {
            @Override
            public void onDialogClick(AppCommonDialog dialog, View v, BUTTON type) {
                // The cancel branch never dismisses; closing on disagree is left to
                // disAgreeListener, and with no listener the dialog stays up.
                if (type == BUTTON.CANCEL) {
                    Log.e(TAG, "[terms_v2] disagree change");
                    if (disAgreeListener != null) {
                        disAgreeListener.onClick(v);
                    } else {
                        Log.e(TAG, "[terms_v2] disagree change, no cb");
                    }
                } else {
                    Log.i(TAG, "[terms_v2] agree change enter");
                    // onErrorReturn turns a failed report into "", which the emptiness check below
                    // skips, so the stored version changes only when a real version is emitted.
                    TermsAgreementPresenter.tryReportAgreeTerms().onErrorReturn(throwable -> {
                        Log.e(TAG, "[terms_v2] agree change, tryReportAgreeTermsIfNeedReportFlagExists error" + throwable.getMessage());
                        return "";
                    }).subscribe(
                            newVersion -> {
                                Log.i(TAG, "[terms_v2] agree change, tryReportAgreeTermsIfNeedReportFlagExists: " + newVersion);
                                if (!TextUtils.isEmpty(newVersion)) {
                                    // The saved version goes into default preferences under a
                                    // fixed key; empty results leave the previous value in place.
                                    PrefStore.putDefault("com.garviza.termsV2.localVersion", newVersion);
                                }
                            },
                            throwable -> Log.e(TAG, "[terms_v2] agree change, report error: " + throwable.getMessage())
                    );
                    // Dismisses straight after subscribing; nothing here waits for the report's
                    // callbacks.
                    dismiss();
                }
            }
        });
    }

    /**
     * Builds content1, the linked terms text, "and", the linked privacy text and content2, then a
     * blank line and content3; each colour and click span covers its whole string.
     */
    private CharSequence initContent(Context context) {
        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append(getContext().getString(R.string.agreement_update_content1));
        SpannableString content2 = new SpannableString(getContext().getString(R.string.agreement_content2));
        content2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6012")), 0, content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link starts DanaWebViewActivity with TITLE and URL extras, using the context passed
        // to the constructor, not getContext().
        content2.setSpan(new ClickableListenerSpan(view -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", context.getString(R.string.terms_of_service));
            intent.putExtra("URL", UrlProvider.getTermsFwxyUrl(context));
            intent.setComponent(new ComponentName(context, DanaWebViewActivity.class));
            context.startActivity(intent);
        }), 0, content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(content2); // 服务协议 初始化跳转
        spb.append(new SpannableString(getContext().getString(R.string.and)));
        SpannableString content4 = new SpannableString(getContext().getString(R.string.agreement_content4));
        content4.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6012")), 0, content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content4.setSpan(new ClickableListenerSpan(view -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", context.getString(R.string.privacy_policy));
            intent.putExtra("URL", UrlProvider.getTermsYszcUrl(context));
            intent.setComponent(new ComponentName(context, DanaWebViewActivity.class));
            context.startActivity(intent);
        }), 0, content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(content4);
        spb.append(new SpannableString(getContext().getString(R.string.agreement_update_content2)));
        spb.append("\n\n");
        spb.append(new SpannableString(getContext().getString(R.string.agreement_update_content3)));
        return spb;
    }

    @Override
    public void dismiss() {
        // The listener is cleared before closing, so a later disagree tap on a reshown instance
        // does nothing unless it is set again.
        disAgreeListener = null;
        super.dismiss();
    }

    public AppCommonDialog setTextContent(CharSequence sb) {
        // LinkMovementMethod routes touches to the ClickableSpans; without it the links would not
        // respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight hides the tint that is normally drawn behind a pressed
        // link.
        text.setHighlightColor(Color.parseColor("#00000000"));
        Log.i(TAG, " spb " + sb);
        text.setText(sb);
        // Left gravity replaces whatever alignment the shared layout gives the text view.
        text.setGravity(Gravity.LEFT);
        return this;
    }

    public void setDisAgreeListener(View.OnClickListener disAgreeListener) {
        this.disAgreeListener = disAgreeListener;
    }

    /**
     * ClickableSpan that hands clicks to a listener and ignores a null one; updateDrawState does
     * not call super, so no link colour or underline is applied and the orange comes from the
     * ForegroundColorSpan.
     */
    public static class ClickableListenerSpan extends ClickableSpan {

        public final View.OnClickListener listener;

        public ClickableListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
