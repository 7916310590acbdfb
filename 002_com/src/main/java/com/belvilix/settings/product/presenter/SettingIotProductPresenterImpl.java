/*
 * Fetches product details, firmware versions and network info for one device and sends each piece
 * to the SettingProductView given at construction. Each public method starts its own RxJava 1
 * requests, and results are observed on the Android main thread, so every view callback runs
 * there. loadInfos reads through the model. checkFirmwave asks the OTA check service and on a
 * two-id failure retries once through checkFirmwaveAgain. loadNetInfo sends a command through the
 * device SDK for the cached Device.
 */
package com.belvilix.settings.product.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.ota.OtaCheckResult;
import com.velravik.sdk.ota.OtaUpgradeCheckService;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.product.SettingProductView;
import com.belvilix.settings.product.model.SettingProductModel;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingIotProductPresenterImpl implements SettingIotProductPresenter {

    private static final String TAG = "SettingIotProductPzt";

    /**
     * Both are set once by the constructor and never reassigned.
     */
    SettingProductModel model;
    SettingProductView view;

    public SettingIotProductPresenterImpl(SettingProductModel model, SettingProductView view) {
        this.model = model;
        this.view = view;
    }


    @Override
    public void loadInfos(final String deviceId) {
        Log.d(TAG, "loadInfos() called with: deviceId = [" + deviceId + "]");
        // This subscription only logs the Device or the error, and nothing from it reaches the
        // view.
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "loadInfos onError() called with: e = [" + e + "]");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Device device) {
                        Log.d(TAG, "onNext() called with: device = [" + device + "]");
                    }
                });
        // This request runs independently of the one above, so no order holds between their
        // callbacks.
        model.getDeviceBaseInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "loadInfos getDeviceBaseInfo deviceId=" + deviceId, e);
                        // Every other throwable, including a PlatformApiError with a different
                        // code, falls through to onGetDeviceDetailError.
                        if (e instanceof PlatformApiError) {
                            if (80021 == ((PlatformApiError) e).getPlatformErrorCode()) {
                                // platform error 80021 is not reported to the view
                                return;
                            }
                        }
                        view.onGetDeviceDetailError(e);
                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        // Each of the four fields is pushed separately, and all are skipped when
                        // view is null.
                        if (view != null) {
                            view.onGetSN(deviceBaseInfo.getSn());
                            view.onGetMAC(deviceBaseInfo.getMac());
                            view.onGetProducer(deviceBaseInfo.getFactoryName());
                            view.onGetProductType(deviceBaseInfo.getProductMode());
                        }
                    }
                });
    }

    @Override
    public void checkFirmwave(final String deviceId) {
        // The device id always comes first. The accessories id is appended only when the condition
        // below holds, so the list size is 1 or 2, and the error handler relies on that size.
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(deviceId);
        String accessoriesId = VelravikApplication.get().getAccessoriesId();
        // Both checks are needed: the application must hold a non-empty accessories id, and the
        // cached Device for deviceId must pass DeviceHelper.isDbPcnDevice.
        if (!TextUtils.isEmpty(accessoriesId) && DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            arrayList.add(accessoriesId);
            Log.i(TAG, " checkFirmwave() isDbPcnDevice");
        } else {
            Log.w(TAG, "accessoriesId =" + accessoriesId);
        }
        // A fresh trace id is made for each request, so a retry never reuses this one.
        int reqId = BaseRequest.createTraceId();
        Log.d(TAG, "checkFirmwave() called with: arrayList =" + arrayList + ",reqId=" + reqId);
        OtaUpgradeCheckService.getInstance().getRomCheck(reqId, arrayList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtaCheckResult>() {
                    @Override
                    public void call(OtaCheckResult otaCheckResult) {
                        Log.i(TAG, "checkFirmwave otaCheckResult " + otaCheckResult);

                        // With a null body nothing reaches the view, neither a version nor an
                        // error.
                        if (otaCheckResult.getBody() != null) {
                            String inside_ver = "";
                            String out_ver = "";
                            // An entry with fw_type 1 fills inside_ver, and any other type fills
                            // out_ver. For a body of [{fw_type 1, "A"}, {fw_type 2, "B"}], entry 0
                            // sets inside_ver to "A".
                            if (otaCheckResult.getBody().body.get(0).fw_type == 1) {
                                inside_ver = otaCheckResult.getBody().body.get(0).fw_cur_ver;
                            } else {
                                out_ver = otaCheckResult.getBody().body.get(0).fw_cur_ver;
                                Log.d(TAG, "checkFirmwave call body0 out_ver =" + out_ver);
                            }
                            // Entry 1, when present, writes into whichever slot its type selects,
                            // overwriting entry 0 if both share a type. In the example, entry 1
                            // sets out_ver to "B".
                            if (otaCheckResult.getBody().body.size() > 1) {//可能没有副mcu版本信息
                                if (otaCheckResult.getBody().body.get(1).fw_type == 1) {
                                    inside_ver = otaCheckResult.getBody().body.get(1).fw_cur_ver;
                                } else {
                                    out_ver = otaCheckResult.getBody().body.get(1).fw_cur_ver;
                                    Log.d(TAG, "checkFirmwave call body1 out_ver =" + out_ver);
                                }
                            }
                            Log.d(TAG, "checkFirmwave inside_ver " + inside_ver + ",out_ver=" + out_ver);
                            // The example above yields "A(B)". A body holding only {fw_type 1,
                            // "A"} leaves out_ver empty, and the view gets just "A".
                            if (TextUtils.isEmpty(out_ver)) {
                                Log.e(TAG, "checkFirmwave 服务器返回数据有误，无中继版本信息。");
                                view.onGetRomVer(inside_ver);//没有收到另一个MCU版本的数据
                            } else {
                                view.onGetRomVer(inside_ver + "(" + out_ver + ")");
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "checkFirmwave onError arrayList = " + String.valueOf(arrayList), throwable);
                        // A retry happens only when two ids were sent. The retry sends one id, so
                        // each checkFirmwave call retries at most once.
                        if (arrayList.size() == 2) {
                            checkFirmwaveAgain(deviceId);
                        } else {
                            view.onGetRomVerError(throwable);
                        }
                    }
                });
    }

    /**
     * Repeats the ROM check with only the device id.
     */
    private void checkFirmwaveAgain(String deviceId) {

        // Parses the body the same way as checkFirmwave, but errors here go straight to
        // onGetRomVerError with no further fallback.
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(deviceId);
        int reqId = BaseRequest.createTraceId();
        Log.d(TAG, "checkFirmwaveAgain() called with: arrayList =" + arrayList + ",reqId=" + reqId);
        OtaUpgradeCheckService.getInstance().getRomCheck(reqId, arrayList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtaCheckResult>() {
                    @Override
                    public void call(OtaCheckResult otaCheckResult) {
                        Log.d(TAG, "checkFirmwaveAgain otaCheckResult=" + otaCheckResult);
                        if (otaCheckResult.getBody() != null) {
                            String inside_ver = "";
                            String out_ver = "";
                            if (otaCheckResult.getBody().body.get(0).fw_type == 1) {
                                inside_ver = otaCheckResult.getBody().body.get(0).fw_cur_ver;
                            } else {
                                out_ver = otaCheckResult.getBody().body.get(0).fw_cur_ver;
                                Log.d(TAG, "checkFirmwaveAgain call body0 out_ver =" + out_ver);
                            }
                            if (otaCheckResult.getBody().body.size() > 1) {//可能没有副mcu版本信息
                                if (otaCheckResult.getBody().body.get(1).fw_type == 1) {
                                    inside_ver = otaCheckResult.getBody().body.get(1).fw_cur_ver;
                                } else {
                                    out_ver = otaCheckResult.getBody().body.get(1).fw_cur_ver;
                                    Log.d(TAG, "checkFirmwaveAgain call body1 out_ver =" + out_ver);
                                }
                            }
                            Log.d(TAG, "checkFirmwave inside_ver " + inside_ver + ",out_ver=" + out_ver);

                            // Unlike checkFirmwave, the parenthesised form is always sent. For a
                            // body of only {fw_type 1, "A"} the view gets "A()", followed by the
                            // onGetRomVerError call below.
                            view.onGetRomVer(inside_ver + "(" + out_ver + ")");
                            if (TextUtils.isEmpty(out_ver)) {
                                view.onGetRomVerError(new RuntimeException("服务器返回数据有误，无中继版本信息。"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "checkFirmwaveAgain ", throwable);
                        view.onGetRomVerError(throwable);
                    }
                });
    }

    @Override
    public void loadNetInfo(String deviceId) {
        Log.d(TAG, "loadNetInfo() called with: deviceId = [" + deviceId + "]");
        // The cached Device supplies getCmdDeviceInfo, which addresses the command to this device.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetNetInfoRequest getNetInfoRequest = new GetNetInfoRequest();
        // The request is sent with ch_no set to 1.
        getNetInfoRequest.setCh_no(1);
        // The SDK call is wrapped by RxBridge.toV1 so it can take the same rx observeOn and
        // subscribe calls used elsewhere here.
        RxBridge.toV1(Velravik.get().getDeviceSdk()
                .command()
                .getNetInfo(device.getCmdDeviceInfo(), getNetInfoRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNetInfoResponse>() {
                    @Override
                    public void call(GetNetInfoResponse getNetInfoResponse) {
                        // Only the IP address from the response is passed on to the view.
                        view.onGetIpAddress(getNetInfoResponse.getIpaddr());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "loadNetInfo called with: throwable ", throwable);
                        view.onGetIpFailed(throwable);
                    }
                });

    }
}
