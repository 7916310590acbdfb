/*
 * Lets the user pick one of three infrared night modes (off, on, auto) for a device, and shows a
 * checkmark image beside the chosen mode. startActivity passes the device id and the current mode
 * code as extras, and onCreate reads them to show the matching checkmark. Each tap sends the mode
 * through IRNightPresenterImpl and moves the checkmark at once. The presenter then calls
 * onSetTRState, which shows a toast and closes the screen, or onError, which shows a failure
 * toast.
 */
package com.velravik.video.settings.configure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.velravik.video.settings.configure.presenter.IRNightPresenterImpl;
import com.velravik.video.settings.configure.view.IRNightView;
import com.zendanor.video.util.ToastUtil;

public class IRNightActivity extends BaseActivity implements IRNightView {

  @BindView(R.id.img_ir_off_right)
  ImageView imgOff;
  @BindView(R.id.img_ir_on_right)
  ImageView imgOn;
  @BindView(R.id.img_ir_auto_right)
  ImageView imgAuto;
  @BindView(R.id.velravik_socket_title_text)
  TextView titleTv;

  private IRNightPresenterImpl irNightPresenter;
  private String deviceId;
  private int irState;

  @OnClick({R.id.ir_auto_Layout})
  void onClickAuto(){
    // The request runs asynchronously, and the next line moves the checkmark before the device
    // answers. On failure, onError only shows a toast, so the checkmark stays on the tapped mode.
    irNightPresenter.setIRState(deviceId, IRNightMode.AUTO);
    setIRstate(IRNightMode.AUTO);
  }

  @OnClick({R.id.ir_on_Layout})
  void onClickOn(){
    irNightPresenter.setIRState(deviceId, IRNightMode.ON);
    setIRstate(IRNightMode.ON);
  }

  @OnClick({R.id.ir_off_Layout})
  void onClickOff(){
    irNightPresenter.setIRState(deviceId, IRNightMode.OFF);
    setIRstate(IRNightMode.OFF);
  }

  @OnClick({R.id.velravik_socket_title_back})
  void onClickBack(){
    finish();
  }

  public static void startActivity(Context context, String deviceId, int irState) {
    Intent intent = new Intent(context ,IRNightActivity.class);
    intent.putExtra("deviceId", deviceId);
    intent.putExtra("irState", irState);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_activity_irnight);
    ButterKnife.bind(this);
    irNightPresenter = new IRNightPresenterImpl(this);

    deviceId = getIntent().getStringExtra("deviceId");
    // A missing extra defaults to 0, which getIRNightMode maps to null, so setIRstate shows the
    // AUTO checkmark.
    irState = getIntent().getIntExtra("irState",0);
    // The title switches to R.string.ir_color_2 only when DeviceHelper.isRing reports true for the
    // cached device; otherwise the layout's own title stays.
    if (DeviceHelper.isRing(DeviceCache.getInstance().getDevice(deviceId))) {
      titleTv.setText(R.string.ir_color_2);
    }
    setIRstate(IRNightMode.getIRNightMode(irState));
  }

  /**
   * Receives the mode read by the presenter's getIRState; a null mode shows as AUTO.
   */
  @Override public void onGetIRState(IRNightMode irNightMode) {
     setIRstate(irNightMode);
  }

  @Override public void onSetTRState(IRNightMode irNightMode) {
    ToastUtil.showToast(getApplicationContext(),R.string.set_success);
    finish();
  }

  // Any mode other than ON or OFF (including null) is shown as AUTO
  private void setIRstate(IRNightMode irNightMode){

    if (irNightMode == IRNightMode.ON) {

      imgAuto.setVisibility(View.GONE);
      imgOff.setVisibility(View.GONE);
      imgOn.setVisibility(View.VISIBLE);

    } else if (irNightMode == IRNightMode.OFF) {

      imgAuto.setVisibility(View.GONE);
      imgOff.setVisibility(View.VISIBLE);
      imgOn.setVisibility(View.GONE);

    }else {

      imgAuto.setVisibility(View.VISIBLE);
      imgOff.setVisibility(View.GONE);
      imgOn.setVisibility(View.GONE);

    }

  }
  @Override
  public void onError(String errorMsg) {
    ToastUtil.showToast(getApplicationContext(), R.string.set_fail);
  }

}
