/*
 * A full-screen prompt that offers to start a cloud capture flow, with a close button and a
 * do-not-show-again checkbox. The mode field picks the flow. Mode 0 starts by the device id given
 * to the constructor, and mode 1 by the key from setCollectKey with the flag from setAllowFlag. In
 * mode 0, dismissing stores the checkbox state through SpUtil under a key built from the device
 * id. The get button dismisses before it starts the flow, so that store happens first.
 */
package com.zendanor.video.tip;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velravik.video.mainpage.util.SpUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;

import cloud.CaptureHelper;

import device.DeviceIdUtil;

public class CloudSeviceCollectDialog extends BaseDialog implements View.OnClickListener {
    public final CheckBox notShowCheckBox;
    public TextView topText;
    /**
     * Only 0 and 1 are acted on, and the default is 0. Other values just close the dialog and
     * store nothing.
     */
    public int mode;
    public Context context;
    public String sourceId;
    public boolean allowFlag;
    public String collectKey;

    public CloudSeviceCollectDialog(Context context, String id) {
        super(context, R.style.common_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_service_collect, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.context = context;
        this.sourceId = id;

        Button btn_get = findViewById(R.id.btn_get);
        notShowCheckBox = findViewById(R.id.cb_not_show);
        topText = findViewById(R.id.tv_top);
        ImageButton ibtn_close = findViewById(R.id.ibtn_close);
        btn_get.setOnClickListener(this);
        ibtn_close.setOnClickListener(this);

        // Touches outside the window do not close it, so only the two buttons or back can close
        // it.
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
        Log.d("NewAccountTiYangDialog", "dismiss, isChecked=" + notShowCheckBox.isChecked());
        // The key is "CLOUD_FREE_TIPS_TAG_" plus DeviceIdUtil.toKey(sourceId). Because dismiss
        // runs on every close path in mode 0, the stored value always reflects the checkbox at
        // closing time.
        if (mode == 0) {
            SpUtil.putBoolean("CLOUD_FREE_TIPS_TAG_" + DeviceIdUtil.toKey(sourceId), notShowCheckBox.isChecked());
        }
    }

    /**
     * 是否选中不再提示
     */
    public boolean isNotShowChecked() {
        return notShowCheckBox != null ? notShowCheckBox.isChecked() : false;
    }

    public void setAllowFlag(boolean allowFlag) {
        this.allowFlag = allowFlag;
    }

    public CloudSeviceCollectDialog setTopText(String content) {
        topText.setText(content);
        return this;
    }

    public CloudSeviceCollectDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CloudSeviceCollectDialog setCollectKey(String collectKey) {
        this.collectKey = collectKey;
        return this;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get) {
            // The isShowing guard avoids dismissing, and so storing the checkbox state, a second
            // time when the dialog is already closed.
            if (isShowing()) {
                dismiss();
            }

            if(mode==0){
                // The cast requires the constructor to have received an Activity context. Any
                // other Context throws ClassCastException here.
                CaptureHelper.Companion.startByDevice((Activity) context, sourceId, false);
            }else if(mode==1){
                CaptureHelper.Companion.startByCollect((Activity) context, collectKey, allowFlag);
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

        // Height is set to fill the screen only after super.show, while the constructor set only
        // the width and centre gravity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }
}
