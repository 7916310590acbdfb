/*
 * Shows a full-width reminder dialog for one device, with an action button, a close button and a
 * not-show checkbox, and it behaves by the type set through setType: 0, the default, or 1. The
 * action button dismisses first. Then, for type 0, it opens the simple cloud service page for the
 * device, and for type 1 it opens the url from setUrl with the hasNps flag. For type 0, each
 * dismiss stores the checkbox state under a key derived from the device id. The setters return the
 * dialog, so calls can be chained before show().
 */
package com.garviza.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garviza.common.R;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;

/**
 * 新账号赠送提醒dialog
 *
 */
public class CloudSeviceCollectDialog extends BaseDialog implements View.OnClickListener {
    private String deviceId;
    private final CheckBox cbNotShow;
    private Context mContext;
    private TextView tvTitle;
    private int type;//0免费 1赠送
    private String url;
    private boolean hasNps;

    public CloudSeviceCollectDialog(Context context, String deviceId) {
        super(context, R.style.common_dialog_style);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cloud_service_collect, null));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        mContext = context;
        this.deviceId = deviceId;
        Button btnGet = findViewById(R.id.btn_get);
        cbNotShow = findViewById(R.id.cb_not_show);
        tvTitle = findViewById(R.id.tv_top);
        ImageButton ibtnClose = findViewById(R.id.ibtn_close);

        btnGet.setOnClickListener(this);
        ibtnClose.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("NewAccountTiYangDialog", "dismiss, isChecked=" + cbNotShow.isChecked());
        // Only type 0 persists anything, and the stored value is the checkbox state itself, so an
        // unchecked box writes false and overwrites an earlier true.
        if (type == 0) {
            AnalyticsTracker.putValue("CLOUD_FREE_TIPS_TAG_" + DeviceKeyFactory.sha256Hex(deviceId),
                    cbNotShow.isChecked());
        }
    }

    public boolean isNotShowChecked() {
        // cbNotShow is assigned in the constructor, so this branch returns the real state once
        // construction has finished.
        if (cbNotShow != null) {
            return cbNotShow.isChecked();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get) {
            if (isShowing()) {
                // Dismissing before navigating saves the checkbox choice before the next screen
                // opens.
                dismiss();
            }
            if (type == 0) {
                // Both casts require the dialog's context to be a FragmentActivity; any other
                // context throws ClassCastException here.
                CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple((FragmentActivity) mContext,(Activity) mContext,deviceId) ;
            } else if (type == 1) {
                // Reads url and hasNps at tap time, so setUrl and setHasNps must run before the
                // user taps; a url never set is passed on as null.
                CloudServiceUtil.INSTANCE.openH5Web((Activity) mContext,url,hasNps) ;
            }
        } else if (id == R.id.ibtn_close) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full height is applied after super.show(), and the width and centering were set in the
        // constructor.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


    public void setHasNps(boolean nps){
        hasNps =nps ;
    }
    public CloudSeviceCollectDialog setType(int type) {
        this.type = type;
        return this;
    }
    public CloudSeviceCollectDialog setUrl(String u) {
        this.url = u;
        return this;
    }
    public CloudSeviceCollectDialog setTitle(String title) {
        // tvTitle is bound in the constructor, so the title can be set before show().
        tvTitle.setText(title);
        return this;
    }
}
