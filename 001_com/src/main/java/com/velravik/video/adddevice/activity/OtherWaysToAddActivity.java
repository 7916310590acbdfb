/*
 * Presents alternative ways to add a device as tappable rows. The Wi-Fi and wired rows both open
 * the add-device QR scan, differing only in the ConnectionMode passed. The update-Wi-Fi row opens
 * the web-based add flow, and the question row opens QuestionActivity. The back button behaves
 * like the system back.
 */
package com.velravik.video.adddevice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.view.ClickImageView;

public class OtherWaysToAddActivity extends BaseActivity {
    @BindView(R.id.layout_question)
    RelativeLayout rlQuetion;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitle;
    @BindView(R.id.imgbtn_action_bar_left)
    ClickImageView mBackImgBtn;
    @BindView(R.id.layout_add_wifi)
    RelativeLayout mLayoutAddWifi;
    @BindView(R.id.layout_add_wired)
    RelativeLayout mLayoutAddWired;
    @BindView(R.id.layout_update_wifi)
    RelativeLayout mLayoutUpdateWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after inflation, and the title and back icon are set only
        // afterwards, when the fields are non-null.
        setContentView(R.layout.activity_other_ways_added);
        ButterKnife.bind(this);
        mTitle.setText(R.string.help);
        mBackImgBtn.setImageResource(R.drawable.icon_return);
        mBackImgBtn.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves three rows and branches on the clicked view's id; an id added to this
     * list without a matching case would be ignored silently.
     */
    @OnClick({R.id.layout_add_wifi, R.id.layout_add_wired, R.id.layout_update_wifi})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_add_wifi:
                // Wi-Fi and wired share the same scan type, and the ConnectionMode is the only
                // thing that tells the scan screen how the device will connect.
                QrScanActivity.startActivity(OtherWaysToAddActivity.this, QrScanActivity.ScanType.ADD_DEVICE, ConnectionMode.WIFI);
                break;
            case R.id.layout_add_wired:
                QrScanActivity.startActivity(OtherWaysToAddActivity.this, QrScanActivity.ScanType.ADD_DEVICE,ConnectionMode.WIRE);
                break;
            case R.id.layout_update_wifi:
                // This row goes to the web flow and passes no connection mode.
                WebDevAddActivity.startActivityForAddDev(OtherWaysToAddActivity.this);
                break;
        }
    }

    @OnClick(R.id.imgbtn_action_bar_left)
    void onClickBack(){onBackPressed();}

    @OnClick(R.id.layout_question)
    void onClickQuestion(){
        QuestionActivity.startActivity(OtherWaysToAddActivity.this);
    }
}
