/*
 * Shows a device already bound by another account: its photo, the product name, a tip with the
 * owner account masked, and links to offline settings and unbinding. The caller passes the owner
 * account, the device id and a flag as intent extras; the flag picks one of two tip strings.
 * onCreate reads the extras and starts an asynchronous fetch of the device's base info. The result
 * reaches the screen through photoView, and the subscription is kept in photoDisposable so
 * onDestroy can dispose it.
 */
package com.zendanor.video.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.offline.OfflineSettingActivity;
import com.garviza.common.databinding.ActivityDevAddByOtherBinding;
import com.garviza.video.web.DevUnbindActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.lanlevio.adapter.lemon.DataMasker;
import com.lanlevio.adapter.lemon.ActivityStack2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DevAddByOtherActivity extends BaseActivity {

  /**
   * Assigned in onCreate from the binding; both result callbacks of the photo request write to it.
   */
  ImageView photoView;

  String ownerAccount;
  String deviceId;

  boolean isToHuawei;
  /**
   * Stays null until the subscription starts; onDestroy checks for that before disposing.
   */
  private Disposable photoDisposable;

  private void onOfflineSettingClick(View view) {
    OfflineSettingActivity.startActivity(this);
  }

  private void onUnbindClick(View view) {
    DevUnbindActivity.startActivity(this, deviceId);
  }

  /**
   * Requests base info for this one device and keeps only the first entry of the returned list. A
   * null or empty list is turned into an error, so the subscriber falls back to the grey device
   * image rather than getting nothing.
   */
  private void loadDevicePhoto() {
    List<String> dev = new ArrayList<>();
    dev.add(deviceId);
    Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, dev).
        flatMap(new Function<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
          @Override public Observable<DeviceBaseInfo> apply(DeviceBaseInfoResultV4 deviceBaseInfoResultV4)
              throws Throwable {
            List<DeviceBaseInfo> infoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
            if ((infoList == null) || (infoList.isEmpty())) {
              return Observable.error(new Throwable("get device base info fail"));
            }
            Log.e("getDeviceBaseInfo", "url = " + infoList.get(0).getPhotoPath());

            return Observable.just(infoList.get(0));
          }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DeviceBaseInfo>() {

          @Override public void onSubscribe(@NonNull Disposable d) {
            photoDisposable = d;
          }

          // observeOn routes this callback to the main thread, where the image view may be
          // updated.
          @Override public void onNext(DeviceBaseInfo t) {
            GlideUtil.loadStringNoTransform(getApplicationContext(), t.getPhotoPath(), R.drawable.img_dev_grey, photoView);
          }

          // Covers both a failed request and the empty-list error raised in the flatMap above.
          @Override public void onError(Throwable e) {
            photoView.setImageDrawable(getResources().getDrawable(R.drawable.img_dev_grey));
          }

          @Override public void onComplete() {

          }
        });
  }
  /**
   * The extra keys must match the ones onCreate reads back.
   */
  public static void startActivity(Context context, String ownerAccount, String deviceId, boolean isToHuawei) {
    Intent intent = new Intent(context, DevAddByOtherActivity.class);
    intent.putExtra("ownerAccount", ownerAccount);
    intent.putExtra("isToHuawei", isToHuawei);
    intent.putExtra("deviceId", deviceId);
    context.startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    // Disposing stops further callbacks, which would otherwise write to photoView after the
    // activity is destroyed.
    if (photoDisposable != null) {
      photoDisposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    Log.i(TAG, "onBackPressed()");
    super.onBackPressed();
    ActivityStack2.clearAll();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityDevAddByOtherBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dev_add_by_other);
    setNeedUpdateWidthView(binding.mainBody);

    // deviceId must be read before loadDevicePhoto, which builds its request list from it.
    ownerAccount = getIntent().getStringExtra("ownerAccount");
    deviceId = getIntent().getStringExtra("deviceId");
    loadDevicePhoto();

    // A missing extra defaults to false, which selects the garviza tip.
    isToHuawei = getIntent().getBooleanExtra("isToHuawei", false);
    if (isToHuawei) {
      // ownerAccount passes through DataMasker.maskSensitive before it is shown.
      binding.tvBindTip.setText(getString(R.string.add_by_other_tip_to_huawei, DataMasker.maskSensitive(ownerAccount)));
    } else {
      binding.tvBindTip.setText(getString(R.string.add_by_other_tip_to_garviza, DataMasker.maskSensitive(ownerAccount)));
    }

    photoView = binding.devImg;
    binding.tvDevTitle.setText(ProductFeature.get().getProductName());
    // The on-screen back button only calls ActivityStack2.clearAll, while onBackPressed runs the
    // default back handling first.
    binding.btnBack.setOnClickListener(v -> ActivityStack2.clearAll());
    binding.btnMoreCmd.setOnClickListener(this::onOfflineSettingClick);

    // The color resource is resolved through the application and placed in a font tag around the
    // second string, so only the trailing part of the unbind text is colored. A tap anywhere on
    // the view opens the unbind screen for deviceId.
    int color = VelravikApplication.get().getResources().getColor(R.color.hm_primary_blue);
    String dataString = getString(R.string.unbind_2_1) + "<font color=\"" + color + "\">" + getString(R.string.unbind_2_2) + "</font>";
    binding.tvUnbind.setText(Html.fromHtml(dataString));
    binding.tvUnbind.setOnClickListener(this::onUnbindClick);
  }
}
