/*
 * Shows a full-width ad dialog built from an AdAttentionInfo and a device id. The constructor
 * inflates the layout and wires the clicks. show() then picks which views to fill from the info's
 * resource type, stretches the window to full height and records the attention code through
 * AnalyticsTracker. Tapping the image or text passes the tap to the listener from setOnClickAD,
 * and the dialog closes only when such a listener is set. Each dismiss() stores a per-device flag
 * when the not-show box is checked.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;

public class CloudActivityDialog extends BaseDialog implements View.OnClickListener {

    String TAG = this.getClass().getSimpleName();
    CheckBox cbNotShow;
    ImageView imageView;
    TextView textView;
    AdAttentionInfo adAttentionInfo;
    private View.OnClickListener onClickAD;
    String mDeviceId;

    public CloudActivityDialog(Context context, AdAttentionInfo adAttentionInfo, String deviceId) {
        super(context,R.style.common_dialog_style);
        mDeviceId = deviceId;
        // The content view must be set before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad_common, null));
        getWindow().setBackgroundDrawableResource(R.color.black50);
        getWindow().getDecorView().setPadding(0,0,0,0);
        this.adAttentionInfo = adAttentionInfo;
        ImageButton ibtnClose = findViewById(R.id.ibtn_close);
        imageView=findViewById(R.id.img);
        textView=findViewById(R.id.tv);
        cbNotShow = findViewById(R.id.cb_not_show);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        cbNotShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        ibtnClose.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
    private void switchAdType(){
        // Types 2 and 4 show the image from resource_url, 3 shows the image from
        // resource_bg_img_url, 1 shows the description text, and 5 hides both views; any other
        // value leaves the views as the layout inflated them.
        switch (adAttentionInfo.getResource_type()){
            case 2:
            case 4:
                 textView.setVisibility(View.GONE);
                 loadImg(adAttentionInfo.getResource_url());
                break;
            case 3:
                textView.setVisibility(View.GONE);
                loadImg(adAttentionInfo.getResource_bg_img_url());
                break;
            case 1:
               textView.setBackgroundResource(R.drawable.bg_corner_white_24);
               textView.setVisibility(View.VISIBLE);
               textView.setText(adAttentionInfo.getResource_describe());
                break;
            case 5:
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Returns false when no ad listener is set, and onClick uses that to keep the dialog open.
     */
    private boolean switchTogo(View v){
        if(onClickAD!=null){
            onClickAD.onClick(v);
            return true;
        }
        return false;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog has closed, so the close button, an ad tap and any other call to
        // dismiss() all persist the checkbox choice.
        checkNeedShowNext();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img || id == R.id.tv) {
            // With no listener the tap is ignored and the dialog stays open; otherwise the
            // listener runs first and the dialog then closes.
            if (!switchTogo(v))
                return;
            if(isShowing())dismiss();
        } else if (id == R.id.ibtn_close) {
            if(isShowing())dismiss();
        }
    }
    private void loadImg(String url){
        // The same imageView receives whichever url switchAdType chose for the current resource
        // type.
        Glide.with(getContext())
                .load(url)
                .into(imageView);
    }
    @Override
    public void show() {
        super.show();
        switchAdType();
        WindowManager.LayoutParams params =  getWindow().getAttributes();  //取得Dialog当前的布局参数
        // The height is applied after super.show() to the window already shown, giving full
        // height, while the width came from the constructor.
        params.height = WindowManager.LayoutParams.MATCH_PARENT ;
        getWindow().setAttributes(params);
        AnalyticsTracker.putValue("app_ad_dialog_adid",adAttentionInfo.getAttention_code());
    }
    //下次是否还显示
    private void checkNeedShowNext() {
        if (cbNotShow.isChecked())
            AnalyticsTracker.putValue("voice_ai_model_need_show" + DeviceKeyFactory.sha256Hex(mDeviceId), false);
        Log.e(TAG, "checkNextShowTime date= " + cbNotShow.isChecked());
    }
    public void showNotShowView(boolean show) {
        Log.i(TAG, "showNotShowView isShow " + show);
        // Only toggles the row that holds the checkbox; dismiss() still reads the box, whether or
        // not the row is visible.
        findViewById(R.id.layout_not_show).setVisibility(show ? View.VISIBLE : View.GONE);
    }
    public void setOnClickAD(View.OnClickListener onClickAD) {
        this.onClickAD = onClickAD;
    }
}
