/*
 * A centered consent dialog with a title, content text and a line linking to the terms of service
 * and privacy pages. Its OK button stays disabled until an agree checkbox is ticked. The
 * constructor inflates the layout, sizes the window to half the screen width and four fifths of
 * its height, and then wires the views and clickable spans in initView. Tapping the checkbox flips
 * its tag between 0 and 1 and enables or disables OK. Button taps go to the listener set through
 * onDialogClick, which receives the dialog, the tapped view and a BUTTON value. The title and
 * content setters return the dialog so calls can be chained.
 */
package com.zendanor.video.account.privacy;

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
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.common.activity.web.PrivacyActivity;
import com.garviza.common.activity.web.TermServiceActivity;

/**
 * The dialog is itself the click listener for the checkbox, OK and cancel views, and onClick tells
 * them apart by view id.
 */
public class PrivacyDialog2 extends Dialog implements android.view.View.OnClickListener {

        /**
         * Read when a link is tapped, not when it is built. True opens the pages through
         * VelravikApplication, false through PrivacyActivity and TermServiceActivity.
         */
        public boolean isLcdPanelPrivacy = false;

        public enum BUTTON {
            OK,
            CANCEL
        }

        /**
         * Here the checked state is true while OK is disabled and false while it is enabled, so
         * the styling for the checked state is the inactive look.
         */
        CheckedTextView ok;
        CheckedTextView cancel;
        /**
         * Null until onDialogClick is called; until then, taps on OK and cancel do nothing.
         */
        private OnDialogClickListener onDialogClickListener;
        private Context mContext;
        private TextView titleTv;
        private TextView privacyContentTv;
        private TextView privacyTv;
        /**
         * Its view tag holds an Integer, 0 for not agreed and 1 for agreed, and this tag is the
         * only record of the agree state.
         */
        private ImageView imgCheckAgree;
        public boolean dismissFlag;

        public PrivacyDialog2(Context context) {
            super(context, R.style.common_dialog_style);
            mContext = context;
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflated without a parent and then set as the content view. setContentView must run
            // before initView, because four of the lookups there go through the dialog's own
            // findViewById.
            View parent = inflater.inflate(R.layout.privacy_alarm_popup2, null);
            setContentView(parent);
            // Clears the window background, so only the inflated layout draws behind the content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            layoutSelf();
            initView(parent);
            // Touches outside the dialog do not cancel it. The Dialog default still lets the back
            // key cancel.
            setCanceledOnTouchOutside(false);
        }

        /**
         * 对自身布局
         */
        public void layoutSelf() {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //设置宽度
            int dialogWidth = ScreenUtils.getScreenWidth(mContext) / 2;

            //设置高度
            int dialogHeight = ScreenUtils.getScreenHeight(mContext) / 5 * 4;
            // Integer division runs before the multiply. For a 1080 by 1922 screen this gives a
            // width of 540 and a height of 1922 / 5 = 384, then 384 * 4 = 1536.
            params.width = dialogWidth;
            params.height = dialogHeight;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }


