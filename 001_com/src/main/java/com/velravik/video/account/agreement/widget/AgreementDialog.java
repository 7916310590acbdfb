/*
 * Shows a consent dialog whose body is built from six string resources, with the second and fourth
 * pieces colored and tappable. Each constructor looks up the views first and then fills the title,
 * the button labels and the body. Tapping a tappable piece opens a web view activity from the
 * stored Activity, passing a title and a URL extra. Button behavior is attached afterwards through
 * the two listener setters.
 */
package com.velravik.video.account.agreement.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.adapter.lemon.ActivityHelper;
import com.lanlevio.adapter.lemon.UrlProvider;
import com.velravik.sdk.R;
import com.velravik.video.account.view.DanaWebViewActivity;

public class AgreementDialog extends Dialog {
    private TextView mTitle;
    private TextView mContent;
    private Button mAgreeBtn;
    private Button mDisAgreeBtn;
    /**
     * Stays null when one of the two-argument constructors gets a Context that is not an Activity.
     * The link handlers use it to read the title string and to start the web view.
     */
    private Activity mActivity;

    public AgreementDialog(@NonNull Activity activity) {
        // The link handlers read mActivity at click time, not while the content is built, so
        // assigning it after this delegated call still reaches them. The other constructors assign
        // it when their context is an Activity.
        this(activity, R.style.common_dialog_style);
        this.mActivity = activity;
    }

    /**
     * initView must run before initContent, because initContent writes into the TextViews and
     * Buttons that initView looks up.
     */
    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        initView();
        initContent();
    }

    public AgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        initView();
        initContent();
    }

    /**
     * Appending a SpannableString to the builder copies its spans, so the clickable regions end up
     * at the offsets where pieces two and four land. Each span covers its whole piece and is
     * exclusive at both ends, so text appended right after it takes on neither its color nor its
     * click behavior.
     */
    private void initContent() {
        mTitle.setText(com.garviza.smarthome.R.string.warm_alert_title);
        mAgreeBtn.setText(com.garviza.libappad.R.string.agreement_agree);
        mDisAgreeBtn.setText(com.garviza.libappad.R.string.agreement_dis_agree);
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
                intent.putExtra("TITLE", mActivity.getString(com.garviza.smarthome.R.string.sign_up_service));
                // The title comes from mActivity, but the URL is resolved against the dialog's own
                // context.
                intent.putExtra("URL", UrlProvider.getTermsFwxyUrl(getContext()));
                ActivityHelper.startIntentFromActivity(mActivity, DanaWebViewActivity.class, intent);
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
                intent.putExtra("TITLE", mActivity.getString(com.garviza.smarthome.R.string.sign_up_private));
                intent.putExtra("URL", UrlProvider.getTermsYszcUrl(getContext()));
                ActivityHelper.startIntentFromActivity(mActivity, DanaWebViewActivity.class, intent);
            }
        });
        content4.setSpan(cs2, 0, content4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(content4);
        SpannableString content5 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content5));
        spb.append(content5);
        SpannableString content6 = new SpannableString(getContext().getString(com.garviza.smarthome.R.string.agreement_content6));
        spb.append(content6);
        mContent.setText(spb);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(com.garviza.smarthome.R.layout.dialog_agreement, null);
        mTitle = root.findViewById(com.garviza.libappad.R.id.tv_info_title);
        mContent = root.findViewById(com.garviza.libappad.R.id.tv_agree_content);
        mAgreeBtn = root.findViewById(com.garviza.libappad.R.id.btn_agree);
        mDisAgreeBtn = root.findViewById(com.garviza.libappad.R.id.btn_dis_agree);

        setContentView(root);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // instead of the theme's window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // With both flags off, neither the back key nor a tap outside closes the dialog; it closes
        // only when code calls dismiss, for example from a button listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //如果没设置这句话，SpannableString不起作用,textView不会出现可点击的文字
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight means pressing a link leaves no colored box behind.
        mContent.setHighlightColor(Color.parseColor("#00000000"));
    }

    private View.OnClickListener mAgreeListener;
    private View.OnClickListener mDisAgreeListener;

    /**
     * Replaces any earlier listener on the agree button. The button does nothing else, so this
     * listener must dismiss the dialog if it should close.
     */
    public void setAgreeListener(View.OnClickListener listener) {
        this.mAgreeListener = listener;
        mAgreeBtn.setOnClickListener(listener);
    }

    public void setDisAgreeListener(View.OnClickListener listener) {
        this.mDisAgreeListener = listener;
        mDisAgreeBtn.setOnClickListener(listener);
    }


    /**
     * Forwards a tap to the wrapped listener and draws the text without an underline.
     * updateDrawState skips the base version, so the default link color is not applied either; the
     * visible color comes from the ForegroundColorSpan on the same range.
     */
    public class Clickable extends ClickableSpan {
        private View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }
}
