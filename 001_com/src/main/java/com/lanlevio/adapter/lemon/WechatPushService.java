package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.platform.result.push.CheckBindWechatPushResult;
import com.garviza.doorbell.platform.result.push.GetPushWechatQrCodeResult;
import com.garviza.doorbell.platform.result.push.GetWechatMsgPushSwitchResult;
import com.garviza.doorbell.platform.result.push.SetWechatMsgPushSwitchResult;
import com.garviza.doorbell.platform.result.push.UnbindWechatPushResult;
import com.velravik.sdk.platform.api.v5.PushServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The WeChat push calls of the platform's push API (binding, QR code, switch), made the same way
 * as PushStatusService's calls.
 */
public class WechatPushService extends ModuleService {

    private static volatile WechatPushService instance;

    public static WechatPushService getService() {
        if (instance == null) {
            synchronized (WechatPushService.class) {
                if (instance == null) {
                    instance = new WechatPushService();
                }
            }
        }
        return instance;
    }

    private PushServiceInterface api() {
        return new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
    }

    public Observable<CheckBindWechatPushResult> checkBindWechatPush(int id, String deviceId) {
        CheckBindWechatPushRequest request = new CheckBindWechatPushRequest(id, deviceId);
        return new PlatformObservableWrapper<CheckBindWechatPushResponse, CheckBindWechatPushResult>(api().checkBindWechatPush(request), request, true) {
        }.get();
    }

    public Observable<GetPushWechatQrCodeResult> getPushWechatQrCode(int id, String deviceId) {
        GetPushWechatQrCodeRequest request = new GetPushWechatQrCodeRequest(id, deviceId);
        return new PlatformObservableWrapper<GetPushWechatQrCodeResponse, GetPushWechatQrCodeResult>(api().getPushWechatQrCode(request), request, true) {
        }.get();
    }

    public Observable<GetWechatMsgPushSwitchResult> getWechatMsgPushSwitch(int id, String deviceId) {
        GetWechatMsgPushSwitchRequest request = new GetWechatMsgPushSwitchRequest(id, deviceId);
        return new PlatformObservableWrapper<GetWechatMsgPushSwitchResponse, GetWechatMsgPushSwitchResult>(api().getWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    public Observable<SetWechatMsgPushSwitchResult> setWechatMsgPushSwitch(int id, String deviceId, boolean isPushMsg) {
        SetWechatMsgPushSwitchRequest request = new SetWechatMsgPushSwitchRequest(id, deviceId, isPushMsg);
        return new PlatformObservableWrapper<BaseResponse, SetWechatMsgPushSwitchResult>(api().setWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    public Observable<UnbindWechatPushResult> unBindWechatPush(int id, String deviceId) {
        UnBindWechatPushRequest request = new UnBindWechatPushRequest(id, deviceId);
        return new PlatformObservableWrapper<UnbindWechatPushResponse, UnbindWechatPushResult>(api().unbindWechatPush(request), request, true) {
        }.get();
    }
}
