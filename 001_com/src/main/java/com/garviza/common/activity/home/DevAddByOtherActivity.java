/*
 * Tells the user that a device is already bound to another account, showing that account masked
 * and naming the cloud it is bound to, and loads the device's photo. The tip text depends on
 * whether the product is a doorbell and on the isToHuawei extra; doorbells also hide both unbind
 * views. The photo comes from an RxJava request whose Disposable is kept in photoDisposable and
 * disposed in onDestroy. The back key and back button clear the activity stack, and the other
 * buttons open offline settings or the unbind page for this device.
 */
package com.garviza.common.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.offline.OfflineSettingActivity;
import com.garviza.common.activity.web.DevUnbindActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityDevAddByOtherBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.DataMasker;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DevAddByOtherActivity extends BaseActivity {

    public String deviceId;
    public String ownerAccount;
    public boolean isToHuawei;
    public ImageView photoView;
    /**
     * Set in onSubscribe so onDestroy can stop the photo request.
     */
    private Disposable photoDisposable;

    /**
     * onCreate reads these back under the same three string keys.
     */
    public static void startActivity(Context context, String ownerAccount, String deviceId,  boolean isToHuawei) {
        Intent intent = new Intent(context, DevAddByOtherActivity.class);
        intent.putExtra("ownerAccount", ownerAccount);
        intent.putExtra("isToHuawei", isToHuawei);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * Finishes, then clears the activity stack as the back button does.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed()");
        super.onBackPressed();
        ActivityStack2.clearAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDevAddByOtherBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dev_add_by_other);
        setNeedUpdateWidthView(binding.mainBody);
        //初始化设备所属者手机号或者邮箱
        ownerAccount = getIntent().getStringExtra("ownerAccount");
        // Must be read before loadDevicePhoto, which puts it in the request list.
        deviceId = getIntent().getStringExtra("deviceId");
        loadDevicePhoto();
        isToHuawei = getIntent().getBooleanExtra("isToHuawei", false);

        // Doorbells name the cloud inside one string; other products pick one of two strings by
        // isToHuawei. Every branch masks ownerAccount before showing it.
        if (ProductFeature.get().isDoorBellDev()) {
            final String whichCloud = getString(isToHuawei ? R.string.huawei : R.string.garviza);
            binding.tvBindTip.setText(getString(R.string.add_by_other_tip_for_doorbell, whichCloud, DataMasker.maskSensitive(ownerAccount)));
        } else if (isToHuawei) {
            binding.tvBindTip.setText(getString(R.string.add_by_other_tip_to_huawei, DataMasker.maskSensitive(ownerAccount)));
        } else {
            binding.tvBindTip.setText(getString(R.string.add_by_other_tip_to_garviza, DataMasker.maskSensitive(ownerAccount)));
        }

        // Assigned after loadDevicePhoto starts; results are delivered through observeOn on the
        // main thread, which runs them after onCreate returns, so photoView is set by then.
        photoView = binding.devImg;

        binding.tvDevTitle.setText(ProductFeature.get().getProductName(this));

        // A static handler: it touches nothing in this activity and only clears the stack.
        binding.btnBack.setOnClickListener(DevAddByOtherActivity::onBackClick);

        binding.btnMoreCmd.setOnClickListener(this::onOfflineSettingClick);

        int color = VelravikApplication.get().getResources().getColor(R.color.hm_primary_blue);

        if (ProductFeature.get().isDoorBellDev()) {
            binding.tvLoginToUnbind.setVisibility(View.GONE);
            binding.tvUnbind.setVisibility(View.GONE);
        } else {
            // The colour int is concatenated into a font tag so the second string is drawn in it.
            String text1 = getString(R.string.unbind_2_1) + "<font color=\"" + color + "\">" + getString(R.string.unbind_2_2) + "</font>";
            binding.tvUnbind.setText(Html.fromHtml(text1));
            binding.tvUnbind.setOnClickListener(this::onUnbindClick);
        }
    }

    public final void loadDevicePhoto() {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // Requests base info for this single device. flatMap keeps only the first entry and turns
        // a null or empty list into an error, so a failed request and a missing device both end in
        // onError's grey image.
        Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(729, deviceIds)
                .flatMap(new Function<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> apply(DeviceBaseInfoResultV4 deviceBaseInfoResult) {
                        List<DeviceBaseInfo> baseInfoList = deviceBaseInfoResult.getDeviceBaseInfoList();
                        if (baseInfoList != null && !baseInfoList.isEmpty()) {
                            Log.e("getDeviceBaseInfo", "url = " + baseInfoList.get(0).getPhotoPath());
                            return Observable.just(baseInfoList.get(0));
                        }
                        return Observable.error(new Throwable("get device base info fail"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceBaseInfo>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        photoDisposable = d;
                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        // Loads through the application context with the grey device image as
                        // placeholder.
                        GlideUtil.loadStringNoTransform(getApplicationContext(), deviceBaseInfo.getPhotoPath(), R.drawable.img_dev_grey, photoView);
                    }


                    @Override
                    public void onError(Throwable e) {
                        photoView.setImageDrawable(getResources().getDrawable(R.drawable.img_dev_grey));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroy() {
        // Disposing before the base teardown stops onNext or onError from writing to photoView
        // afterwards.
        if (photoDisposable != null) {
            photoDisposable.dispose();
        }
        super.onDestroy();
    }

    public static void onBackClick(View v) {
        ActivityStack2.clearAll();
    }

    private void onOfflineSettingClick(View v) {
        OfflineSettingActivity.startActivity(this);
    }

    /**
     * Reachable only for non-doorbell products, the only case where this listener is set.
     */
    private void onUnbindClick(View v) {
        DevUnbindActivity.startActivity(this, deviceId);
    }
}
