/*
 * Shows a consent dialog at the bottom of the screen whose OK button becomes usable only after the
 * user ticks an agree checkbox. The agree line holds links to the user agreement and privacy
 * screens. The constructor inflates and sizes the window, and initViews wires the views and puts
 * OK in its greyed state. onClick toggles the checkbox, keeping the ticked flag in its tag, and
 * forwards OK or cancel clicks to a single ButtonClickListener. Title and content can be replaced
 * after construction through chained setters.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;

public class PrivacyDialog extends BaseHuaweiUIDialog implements View.OnClickListener{

    private Context context;
    /**
     * Null until setButtonClickListener is called; OK and cancel clicks are dropped while it is
     * null.
     */
    private ButtonClickListener buttonClickListener;

    CheckedTextView cancelButton;
    CheckedTextView okButton;
    /**
     * Its tag holds the ticked state as an Integer, 0 for unticked and 1 for ticked. onClick casts
     * the tag, so it must be set before any click arrives.
     */
    private ImageView checkbox;
    private TextView titleView;
    private TextView contentView;
    private TextView agreeTextView;

    public PrivacyDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        // Inflated with no parent, so the params given to setContentView set full width and
        // wrapped height. The transparent background and bottom gravity then place it along the
        // bottom edge.
        View inflate = getLayoutInflater().inflate(R.layout.privacy_alarm_popup, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initViews(inflate);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);

    }

    public static PrivacyDialog create(Context context) {
        return new PrivacyDialog(context);
    }

    /**
     * A null title leaves the layout's title text unchanged.
     */
    public static PrivacyDialog createWithTitle(Context context, String title) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        // This calls setTitleText, which is the method that writes titleView.
        dialog.setTitleText(title);
        return dialog;
    }

    /**
     * Keeps only the night bits of uiMode. For example, 0x21 masks to 0x20 and gives true, while
     * 0x11 masks to 0x10 and gives false.
     */
    public static boolean isDarkMode() {
        return (VelravikApplication.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private void initViews(View view) {

        titleView = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        contentView = view.findViewById(R.id.tv_privacy_content);
        agreeTextView = view.findViewById(R.id.tv_privacy);
        cancelButton = findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = findViewById(R.id.velravik_info_dialog_ok_btn);
        checkbox = findViewById(R.id.img_checkbox_agree);
        checkbox.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Starts unticked, and this must match the OK state set just below, because onClick picks
        // the next state from the tag alone.
        checkbox.setTag(0);
        // OK starts greyed and unclickable, matching the unticked checkbox.
        okButton.setChecked(true);
        okButton.setTextColor(context.getResources().getColor(R.color.main_text_third_color_dark));
        okButton.setClickable(false);

        // Set first because the rest is appended after it: the agreement link, then the
        // already-read text, then the privacy link.
        agreeTextView.setText(R.string.garviza_term_service_agree);

        String strPrivacy = context.getString(R.string.garviza_privacy);
        String strUserAgreement = context.getString(R.string.garviza_user_agreement);
        String strAlreadyRead = context.getString(R.string.already_read);

        SpannableString spanPrivacy = new SpannableString(strPrivacy);
        SpannableString spanUserAgreement = new SpannableString(strUserAgreement);

        // onClick opens the matching screen from the dialog's context. updateDrawState keeps the
        // default link drawing but uses the primary blue and drops the underline.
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

        // Each span covers its whole string and is exclusive at both ends, so the plain
        // already-read text appended beside it does not become clickable.
        spanPrivacy.setSpan(clickPrivacy, 0, strPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanUserAgreement.setSpan(clickUserAgreement, 0, strUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        agreeTextView.append(spanUserAgreement);
        agreeTextView.append(strAlreadyRead);
        agreeTextView.append(spanPrivacy);

        // Needed for taps on the spans to reach their onClick.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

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

    public PrivacyDialog setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onOkClick();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onCancelClick();
        } else if (view.getId() == R.id.img_checkbox_agree) {
            // A tag of 1 means ticked, so this click unticks the box, greys OK and makes it
            // unclickable. Any other tag, including the initial 0, ticks the box and restores a
            // blue, clickable OK. OK's checked state is true while greyed and false while usable.
            if ((Integer) checkbox.getTag() == 1) {
                checkbox.setImageResource(R.drawable.ic_check_off);
                checkbox.setTag(0);
                okButton.setChecked(true);
                okButton.setTextColor(context.getResources().getColor(R.color.main_text_third_color_dark));
                okButton.setClickable(false);
            } else {
                checkbox.setImageResource(R.drawable.ic_check_on);
                checkbox.setTag(1);
                okButton.setTextColor(context.getResources().getColor(R.color.hm_primary_blue));
                okButton.setChecked(false);
                okButton.setClickable(true);
            }
        }
    }

    /**
     * Writes only when both the view and the text are non-null; returns this for chaining.
     */
    public PrivacyDialog setTitleText(String content) {
        if (titleView != null && content != null) {
            titleView.setText(content);
        }
        return this;
    }

    /**
     * The id is passed straight to setText as a string resource; returns this for chaining.
     */
    public PrivacyDialog setTitleRes(int id) {
        if (titleView != null ) {
            titleView.setText(id);
        }
        return this;
    }

    public PrivacyDialog setContentRes(int id) {
        if (contentView != null ) {
            contentView.setText(id);
        }
        return this;
    }

    public static enum BUTTON {
        OK, CANCEL
    }

    /**
     * Receives the dialog, the clicked button and which one it was. Nothing in the click handlers
     * closes the dialog, so the receiver handles dismissal.
     */
    public interface ButtonClickListener {

        void onButtonClick(PrivacyDialog dialog, View btn, BUTTON which);
    }
}