        private void initView(View view) {
            titleTv = (TextView) view.findViewById(R.id.velravik_setting_alarm_popup_title);
            privacyContentTv = (TextView) view.findViewById(R.id.tv_privacy_content);
            privacyTv = view.findViewById(R.id.tv_privacy);
            cancel = (CheckedTextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
            ok = (CheckedTextView) findViewById(R.id.velravik_info_dialog_ok_btn);
            imgCheckAgree = (ImageView) findViewById(R.id.img_checkbox_agree);
            imgCheckAgree.setOnClickListener(this);
            cancel.setOnClickListener(this);
            ok.setOnClickListener(this);

            // This starting state must match the "not agreed" branch in onClick: tag 0, OK
            // checked, grey text and not clickable.
            imgCheckAgree.setTag(0);
            ok.setChecked(true);
            ok.setTextColor(mContext.getResources().getColor(R.color.main_text_third_color_dark));
            // This has to come after setOnClickListener above, because setOnClickListener makes
            // the view clickable again.
            ok.setClickable(false);

            // Sets the base text first; the appends below add to it in order: the terms link, the
            // already-read text, then the privacy link.
            privacyTv.setText(R.string.garviza_term_service_agree);
            String privacy = mContext.getString(R.string.garviza_privacy);
            String Term_of_Service = mContext.getString(R.string.garviza_user_agreement);
            String alreadyRead = mContext.getString(R.string.already_read);
            SpannableString spannablePrivacy = new SpannableString(privacy);
            SpannableString spannableTerm = new SpannableString(Term_of_Service);

            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (isLcdPanelPrivacy) {
                        VelravikApplication.get().startActivityForPrivacy( mContext);
                    } else {
                        PrivacyActivity.startActivity(mContext);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link colour is the primary blue, and the default underline that
                    // ClickableSpan draws is turned off.
                    ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan clickableSpanTerm = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (isLcdPanelPrivacy) {
                        VelravikApplication.get().startActivityForTerm(mContext);
                    } else {
                        TermServiceActivity.startActivity(mContext);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                    ds.setUnderlineText(false);
                }
            };
            // Each span covers its whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at
            // either edge, such as the appended neighbours, out of the link.
            spannablePrivacy.setSpan(clickableSpanPrivacy, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTerm.setSpan(clickableSpanTerm, 0, Term_of_Service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyTv.append(spannableTerm);
            privacyTv.append(alreadyRead);
            privacyTv.append(spannablePrivacy);
            // Without LinkMovementMethod, taps on the spans would not reach their onClick methods.
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public static boolean getIsDarkTheme() {
            // Masks uiMode down to its night bits, so only an explicit night setting returns true;
            // an undefined night mode returns false.
            if ((VelravikApplication.get().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            } else {
                return false;
            }
        }

        public PrivacyDialog2 setATitle(String title) {
            // A null title, or a missing title view, leaves the current text unchanged.
            if (null != titleTv && null != title) {
                titleTv.setText(title);
            }
            return this;
        }

        public PrivacyDialog2 setAlarmTitle(int resId) {
            if (null != titleTv) {
                titleTv.setText(resId);
            }
            return this;
        }

        public PrivacyDialog2 setPrivacyContent(int resId) {
            // Does nothing if the content view was not found in the layout.
            if (null != privacyContentTv) {
                privacyContentTv.setText(resId);
            }
            return this;
        }

        /**
         * Equivalent to calling the constructor; the result can be chained with the setters.
         */
        public static PrivacyDialog2 create(Context context) {
            return new PrivacyDialog2(context);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
                onClickOk();
            } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
                onClickCancel();
            } else if (v.getId() == R.id.img_checkbox_agree) {
                // The tag is always set in initView, so the unboxing cast has a value on the first
                // tap. Tag 1 means the box is on, so this tap turns it off and disables OK.
                if ((int)imgCheckAgree.getTag() == 1) {
                    imgCheckAgree.setImageResource(R.drawable.ic_check_off);
                    imgCheckAgree.setTag(0);
                    ok.setChecked(true);
                    ok.setTextColor(mContext.getResources().getColor(R.color.main_text_third_color_dark));
                    ok.setClickable(false);
                } else {
                    // Turning the box on enables OK and gives it the link colour.
                    imgCheckAgree.setImageResource(R.drawable.ic_check_on);
                    imgCheckAgree.setTag(1);
                    ok.setTextColor(mContext.getResources().getColor(R.color.hm_primary_blue));
                    ok.setChecked(false);
                    ok.setClickable(true);
                }
            }
        }

        void onClickOk() {
            if (null != onDialogClickListener) {
                // The dialog is not dismissed here; the listener decides what happens next.
                onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
            }
        }

        void onClickCancel() {
            if (null != onDialogClickListener) {
                onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
            }
        }

        public PrivacyDialog2 onDialogClick(OnDialogClickListener listener) {
            // Holds only one listener, so a later call replaces the earlier one.
            this.onDialogClickListener = listener;
            return this;
        }

        public void setTitle(Device device) {
            // The checks run in order and the first match wins. The first ten take the Device
            // itself, and the later ones call device.getProductCode(). A null device that gets
            // that far throws. X8 devices and the final else both fall back to the default product
            // name.
            if (DeviceHelper.isAD05c3KDevice(device)) {
                titleTv.setText(R.string.product_name_ad);
            } else if (DeviceHelper.isGDDevice(device)) {

                titleTv.setText(R.string.product_name_gd);
            } else if (DeviceHelper.isHQ5sDevice(device)) {

                titleTv.setText(R.string.product_name_hq5s);
            } else if (DeviceHelper.isHQ8C25KDevice(device)) {

                titleTv.setText(R.string.product_name_hq8c);

            } else if (DeviceHelper.isHQ5C25KDevice(device)) {

                titleTv.setText(R.string.product_name_hq5c);
            } else if (DeviceHelper.isAz05cDevice(device)) {

                titleTv.setText(R.string.product_name_az);

            } else if (DeviceHelper.isDZDevice(device)) {

                titleTv.setText(R.string.product_name_dz);
            } else if (DeviceHelper.isHQ8Device(device)) {

                titleTv.setText(R.string.product_name_hq8);

            } else if (DeviceHelper.isRQ3LDevice(device)) {

                titleTv.setText(R.string.product_name_rq3l);
            } else if (DeviceHelper.isHQ3Device(device)) {

                titleTv.setText(R.string.product_name_hq3);

            } else if (DeviceHelper.isAZ08CM4Device(device.getProductCode())
                    || DeviceHelper.isAZ08DM4Device(device.getProductCode())
                    || DeviceHelper.isAZ08DM8Device(device.getProductCode())) {

                titleTv.setText(R.string.product_name_az08cM4);
            } else if (DeviceHelper.isAZ05CM4Device(device.getProductCode())) {

                titleTv.setText(R.string.product_name_az05cM4);
            } else if (DeviceHelper.isGD034KGDevice(device.getProductCode())) {

                titleTv.setText(R.string.product_name_gd034K);
            } else if (DeviceHelper.isAQ04M4Device(device.getProductCode())) {

                titleTv.setText(R.string.product_name_aq04m4);
            } else if (DeviceHelper.isX8Device(device.getProductCode())) {

                titleTv.setText(R.string.product_name_defluat);
            } else if (DeviceHelper.isX8proPlus4KDevice(device.getProductCode())) {

                titleTv.setText(R.string.product_name_x8plus);
            } else if (DeviceHelper.isGD034KMiniDevice(device.getProductCode())) {

                titleTv.setText(R.string.product_name_gd034K_mini);
            } else {
                titleTv.setText(R.string.product_name_defluat);
            }
        }

        /**
         * Receives the dialog, the tapped CheckedTextView and which button it was.
         */
        public interface OnDialogClickListener {
            void onDialogClick(PrivacyDialog2 dlg, View v, BUTTON item);
        }
    }
