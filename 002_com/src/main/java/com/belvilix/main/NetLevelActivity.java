/*
 * Shows a device's network signal level and the name of the network it is connected to, using a
 * DeviceNetPresenter. startActivity puts the device id into the intent, and onCreate binds the
 * views, reads that id back and makes two requests to the presenter. The presenter answers through
 * the IDeviceNetView callbacks. On success they set the level's label, colour, icon and tip or the
 * network name, and on either failure they show a no-network hint. onDestroy releases the
 * presenter, which ends the pairing begun in initView.
 */
package com.belvilix.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.presenter.DeviceNetPresenter;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.settings.lan.model.NetInfo;

public class NetLevelActivity extends DoorBellBaseActivity implements IDeviceNetView {

  /**
   * Extra key written by startActivity and read by loadIntent, so both must use this same
   * constant.
   */
  public static final String KEY_DEVICE_ID = "device_id";
  private static final String TAG = "NetLevelActivity";
  /**
   * Passed as the second argument of getDeviceNetlevelRegular in initView.
   */
  private static final int REGULAR_TIME = 60000;

  @BindView(R.id.velravik_socket_title_text)
  TextView tvTitle;
  @BindView(R.id.tv_netlevel)
  TextView tvNetlevel;
  @BindView(R.id.iv_netlevel)
  ImageView ivNetlevel;
  @BindView(R.id.tv_net_signal_tip)
  TextView tvNetSignalTip;
  @BindView(R.id.iv_move_dev_closer_tip)
  ImageView ivMoveDevCloserTip;
  @BindView(R.id.tv_connected_net_name)
  TextView tvConnectedNetName;
  @BindView(R.id.no_net_hint)
  LinearLayout noNetHint;
  private String mDeviceId;
  /**
   * Built with this activity as its view, so its results arrive in the onGetDevice callbacks
   * below.
   */
  DeviceNetPresenter deviceNetPresenter = new DeviceNetPresenter(this);

  @OnClick(R.id.velravik_socket_title_back)
  void onClickBack(){
    finish();
  }

  public static void startActivity(Context context,String deviceId) {
    Intent i = new Intent();
    i.setClass(context,NetLevelActivity.class);
    i.putExtra(KEY_DEVICE_ID, deviceId);
    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_netlevel);
    // Binding has to happen before initView, which writes to tvTitle right away.
    ButterKnife.bind(this);
    loadIntent();
    initView();
  }

  private void loadIntent() {
    Intent i = getIntent();
    // If the intent is null the activity is finished and mDeviceId stays null.
    if(i != null){
      mDeviceId = i.getStringExtra(KEY_DEVICE_ID);
    }else{
      finish();
    }
  }

  private void initView(){
    tvTitle.setText(R.string.dev_netlevel);
    // The level request comes first, then a single network detail request, and each reports back
    // through its own success or fail callback.
    deviceNetPresenter.getDeviceNetlevelRegular(mDeviceId,REGULAR_TIME);
    deviceNetPresenter.getDeviceNetDetail(mDeviceId);
  }

  @Override public void onGetDeviceNetlevelSuccess(int netlevel) {
    Log.e(TAG, "onGetDeviceNetlevelSuccess: netlevel:" + netlevel);
    // Levels 1, 2 and 3 map to good, fair and bad, and any other value leaves the views unchanged.
    // For example, netlevel 3 sets the bad label, bad icon, red-channel colour and bad tip, and
    // makes the move-closer tip visible.
    switch (netlevel) {
      case 1:
        tvNetlevel.setText(R.string.net_signal_strangth_statue_good);
        // Each colour literal is an opaque ARGB hex value parsed at runtime.
        tvNetlevel.setTextColor(Color.parseColor("#FF4BD390"));
        ivNetlevel.setImageResource(R.drawable.ic_netlevel_good);
        tvNetSignalTip.setText(R.string.good_signal_tip);
        ivMoveDevCloserTip.setVisibility(View.GONE);
        break;
      case 2:
        tvNetlevel.setText(R.string.net_signal_strangth_statue_not_bad);
        ivNetlevel.setImageResource(R.drawable.ic_netlevel_notbad);
        tvNetlevel.setTextColor(Color.parseColor("#FFFF6600"));
        // Levels 2 and 3 share this tip text and differ only in label, icon and colour.
        tvNetSignalTip.setText(R.string.bad_signal_tip);
        // Only levels 2 and 3 show the move-closer tip; level 1 hides it.
        ivMoveDevCloserTip.setVisibility(View.VISIBLE);
        break;
      case 3:
        tvNetlevel.setText(R.string.net_signal_strangth_statue_bad);
        ivNetlevel.setImageResource(R.drawable.ic_netlevel_bad);
        tvNetlevel.setTextColor(Color.parseColor("#FFFF0000"));
        tvNetSignalTip.setText(R.string.bad_signal_tip);
        ivMoveDevCloserTip.setVisibility(View.VISIBLE);
        break;
    }

  }

  @Override public void onGetDeviceNetlevelFail() {
    // Both failure callbacks only reveal the same hint and leave any values already shown in
    // place.
    noNetHint.setVisibility(View.VISIBLE);
  }

  @Override public void onGetDeviceNetDetailSuccess(NetInfo netInfo) {
    // Shows the SSID from the returned NetInfo.
    tvConnectedNetName.setText(netInfo.getSsid());
  }

  @Override public void onGetDeviceNetDetailFail() {
    noNetHint.setVisibility(View.VISIBLE);
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    deviceNetPresenter.release();
  }
}
