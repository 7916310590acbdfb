/*
 * Screen for one device that shows a cloud-service-not-opened hint with a purchase button. Callers
 * open it through startActivity, which puts the device id and name into the Intent extras.
 * onCreate reads them back after binding the views. The buy button passes the stored id and name
 * to the order page for an added service. The back button falls through to normal back handling.
 */
package com.zendanor.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.device.util.ClassCodeUtil;

/**
 * message消息页面，cloud设置
 */

public class NewMsgPicActivity extends BaseActivity {

    /**
     * These keys must match between startActivity and onCreate. A missing extra makes
     * getStringExtra return null, and that null is passed on to the order page.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_DEVICE_NAME = "deviceName";

    @BindView(R.id.cloud_not_open_layout)
    LinearLayout cloudNotOpenRl;
    @BindView(R.id.tv_cloud_state)
    TextView tvCloudState;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.rl_portrait_title_bar)
    View mRlTitleBar;
    private String device_id;

    private String device_name;

    protected Device mdevice;


    public NewMsgPicActivity() {
    }


    /**
     * Context.startActivity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK,
     * which is not set here.
     */
    public static void startActivity(Context ctx, String deviceId, String deviceName) {
        Intent i = new Intent(ctx, NewMsgPicActivity.class);
        i.putExtra(NewMsgPicActivity.EXTRA_DEVICE_ID, deviceId);
        i.putExtra(NewMsgPicActivity.EXTRA_DEVICE_NAME, deviceName);
        ctx.startActivity(i);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg_pic);
        // Must follow setContentView, since the binding finds the annotated views in the window's
        // decor view.
        ButterKnife.bind(this);
        device_id = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        device_name = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        // Both views are made visible unconditionally; this screen does not check the device's
        // actual cloud state.
        cloudNotOpenRl.setVisibility(View.VISIBLE);
        tvCloudState.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.cloud_buy})
    void onClickBuyCloud() {
        String deviceId =device_id;
        ServiceType type = ServiceType.ALL;

        // The service type is always IPCAM and the class code is always that of DeviceType.IPC,
        // whatever the device is. The local type above does not affect the call.
        OrderDetailWebViewActivity.startActivityForAddService(NewMsgPicActivity.this, deviceId,ServiceType.IPCAM, device_name, ClassCodeUtil.convertClassCode(DeviceType.IPC), false, 0);

    }
    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        // Same behaviour as the system back key.
        onBackPressed();
    }
}
