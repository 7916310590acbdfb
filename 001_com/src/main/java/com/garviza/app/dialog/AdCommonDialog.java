/*
 * Shows a full-width promotional dialog built from an AdAttentionInfo. The constructor wires the
 * listeners, and show() reports a show event, picks which views are visible from the resource type
 * and stores the attention code. Tapping the image or text passes the action fields to
 * AdUtils2.jumpToAdAction, and the dialog closes only when that returns true; the close button
 * dismisses whenever the dialog is showing. Every dismiss writes the next allowed show time
 * through AnalyticsTracker, and that time is six days later when the "not show" box is checked.
 */
package com.garviza.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.garviza.common.dialog.BaseDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;

public class AdCommonDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    AdAttentionInfo adAttentionInfo;
    ImageView imageView;
    TextView textView;
    CheckBox cbNotShow;

    public AdCommonDialog(Activity context, AdAttentionInfo adAttentionInfo) {
        super(context, R.style.common_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_common, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.black50);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.mContext =context;
        this.adAttentionInfo =adAttentionInfo;
        ImageButton ibtnClose = findViewById(R.id.ibtn_close);
        imageView = findViewById(R.id.img);
        textView = findViewById(R.id.tv);
        cbNotShow = findViewById(R.id.cb_not_show);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        // Each toggle reports an event with not_remind_selected set to "1" or "0"; the box's final
        // state is read again in checkNextShowTime.
        cbNotShow.setOnCheckedChangeListener((buttonView, isChecked) -> UMManager.getInstance().reportCommonEvent(mContext,"app_advertise_not_remind").addSubField("not_remind_selected",(isChecked? "1" : "0")).apply());
        ibtnClose.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the window spans the screen width; show() later sets the height
        // to -1 as well.
        lp.width = -1;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }


    /**
     * Records the time from which the dialog may appear again; dismiss calls it, so every close
     * path stores a value.
     */
    private void checkNextShowTime() {
        long l = System.currentTimeMillis();
        // 6 * 24 * 3600 = 518400 fits in an int before the 1000L factor widens it to long, giving
        // 518,400,000 ms (six days); with the box unchecked the stored value is simply now.
        if (cbNotShow.isChecked()) l += 6 * 24 * 3600 * 1000L;
        Log.e("AdCommonDialog","checkNextShowTime date= "+l);
        AnalyticsTracker.putValue("app_ad_dialog_show_date", l);
    }


    private void loadImg(String url){
        Glide.with(getContext()).load(url).into(imageView);
    }

    /**
     * Resource type 5 hides both views, 1 shows the description on a white rounded background
     * (image left as inflated), 3 loads the background image URL, and 2 and 4 load the resource
     * URL; any other value leaves the inflated layout unchanged.
     */
    private void switchAdType() {
        switch (adAttentionInfo.getResource_type()) {
            case 5:
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.bg_corner_white);
                textView.setVisibility(View.VISIBLE);
                textView.setText(adAttentionInfo.getResource_describe());
                break;
            case 3:
                textView.setVisibility(View.GONE);
                loadImg(adAttentionInfo.getResource_bg_img_url());
                break;

            case 2:
            case 4:
                textView.setVisibility(View.GONE);
                loadImg(adAttentionInfo.getResource_url());
                break;
        }
    }

    /**
     * Returns AdUtils2's result for the link, action type, class code and description, tagged with
     * this dialog's name; onClick dismisses only when this is true.
     */
    private boolean switchTogo() {
        return AdUtils2.jumpToAdAction(mContext,adAttentionInfo.getAction_link_url()
                , adAttentionInfo.getAction_type(),adAttentionInfo.getClass_code()
                , adAttentionInfo.getAction_describe(), "AdCommonDialog");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so the next-show time is stored however the dialog is closed,
        // not only from onClick.
        checkNextShowTime();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img || id == R.id.tv) {
            // When the jump reports false, the dialog stays open and no enter event is sent.
            if (switchTogo()){
                // Skips both the report and the dismiss if the dialog has already closed.
                if (isShowing()) {
                    UMManager.getInstance().reportCommonEvent(mContext,"app_advertise_enter").apply();
                    dismiss();
                }
            }
        } else if (id == R.id.ibtn_close) {
            if (isShowing()) {
                UMManager.getInstance().reportCommonEvent(mContext,"app_advertise_close").apply();
                dismiss();
            }
        }

    }

    @Override
    public void show() {
        UMManager.getInstance().reportCommonEvent(mContext,"app_advertise_show").apply();
        super.show();
        // Views are configured after super.show, so each show re-applies the layout for the
        // current resource type.
        switchAdType();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = -1;
        getWindow().setAttributes(lp);
        // Stores which attention code was shown last, alongside the show date written on dismiss.
        AnalyticsTracker.putValue("app_ad_dialog_adid", adAttentionInfo.getAttention_code());
    }

    @Override
    public void updateDialogWidth(@NonNull2 Context newConfigContext) {
        boolean usePadInterface = ScreenUtil.isPadOrFoldScreen(mContext);
        View mainLayout = findViewById(R.id.rl_main);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        // Falls back to new full-size params when the view has none; the cast requires rl_main's
        // parent to be a LinearLayout.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, -1);
        }
        if (usePadInterface) {
            // pad/折叠屏展开态下，弹窗位于屏幕正中央
            layoutParams.width = ScreenUtil.dpToPxInt((int) ((ScreenUtil.screenWidthDp - 12) / 8.0F * 4.0F + 12.0F)); // 屏幕宽度的一半
            layoutParams.gravity = Gravity.CENTER;
        } else {
            // Off pad screens, the layout goes back to full width; the gravity set earlier is left
            // as is.
            layoutParams.width = -1;
        }
        mainLayout.setLayoutParams(layoutParams);
    }
}
