/*
 * Lets the user choose between two picture orientations for the device named by the "deviceId"
 * extra. onCreate reads that id, creates a FlipPresenter with this screen as its IFlipView, asks
 * it for the device's current flip, and shows a two-row single-choice list. The presenter answers
 * through onGetFlip, which moves the check, through onSetFlipSuccess, which shows a toast and
 * closes, or through onError. Picking a row in onSelect turns its position into a FlipType and
 * sends it through the presenter, fetching the device from DeviceCache each time.
 */
package com.velravik.video.settings.orientation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;
import com.velravik.video.settings.frame.presenter.FlipPresenter;
import com.velravik.video.settings.frame.view.IFlipView;
import com.velravik.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrientationSettingActivity extends BaseActivity implements IFlipView, OnSingleCheckSelectCallback {

  FlipPresenter mPresenter;

  @BindView(R.id.velravik_setting_device_power_freq_lv)
  ListView powerLv;

  private String mDeivceId;

  @OnClick(R.id.velravik_socket_title_back)
  void onClickBack() {
    finish();
  }


  /**
   * Opens this screen for one device; the id travels in the "deviceId" extra that loadIntent reads
   * back.
   */
  public static void startActivity(Activity ctx, String deviceId) {
    Intent i = new Intent(ctx, OrientationSettingActivity.class);
    i.putExtra("deviceId", deviceId);
    ctx.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_orientation_setting);
    ButterKnife.bind(this);
    // Must run before the presenter calls, because getFlips here and setFlip in onSelect both look
    // up the device by mDeivceId.
    loadIntent();

    mPresenter = new FlipPresenter(this);
    // The current orientation reaches the list only through onGetFlip, which acts only once the
    // adapter below has been set.
    mPresenter.getFlips(DeviceCache.getInstance().getDevice(mDeivceId));

    // Row order matters: position 0 is upright and position 1 is vertical, matching the mappings
    // in onSelect and onGetFlip.
    List<String> dataList = new ArrayList<>();
    dataList.add(getString(R.string.upright));
    dataList.add(getString(R.string.screen_vertical));
    // Row 0 is checked until onGetFlip reports the device's actual value.
    powerLv.setAdapter(new SingleCheckAdapter(this, dataList, 0, this));
  }

  /**
   * Takes the device id from the launching intent and calls finish() if the intent is absent or
   * the id is empty.
   */
  private void loadIntent() {
    Intent i = getIntent();
    if (null == i) {
      finish();
    }

    String deivceId = i.getStringExtra("deviceId");
    if (TextUtils.isEmpty(deivceId)) {
      finish();
    }

    mDeivceId = deivceId;
  }

  @Override
  public void onSelect(View v, String data, int position) {
    // Position 0 maps to UPRIGHT, and any other position, such as 1, maps to VERTICAL.
    FlipType type = position == 0 ? FlipType.UPRIGHT : FlipType.VERTICAL;
    mPresenter.setFlip(DeviceCache.getInstance().getDevice(mDeivceId), type);
  }

  @Override
  public void onGetFlip(FlipType flipType) {
    ListAdapter temp = powerLv.getAdapter();
    if (null != temp) {
      ((SingleCheckAdapter) temp).setSelectItem(flipType == FlipType.UPRIGHT ? 0 : 1);
    }
  }

  @Override
  public void onSetFlipSuccess() {
    // After a confirmed change the screen shows a toast and closes, so one successful pick ends
    // the flow.
    ToastUtil.showToast(getApplicationContext(), R.string.success);
    finish();
  }

  @Override
  public void onError(String error) {
    // The error dialog is skipped while the activity is paused, so it is not shown over another
    // screen.
    if (!isActivityPaused()) {
      ErrorDialog.create(this, error).show();
    }
  }
}
