/*
 * Shows an ad popup described by an AdAttentionInfo. The constructor inflates the layout and wires
 * up the click and checkbox listeners. show reports an analytics event, fills the text or image
 * according to the resource type, and stores the ad's attention code in preferences. A tap on the
 * image or text passes the action link to AdJumpUtil.onClickAdTogo. Every dismiss stores the next
 * allowed show time, which moves six days ahead when the not-show box is checked.
 */
package com.velravik.video.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.smarthome.R;
import com.garviza.um.UMManager;
import com.garviza.video.plugin.c314.widget.BaseDialog;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.video.util.AdJumpUtil;

public class AdCommonDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    TextView textView;
    ImageView imageView;
    AdAttentionInfo adAttentionInfo;
    CheckBox cbNotShow;

    public AdCommonDialog(Activity context, AdAttentionInfo adAttentionInfo) {
        super(context, R.style.common_dialog_style);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad_common, null));

        getWindow().setBackgroundDrawableResource(R.color.black50);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        mContext = context;
        this.adAttentionInfo = adAttentionInfo;
        ImageButton ibtnClose = findViewById(R.id.ibtn_close);
        imageView = findViewById(com.velravik.player.R.id.img);
        textView = findViewById(R.id.tv);
        cbNotShow = findViewById(R.id.cb_not_show);

        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        // Each toggle of the checkbox is reported at once as "1" or "0", separately from the
        // preference written on dismiss.
        cbNotShow.setOnCheckedChangeListener((buttonView, isChecked) -> UMManager.getInstance()
                .reportCommonEvent(mContext, "app_advertise_not_remind")
                .addSubField("not_remind_selected",(isChecked?"1":"0")).apply());
        ibtnClose.setOnClickListener(this);

        // Touches outside the dialog do not close it, so the close button and a successful jump
        // are the ways shown here to leave it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_close) {
            if (isShowing()) {
                UMManager.getInstance().reportCommonEvent(mContext, "app_advertise_close").apply();
                dismiss();
            }
        } else if (id == com.velravik.player.R.id.img || id == R.id.tv) {
            // The dialog closes only when the jump reports that it started a screen, so a failed
            // jump leaves the ad on screen.
            if (switchTogo() && isShowing()){
                UMManager.getInstance().reportCommonEvent(mContext, "app_advertise_enter").apply();
                dismiss();
            }
        }
    }
    @Override
    public void dismiss() {
        // Overriding dismiss means every way of closing, not only the close button, records the
        // next show time.
        super.dismiss();
        checkNextShowTime();
    }

    private void checkNextShowTime() {
        long date = System.currentTimeMillis();
        if (cbNotShow.isChecked()) {
            // 6 * 24 * 60 * 60 * 1000 ms is 518,400,000 ms, which is six days after now.
            date += 6 * 24 * 60 * 60 * 1000l;
        }
        Log.e("AdCommonDialog", "checkNextShowTime date= " + date);
        SpUtil.put("app_ad_dialog_show_date", date);
    }

    @Override
    public void show() {
        UMManager.getInstance().reportCommonEvent(mContext, "app_advertise_show").apply();
        super.show();
        switchAdType();
        // The height is set to fill the screen after super.show, in addition to the full width set
        // in the constructor.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        SpUtil.put("app_ad_dialog_adid", adAttentionInfo.getAttention_code());
    }

    private void switchAdType() {
        int boutiqueType = adAttentionInfo.getResource_type();
        // Type 1 shows only text on a white rounded background. Types 2 and 4 load resource_url
        // into the image, and type 3 loads resource_bg_img_url. Type 5 hides both views, and other
        // values leave the layout as inflated.
        switch (boutiqueType) {
            case 1:
                textView.setBackgroundResource(R.drawable.bg_corner_white);
                textView.setVisibility(View.VISIBLE);
                textView.setText(adAttentionInfo.getResource_describe());
                break;
            case 2:
            case 4:
                textView.setVisibility(View.GONE);
                loadImg(adAttentionInfo.getResource_url());
                break;
            case 3:
                textView.setVisibility(View.GONE);
                loadImg(adAttentionInfo.getResource_bg_img_url());
                break;
            case 5:
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void loadImg(String url) {
        // Glide loads the image asynchronously into imageView, so the dialog can appear before the
        // picture does.
        Glide.with(getContext())
                .load(url)
                .into(imageView);
    }

    private boolean switchTogo() {
        // The "AdCommonDialog" argument is only logged by AdJumpUtil as the source of the click.
        return AdJumpUtil.onClickAdTogo(mContext, adAttentionInfo.getAction_link_url(), adAttentionInfo.getAction_type(),
                adAttentionInfo.getClass_code(), adAttentionInfo.getAction_describe(),"AdCommonDialog");
    }
}
