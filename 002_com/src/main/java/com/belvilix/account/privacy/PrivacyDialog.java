/*
 * Shows a consent dialog at the bottom of the screen, 80% of the screen height, with a title, body
 * text and a line linking to the user agreement and the privacy page. An agree checkbox image
 * gates the OK button. Its tag holds 0 or 1, and each tap flips the tag, the image, OK's text
 * color and whether OK is clickable. Taps on OK or Cancel reach the listener set with
 * onDialogClick, together with a BUTTON value; the dialog does not dismiss itself. Title and body
 * can be replaced after construction through the chained setters.
 */
package com.belvilix.account.privacy;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.belvilix.settings.denytermservice.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;
import com.belvilix.util.ScreenUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    CheckedTextView cancel;
    CheckedTextView ok;
    private TextView privacyTv;
    private OnDialogClickListener onDialogClickListener;
    private TextView titleTv, privacyContentTv;
    private ImageView imgCheckAgree;
    public PrivacyDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        View view = getLayoutInflater().inflate(R.layout.privacy_alarm_popup, null);
        // For a screen height of 2000 pixels the content is 1600 pixels tall; the cast drops any
        // fraction.
        int _height = (int) (ScreenUtils.getScreenHeight(context) * 0.8);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _height));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView(view);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        privacyContentTv = view.findViewById(R.id.tv_privacy_content);
        privacyTv = view.findViewById(R.id.tv_privacy);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        // Found through Dialog.findViewById, which works because the content view was set in the
        // constructor.
        imgCheckAgree = findViewById(R.id.img_checkbox_agree);
        imgCheckAgree.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // The tag must be set before any click, because onClick casts it to Integer and unboxes
        // it. 0 means unticked and 1 means ticked.
        imgCheckAgree.setTag(0);
        // OK starts in the same state the unticked branch of onClick produces: checked true and
        // not clickable. No text color is set for OK here.
        ok.setChecked(true);
        // This must come after setOnClickListener, which makes the view clickable again. In the
        // other order, OK would accept taps before the box is ticked.
        ok.setClickable(false);
        privacyTv.setText(R.string.garviza_term_service_agree);
        String privacyName = mContext.getString(R.string.garviza_privacy);
        String userAgreement = mContext.getString(R.string.garviza_user_agreement);
        // The already-read string sits between the two links: user agreement, then already-read
        // text, then privacy.
        String alreadyRead = mContext.getString(R.string.already_read);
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
                // This link takes its color from the R.color.blue resource, while the privacy link
                // uses a fixed hex color.
                ds.setColor(mContext.getResources().getColor(R.color.blue));    //设置字体颜色
                ds.setUnderlineText(false);      //设置是否显示下划线
            }
            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(mContext);
            }
        };
        ss.setSpan(clkSpan, 0, privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        us.setSpan(userClkSpan, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTv.append(us);
        privacyTv.append(alreadyRead);
        privacyTv.append(ss);
        // LinkMovementMethod is what routes taps on the spans to their onClick methods.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A null title leaves the current heading unchanged.
     */
    public PrivacyDialog setATitle(String title) {
        if (titleTv != null) {
            if (title != null) {
                titleTv.setText(title);
            }
        }
        return this;
    }
    /**
     * Takes a string resource id, which TextView.setText resolves.
     */
    public PrivacyDialog setAlarmTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }
    /**
     * Also takes a string resource id and replaces the body text.
     */
    public PrivacyDialog setPrivacyContent(int content) {
        if (privacyContentTv != null) {
            privacyContentTv.setText(content);
        }
        return this;
    }
    public static PrivacyDialog create(Context context, String title) {
        PrivacyDialog garvizaDialog = new PrivacyDialog(context);
        // setATitle writes the layout heading titleTv; Dialog.setTitle would only set the
        // window title.
        garvizaDialog.setATitle(title);
        return garvizaDialog;
    }
    public static PrivacyDialog create(Context context) {
        return new PrivacyDialog(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.img_checkbox_agree) {
            // Going from ticked (1) to unticked: grey text, checked true, not clickable. The first
            // tap after the dialog opens sees tag 0 and takes the else branch, which enables OK.
            if ((Integer) imgCheckAgree.getTag() == 1) {
                imgCheckAgree.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_off);
                imgCheckAgree.setTag(0);
                ok.setTextColor(mContext.getResources().getColor(R.color.btn_text_disabled));
                ok.setChecked(true);
                ok.setClickable(false);
            } else {
                // Going from unticked to ticked: blue text, checked false and clickable, so OK
                // taps now reach onClickOk.
                imgCheckAgree.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_on);
                imgCheckAgree.setTag(1);
                ok.setTextColor(mContext.getResources().getColor(R.color.blue));
                ok.setChecked(false);
                ok.setClickable(true);
            }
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
        void onDialogClick(PrivacyDialog dialog, View v, BUTTON which);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public PrivacyDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
}
