/*
 * Presenter for the GaltaNo home screen that takes the plugin from privacy consent to platform
 * authentication. checkPrivacyAgreed checks the stored terms state for the user and tells the
 * view; getDeviceInfo then picks a route: valid pre-auth info leads to checkDeviceSn, which
 * authenticates with a known SN or first asks the smart-home manager for one, falling back to the
 * camera list; without pre-auth an HMS code is fetched and exchanged for a token. Every route ends
 * in accountPresenter, so setAccountPresenterImpl must run first. agreeVersion is shared state,
 * overwritten by judgeInitSDK and sent with each authentication call.
 */
package com.garviza.video.plugin.c314.home;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.c314.auth.DeviceCorrectIdCache;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.privacy.TermOfServicePresenter;
import com.zendanor.video.account.privacy.TermOfServicePresenterImpl;
import com.zendanor.video.account.privacy.TermOfServiceStatusHelper;
import com.zendanor.video.account.privacy.ToSState;
import com.zendanor.video.device.CameraListManager;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GaltaNoPresenter extends BasePresenter<GaltaNoContract.GaltaNoView> implements GaltaNoContract.IGaltaNoPresenter {

    private final static String TAG = "GaltaNoPresenter";
    private TermOfServicePresenter tosPresenter;
    /**
     * Sent with every platform authentication call; replaced by the user's agreed terms version
     * whenever judgeInitSDK succeeds.
     */
    private String agreeVersion = "INTL-12QLNS7P-20231103-20220915";

    public GaltaNoPresenter(GaltaNoContract.GaltaNoView attachedView) {
        super(attachedView);
        tosPresenter = new TermOfServicePresenterImpl(null);
    }

    @Override
    public void detach() {
        super.detach();
        // accountPresenter must have been set through setAccountPresenterImpl, or this call fails
        // on null.
        accountPresenter.detach();
    }

    private AccountPresenterImpl accountPresenter;

    @Override
    public void setAccountPresenterImpl(AccountPresenterImpl accountPresenter) {
        this.accountPresenter = accountPresenter;
    }

    /**
     * Returns true only when a stored terms state for uid exists, is agreed and its version passes
     * checkDeviceToSVersion, and mirrors that answer in PhoneUtil.isAgreeUserAgreement. On
     * success, if the plugin has no agreement recorded yet, it records the user's agreement for
     * the device and reinitialises the SDK before remembering the agreed version.
     */
    private boolean judgeInitSDK(String uid) {
        //有已经登录的设备 使用这个设备的版本
        ToSState toSState = TermOfServiceStatusHelper.getDeviceToSState(uid);
        boolean isPrivacyAgree = (toSState != null && toSState.agree && TermOfServiceStatusHelper.checkDeviceToSVersion(toSState.getVersion()));
        if (!isPrivacyAgree) {
            PhoneUtil.isAgreeUserAgreement = false;
            return false;
        }
        PhoneUtil.isAgreeUserAgreement = true;
        BaseRequest.appDid = null;
        //重新初始化sdk
        if (!TermOfServiceStatusHelper.getPluginTosState()) {
            TermOfServiceStatusHelper.modifyTermForDevice(uid, true, toSState.getVersion());
            VelravikApplication.get().initSdk(null);
        }
        // Later authentication calls send this version instead of the default.
        agreeVersion = toSState.getVersion();
        return true;
    }

    @Override
    public void checkPrivacyAgreed(String uid) {
        attachedView.loading();
        // Runs on every flavor for its side effects, even though the FenraVio branch below ignores
        // the result.
        boolean pluginAgree = judgeInitSDK(uid);
        // FenraVio always proceeds as agreed with needLogin true, whatever the stored state.
        if (VelravikApplication.isFlavorFenraVio()){
            attachedView.onPrivacyAgreed(true, false);
            return;
        }
        if (pluginAgree) {
            attachedView.onPrivacyAgreed(false, false);
        } else {
            // Loading is cancelled only here; on the agreed path this method leaves loading on.
            attachedView.cancelLoading();
            attachedView.onPrivacyNotAgree("INTL-12QLNS7P-20231103-20220915");
        }
    }

    @Override
    public void modifyTermsState(final String uid, boolean agree, String version, boolean needLogin) {
        // A null or empty version falls back to the default terms string.
        if (TextUtils.isEmpty(version)) {
            version = "INTL-12QLNS7P-20231103-20220915";
        }
        tosPresenter.modifyTermsState(uid, agree, version, needLogin);
    }

    @Override
    public void getDeviceInfo(boolean mIsOnlyGetPluginDeviceInfo, String devId) {
        // true only refreshes account info for the device through accountPresenter; false runs the
        // full authentication chain, starting with the pre-auth check.
        if (mIsOnlyGetPluginDeviceInfo) {
            accountPresenter.getIxraLiaInfo(1, devId, VelravikApplication.get().getDeviceName());
        } else {
            getHwInfo2GetDevInfo(devId);
        }
    }

    private void getHwInfo2GetDevInfo(String devId) {
        boolean isVerify = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
        Log.i(TAG, "getHwInfo2GetDevInfo verifyPreAuthInfo：" + isVerify);
        if (isVerify) {
            String trdCloudToken = PreAuthStorageHelper.getInstance().getTrdCloudToken();
            // The third-party cloud token is stored on the application before checkDeviceSn uses
            // it.
            VelravikApplication.get().setThirdCloudToken(trdCloudToken);
            //使用预认证流程的，已经获取过devInfo了，所以后面就不用获取了。
            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "UPDATE_RELOGIN" + VelravikApplication.get().getVersionName(), Integer.valueOf(1));
            checkDeviceSn(devId, trdCloudToken);
        } else {
            // No valid pre-auth info: authenticate through an HMS code instead.
            onNotHavePreAuthInfo(devId);
        }
    }

    @Override
    public void checkDeviceSn(String devId, String trdCloudToken) {
        String sn = VelravikApplication.get().getDeviceSN();
        // A cached SN authenticates directly; otherwise the SN is first fetched from the
        // smart-home manager.
        if (!TextUtils.isEmpty(sn)) {
            Log.w(TAG, "checkDeviceSn");
            AuthWithPlatfrom(sn, devId, trdCloudToken);
        } else {
            getSnFromHw(devId, trdCloudToken);
        }
    }


    @Override
    public void getCameraList(String mDevId, String trdCloudToken, boolean needAdd, boolean isRefreshShare) {
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始获取设备列表 getCameraList");
        CameraListManager.INSTANCE.getCameraList(new CameraListManager.GetCameraLister() {
            @Override
            public void onGetCameraSuccess(ArrayList<PlugDevInfo> devList, PlugDevInfo mDeviceInfo) {
                Log.i(TAG, "onGetCameraSuccess() size =" + devList.size());
                if (mDeviceInfo != null) {
                    Log.i(TAG, "onGetCameraSuccess() getTrd_cloud_sn =" + mDeviceInfo.getTrd_cloud_sn());
                }
                List<PlugDevInfo> deviceInfos = new ArrayList<>();
                // needAdd sends the whole list; otherwise a one-element list holding only
                // mDeviceInfo.
                if (needAdd) {
                    deviceInfos = devList;
                } else {
                    deviceInfos.add(mDeviceInfo);
                }
                accountPresenter.getIxraLiaInfoZipPrivacy(agreeVersion, attachedView, 1, mDevId, trdCloudToken, VelravikApplication.get().getHiLinkPluginAppID(), "", deviceInfos, false, isRefreshShare);
            }

            @Override
            public void onGetFailed(int errCode, String errInfo, String response) {
                Log.d(TAG, "getCameraList onFailure " + " code: " + errCode + "  getCameraList msg: " + errInfo + "  getCameraList response: " + response);
                // During a share refresh a failure is only logged, so the view is not told of the
                // error.
                if (!isRefreshShare) {
                    attachedView.onGetCameraListFail(errCode, errInfo, response);
                }

            }
        });
    }

    @Override
    public void reGetVelravikToken(String devId) {
        // Reruns the HMS code login directly, skipping the pre-auth check.
        onNotHavePreAuthInfo(devId);
    }

    /*使用deviceSN void getIxraLiaInfoZipPrivacy*/
    private void AuthWithPlatfrom(String sn, String devId, String trdCloudToken) {
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "sn获取成功！！开始鉴权");
        // Builds a single device record from the SN, the given device id and values cached on the
        // application and ProductFeature; the scope is derived from the product id.
        List<PlugDevInfo> deviceInfos = new ArrayList<>();
        PlugDevInfo info = new PlugDevInfo();
        info.device_id = devId;
        info.trd_cloud_sn = sn;
        info.like_name = VelravikApplication.get().getDeviceName();
        info.trd_cloud_devid = VelravikApplication.get().getHuaweiDeviceId();
        info.trd_cloud_role = VelravikApplication.get().getRole();
        info.trd_cloud_prod_id = ProductFeature.get().getPid();
        info.trd_cloud_scope = AppHelper.getScopeFromPid(info.trd_cloud_prod_id);
        Log.i(TAG, "AuthWithPlatfrom() devinfo = " + info);
        deviceInfos.add(info);
        accountPresenter.getIxraLiaInfoZipPrivacy(agreeVersion, attachedView, 1, devId, trdCloudToken, VelravikApplication.get().getHiLinkPluginAppID(), "", deviceInfos, false, false);
    }

    private void getSnFromHw(String devId, String trdCloudToken) {
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始获取sn！！");
        AppHelper.getSmartHomeManager().getDeviceInfo(VelravikApplication.get().getHuaweiDeviceId(), new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.i(TAG, "getDeviceInfo onSuccess() " + data);
                try {
                    // Expects data shaped like {"devInfo":{"sn":...,"prodId":...}}; a missing key
                    // or malformed text throws and lands in the catch below, which falls back to
                    // the camera list.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectDev = jsonObject.getJSONObject("devInfo");
                    String sn = jsonObjectDev.getString("sn");
                    String prodId = jsonObjectDev.getString("prodId");
                    if (!TextUtils.isEmpty(prodId)) {
                        // The product id is updated before AuthWithPlatfrom reads it, so the scope
                        // it derives matches this device.
                        ProductFeature.get().setPid(prodId);
                    }
                    if (!TextUtils.isEmpty(sn)) {
                        // Caching the SN lets the next checkDeviceSn skip this query.
                        VelravikApplication.get().setDeviceSN(sn);
                        AuthWithPlatfrom(sn, devId, trdCloudToken);
                    } else {
                        // Without an SN the device record comes from the camera list instead, with
                        // needAdd and isRefreshShare both false, so only the current device is
                        // sent and a failure reaches the view.
                        getCameraList(devId, trdCloudToken, false, false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getDeviceInfo Exception()", e);
                    getCameraList(devId,trdCloudToken,false,false);
                }
            }

            @Override
            public void onFailure(int code, String msg, String errData) {
                Log.e(TAG, "getDeviceInfo onFailure()" + code + msg + "，" + errData);
                // A failed query also falls back to the camera list.
                getCameraList(devId,trdCloudToken,false,false);
            }
        });
    }


    /**
     * 解析返回param预认证参数失败/没有预认证参数，则走该鉴权流程。
     */
    private void onNotHavePreAuthInfo(String mDevId) {
        // A one-element array lets the anonymous callback store the code, since a plain local
        // captured by it would have to be effectively final.
        final String[] hmsCodeStr = new String[1];
        // A loading indicator is shown only when no user token is cached yet.
        if(TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            attachedView.loading();
        }
        DeviceCorrectIdCache.getInstance().clearCache();
        // The timer starts before the request; in this method only the success callback stops it,
        // while the failure path reports onGetHMSCodeFailed instead.
        attachedView.startHmsCodeTimer();
        VelravikApplication.get().setPluginEventLoginActionTime(System.currentTimeMillis());
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始getHmsCode");
        AppHelper.getSmartHomeManager().getHmsCode(VelravikApplication.get().getHiLinkPluginAppID(), new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String data, String param) {
                TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "获取HMScode成功");
                // The callback can arrive after attachedView has become null; then the token
                // exchange is skipped and only an error is logged.
                if (attachedView != null) {
                    attachedView.stopHmsCodeTimer();
                    Pecker.appendActionLink("%s_getHmsCode_success", TAG);
                    Log.i(TAG, "fromFenraVioOrHuwei, begin auth  S :" + data + "S1: " + param + "   getDeviceId:" + VelravikApplication.get().getDeviceId_2() + "   ThirdMode.CODE: " + ThirdMode.CODE.getType());
                    hmsCodeStr[0] = data;
                    // Exchanges the HMS code for a token using the plugin's device id and the CODE
                    // third-party mode.
                    accountPresenter.getVelravikToken(1, AccountType.getAccoutType(7), hmsCodeStr[0], 0, 0, "", "", VelravikApplication.get().getDeviceId_2(), ThirdMode.CODE.getType());
                } else {
                    Log.e(TAG, "attachedView == null");
                }
            }

            @Override
            public void onFailure(int code, String msg, String errData) {
                if (attachedView != null) {
                    attachedView.onGetHMSCodeFailed("fromFenraVioOrHuwei", code, msg, errData);
                }
            }
        });
    }
}
