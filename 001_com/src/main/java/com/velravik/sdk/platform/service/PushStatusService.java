/*
 * Exposes the platform's push settings as reactive streams: user, device and message-type
 * switches, guard and do-not-disturb plans, push duration, daily message status, token reporting,
 * push platform selection and WeChat binding. Nearly every request method follows the same path.
 * It builds a fresh PushServiceInterface proxy from ApiServiceFactory and packs its arguments into
 * the matching request object. It then hands the proxy's call and that same request to an
 * anonymous PlatformObservableWrapper and returns the wrapper's get() stream of Result objects.
 * The short reportPushMetaData overload instead delegates to the full one, and it and the four
 * do-not-disturb methods return RxJava 1 streams through RxBridge.toV1. Apart from the shared
 * instance, nothing is kept between calls.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.PushServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.v5.message.GetUserPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.message.SetUserPushSwitchRequest;
import com.velravik.sdk.platform.entity.v5.UndisturbedModePlan;
import com.velravik.sdk.platform.request.v5.push.DelDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanSwitchRequest;
import com.velravik.sdk.platform.response.v5.push.DelDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetDoNotDisturbPlanSwitchResponse;
import com.velravik.sdk.platform.result.v5.push.DelDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetDoNotDisturbPlanSwitchResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetChMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetChMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.response.message.v5.GetUserPushSwitchResponse;
import com.velravik.sdk.platform.response.message.v5.SetUserPushSwitchResponse;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetChMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.result.message.v5.GetUserPushSwitchResult;
import com.velravik.sdk.platform.result.message.v5.SetUserPushSwitchResult;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetChMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult;
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult;
import com.velravik.sdk.platform.result.v5.push.GetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.UnbindWechatPushResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class PushStatusService extends ModuleService {

    /**
     * Holds the single shared instance. It is volatile so that a thread seeing it non-null in the
     * unlocked check also sees a fully constructed object.
     */
    private static volatile PushStatusService mInstance = null;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists. The
     * inner check, made while holding the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static PushStatusService getInstance() {
        if (mInstance == null) {
            synchronized (PushStatusService.class) {
                if (mInstance == null) {
                    mInstance = new PushStatusService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private PushStatusService() {
    }

    /**
     * Deletes guard plan planNo on deviceId; id, deviceId and planNo go into the request
     * unchanged, with no checks here.
     */
    public Observable<DelSafeGuardPlanResult> delSafeGuardPlan(int id, String deviceId, int planNo) {
        // A new proxy is created on every call instead of being kept in a field; every method
        // below does the same.
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        DelSafeGuardPlanRequest request = new DelSafeGuardPlanRequest(id, deviceId, planNo);

        // The empty braces create an anonymous subclass, so the Response and Result type arguments
        // are kept in its generic superclass at runtime where reflection can read them. A plain
        // new without braces would erase them. The same request object is passed along with the
        // call it produced.
        return new PlatformObservableWrapper<DelSafeGuardPlanResponse, DelSafeGuardPlanResult>(rxService.delSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * Takes a single deviceId and returns the GetChMsgTypePushSwitch result through the same
     * build-and-wrap path as delSafeGuardPlan.
     */
    public Observable<GetChMsgTypePushSwitchResult> getChMsgTypePushSwitch(int id, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetChMsgTypePushSwitchRequest request = new GetChMsgTypePushSwitchRequest(id, deviceId);

        return new PlatformObservableWrapper<GetChMsgTypePushSwitchResponse, GetChMsgTypePushSwitchResult>(rxService.getChMsgTypePushSwitch(request), request, true) {
        }.get();
    }

    /**
     * Takes one deviceId, unlike getMsgStatusByDay and getPushDuration, which accept a list of
     * devices.
     */
    public Observable<GetMsgPushSwitchResult> getMsgPushSwitch(int id, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetMsgPushSwitchRequest request = new GetMsgPushSwitchRequest(id, deviceId);

        return new PlatformObservableWrapper<GetMsgPushSwitchResponse, GetMsgPushSwitchResult>(rxService.getMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * Queries several devices in one request. msgType, beginTime and days are forwarded without
     * conversion or range checks, so an empty list or zero days reach GetMsgStatusByDayRequest
     * exactly as given.
     */
    public Observable<GetMsgStatusByDayResult> getMsgStatusByDay(final int id, final List<String> deviceIds,
                                                                 final PushMsgType msgType, final long beginTime, final int days) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetMsgStatusByDayRequest request = new GetMsgStatusByDayRequest(id, deviceIds, msgType, beginTime, days);

        return new PlatformObservableWrapper<GetMsgStatusByDayResponse, GetMsgStatusByDayResult>(rxService.getMsgStatusByDay(request), request, true) {
        }.get();
    }

    /**
     * Reads the message-type switches of one device. setMsgTypePushSwitch sends its switches as a
     * String-to-Integer map.
     */
    public Observable<GetMsgTypePushSwitchResult> getMsgTypePushSwitch(final int id, final String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetMsgTypePushSwitchRequest request = new GetMsgTypePushSwitchRequest(id, deviceId);

        return new PlatformObservableWrapper<GetMsgTypePushSwitchResponse, GetMsgTypePushSwitchResult>(rxService.getMsgTypePushSwitch(request), request, true) {
        }.get();
    }

    /**
     * Accepts a list of device ids, while setPushDuration writes one deviceId at a time.
     */
    public Observable<GetPushDurationResult> getPushDuration(final int id, final List<String> deviceIds) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetPushDurationRequest request = new GetPushDurationRequest(id, deviceIds);

        return new PlatformObservableWrapper<GetPushDurationResponse, GetPushDurationResult>(rxService.getPushDuration(request), request, true) {
        }.get();
    }

    /**
     * Fetches the guard plans of one device; the Result type carries whatever
     * GetSafeGuardPlanResponse is turned into by the wrapper.
     */
    public Observable<GetSafeGuardPlanResult> getSafeGuardPlan(final int id, final String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetSafeGuardPlanRequest request = new GetSafeGuardPlanRequest(id, deviceId);

        return new PlatformObservableWrapper<GetSafeGuardPlanResponse, GetSafeGuardPlanResult>(rxService.getSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * Takes no arguments, so the request is built with its own defaults and, unlike every other
     * request method here, no id is passed in.
     */
    public Observable<GetUserPushSwitchResult> getUserPushSwitch() {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetUserPushSwitchRequest request = new GetUserPushSwitchRequest();

        return new PlatformObservableWrapper<GetUserPushSwitchResponse, GetUserPushSwitchResult>(rxService.getUserPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * Reports the push tokens without app key and alias, as the RxJava 1 stream the push
     * utilities chain on.
     */
    public rx.Observable<ReportPushMetaDataResult> reportPushMetaData(int id, List<PushPlatformInfo> pushPlatformInfoList) {
        // Delegates to the four-argument overload, so the request, proxy and wrapper are identical
        // to it; only the returned stream type changes at the end.
        return RxBridge.toV1(reportPushMetaData(id, pushPlatformInfoList, null, null));
    }

    /**
     * Sends the platform info list together with appKey and alias, both null when reached through
     * the short overload. The reply is read as a plain BaseResponse, and only the Result type is
     * specific to this call.
     */
    public Observable<ReportPushMetaDataResult> reportPushMetaData(final int id, final List<PushPlatformInfo> pushPlatformInfoList,
                                                                   final String appKey, final String alias) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        ReportPushMetaDataRequest request = new ReportPushMetaDataRequest(id, pushPlatformInfoList, appKey, alias);

        return new PlatformObservableWrapper<BaseResponse, ReportPushMetaDataResult>(rxService.reportPushMetaData(request), request, true) {
        }.get();
    }

    /**
     * The message is identified by a PushMsgTAG nested in ReportPushReceivedRequest. As with
     * reportPushMetaData, the reply is parsed only as BaseResponse.
     */
    public Observable<ReportPushReceivedResult> reportPushReceived(final int id, final ReportPushReceivedRequest.PushMsgTAG msgTag) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        ReportPushReceivedRequest request = new ReportPushReceivedRequest(id, msgTag);

        return new PlatformObservableWrapper<BaseResponse, ReportPushReceivedResult>(rxService.reportPushReceived(request), request, true) {
        }.get();
    }

    /**
     * selectedSDK, appKey, pushToken and the supported platform list go straight into
     * SelectPushPlatformRequest. Nothing is validated here, so null or empty values reach the
     * request as given.
     */
    public Observable<SelectPushPlatformResult> selectPushPlatform(final int id, final String selectedSDK,
                                                                   final String appKey, final String pushToken, final List<Integer> supportedPlatform) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SelectPushPlatformRequest request = new SelectPushPlatformRequest(id, selectedSDK, appKey, pushToken, supportedPlatform);

        return new PlatformObservableWrapper<SelectPushPlatformResponse, SelectPushPlatformResult>(rxService.selectPushPlatform(request), request, true) {
        }.get();
    }

    /**
     * Sends the overall switches as a String-to-Integer map together with channelSwitch, which is
     * a map of such maps keyed by Integer. It answers with the same SetMsgTypePushSwitchResponse
     * and Result types as setMsgTypePushSwitch, so callers can handle both alike.
     */
    public Observable<SetMsgTypePushSwitchResult> setChMsgTypePushSwitch(final int id, final String deviceId,
                                                                         final Map<String, Integer> totalMsgTypeSwitch,
                                                                         final Map<Integer, Map<String, Integer>> channelSwitch) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetChMsgTypePushSwitchRequest request = new SetChMsgTypePushSwitchRequest(id, deviceId, totalMsgTypeSwitch, channelSwitch);

        return new PlatformObservableWrapper<SetMsgTypePushSwitchResponse, SetMsgTypePushSwitchResult>(rxService.setChMsgTypePushSwitch(request), request, true) {
        }.get();
    }

    /**
     * openSwitch is passed to the request as a boolean, and the reply is read only as
     * BaseResponse.
     */
    public Observable<SetMsgPushSwitchResult> setMsgPushSwitch(final int id, final String deviceId, final boolean openSwitch) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetMsgPushSwitchRequest request = new SetMsgPushSwitchRequest(id, deviceId, openSwitch);

        return new PlatformObservableWrapper<BaseResponse, SetMsgPushSwitchResult>(rxService.setMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * msgTypeSwitch maps a String key to an Integer value and is handed to the request as is; an
     * empty map is sent unchanged.
     */
    public Observable<SetMsgTypePushSwitchResult> setMsgTypePushSwitch(final int id, final String deviceId,
                                                                       final Map<String, Integer> msgTypeSwitch) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetMsgTypePushSwitchRequest request = new SetMsgTypePushSwitchRequest(id, deviceId, msgTypeSwitch);

        return new PlatformObservableWrapper<SetMsgTypePushSwitchResponse, SetMsgTypePushSwitchResult>(rxService.setMsgTypePushSwitch(request), request, true) {
        }.get();
    }

    /**
     * second is forwarded unchanged with no range check, so zero or negative values reach
     * SetPushDurationRequest as given.
     */
    public Observable<SetPushDurationResult> setPushDuration(final int id, final String deviceId, final int second) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetPushDurationRequest request = new SetPushDurationRequest(id, deviceId, second);

        return new PlatformObservableWrapper<SetPushDurationResponse, SetPushDurationResult>(rxService.setPushDuration(request), request, true) {
        }.get();
    }

    /**
     * Copies the entity field by field into the request's own nested plan type, which keeps the
     * wire field names (plan_id, item_switch, weekday_count and so on) out of SafeGuardPlan. A
     * null safeGuardPlan throws NullPointerException at the first getter.
     */
    public Observable<SetSafeGuardPlanResult> setSafeGuardPlan(final int id, final String deviceId, final SafeGuardPlan safeGuardPlan) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetSafeGuardPlanRequest.SafeGuardPlan requestPlan = new SetSafeGuardPlanRequest.SafeGuardPlan();
        requestPlan.plan_id = safeGuardPlan.getPlanNo();
        requestPlan.item_switch = safeGuardPlan.getOpenStatus();
        requestPlan.weekday_count = safeGuardPlan.getDays();
        requestPlan.start_time = safeGuardPlan.getStartTime();
        // end_time takes getKeepTime unchanged. setDoNotDisturbPlan instead derives its end_time
        // with SetDoNotDisturbPlanRequest.getEndTime from start and keep time.
        requestPlan.end_time = safeGuardPlan.getKeepTime();
        requestPlan.time_zone = safeGuardPlan.getTimeZone();

        // There are always seven slots, and the loop writes each boolean as 1 or 0; for example
        // {true, false, true} gives [1,0,1,0,0,0,0]. Slots beyond the input stay 0. The input must
        // hold at most seven entries, because an eighth index throws
        // ArrayIndexOutOfBoundsException.
        int[] weekdays = new int[7];
        for (int i = 0; i < safeGuardPlan.getPlanExistOfDays().length; i++) {
            weekdays[i] = safeGuardPlan.getPlanExistOfDays()[i] ? 1 : 0;
        }
        requestPlan.weekday = weekdays;

        // The request is built only after requestPlan is fully filled, because it receives that
        // plan object.
        SetSafeGuardPlanRequest request = new SetSafeGuardPlanRequest(id, deviceId, requestPlan);

        return new PlatformObservableWrapper<SetSafeGuardPlanResponse, SetSafeGuardPlanResult>(rxService.setSafeGuardPlan(request), request, true) {
        }.get();
    }

    /**
     * Turns plan planNo on or off by number alone, without sending the plan's times or weekdays.
     */
    public Observable<SetSafeGuardPlanSwitchResult> setSafeGuardPlanSwitch(final int id, final String deviceId,
                                                                           final int planNo, final boolean openSwitch) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetSafeGuardPlanSwitchRequest request = new SetSafeGuardPlanSwitchRequest(id, deviceId, planNo, openSwitch);

        return new PlatformObservableWrapper<SetSafeGuardPlanSwitchResponse, SetSafeGuardPlanSwitchResult>(rxService.setSafeGuardPlanSwitch(request), request, true) {
        }.get();
    }

    /**
     * Changes the user-level switch with an id, whereas getUserPushSwitch reads it without one.
     */
    public Observable<SetUserPushSwitchResult> setUserPushSwitch(final int id, final boolean openSwitch) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetUserPushSwitchRequest request = new SetUserPushSwitchRequest(id, openSwitch);

        return new PlatformObservableWrapper<SetUserPushSwitchResponse, SetUserPushSwitchResult>(rxService.setUserPushSwitch(request), request, true) {
        }.get();
    }

    // Do-not-disturb plans; these answer in RxJava 1, as their callers (the doorbell plugin) use it.

    public rx.Observable<GetDoNotDisturbPlanResult> getDoNotDisturbPlan(final int id, final String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetDoNotDisturbPlanRequest request = new GetDoNotDisturbPlanRequest(id, deviceId);
        // The wrapper produces an RxJava 3 stream exactly as in the methods above, and toV1
        // converts it only at the end.
        return RxBridge.toV1(new PlatformObservableWrapper<GetDoNotDisturbPlanResponse, GetDoNotDisturbPlanResult>(
                rxService.getDoNotDisturbPlan(request), request, true) {
        }.get());
    }

    /**
     * Builds the request plan from an UndisturbedModePlan. The weekday array comes ready from
     * getPlanIntOfDays, so the seven-slot conversion of setSafeGuardPlan is not repeated. A null
     * plan throws NullPointerException at the first getter.
     */
    public rx.Observable<SetDoNotDisturbPlanResult> setDoNotDisturbPlan(final int id, final String deviceId, final UndisturbedModePlan plan) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetDoNotDisturbPlanRequest.SafeGuardPlan requestPlan = new SetDoNotDisturbPlanRequest.SafeGuardPlan();
        requestPlan.plan_id = plan.getPlanNo();
        requestPlan.item_switch = plan.getOpenStatus();
        requestPlan.weekday_count = plan.getDays();
        requestPlan.start_time = plan.getStartTime();
        // end_time is derived from start time and keep time by
        // SetDoNotDisturbPlanRequest.getEndTime, not copied from the plan.
        requestPlan.end_time = SetDoNotDisturbPlanRequest.getEndTime(plan.getStartTime(), plan.getKeepTime());
        requestPlan.weekday = plan.getPlanIntOfDays();
        // time_zone is set only when the plan has one. Otherwise the field keeps whatever
        // SetDoNotDisturbPlanRequest.SafeGuardPlan holds after construction.
        if (plan.getTimeZone() != null) {
            requestPlan.time_zone = plan.getTimeZone();
        }
        SetDoNotDisturbPlanRequest request = new SetDoNotDisturbPlanRequest(id, deviceId, requestPlan);
        return RxBridge.toV1(new PlatformObservableWrapper<SetDoNotDisturbPlanResponse, SetDoNotDisturbPlanResult>(
                rxService.setDoNotDisturbPlan(request), request, true) {
        }.get());
    }

    /**
     * Switches one do-not-disturb plan by planNo and open, without resending its times.
     */
    public rx.Observable<SetDoNotDisturbPlanSwitchResult> setDoNotDisturbPlanSwitch(final int id, final String deviceId,
                                                                                  final int planNo, final boolean open) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetDoNotDisturbPlanSwitchRequest request = new SetDoNotDisturbPlanSwitchRequest(id, deviceId, planNo, open);
        // Same pattern as getDoNotDisturbPlan: the RxJava 3 wrapper stream is converted to RxJava
        // 1 only as the final step.
        return RxBridge.toV1(new PlatformObservableWrapper<SetDoNotDisturbPlanSwitchResponse, SetDoNotDisturbPlanSwitchResult>(
                rxService.setDoNotDisturbPlanSwitch(request), request, true) {
        }.get());
    }

    /**
     * Deletes do-not-disturb plan planNo on deviceId; the arguments go into the request unchanged.
     */
    public rx.Observable<DelDoNotDisturbPlanResult> delDoNotDisturbPlan(final int id, final String deviceId, final int planNo) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        DelDoNotDisturbPlanRequest request = new DelDoNotDisturbPlanRequest(id, deviceId, planNo);
        return RxBridge.toV1(new PlatformObservableWrapper<DelDoNotDisturbPlanResponse, DelDoNotDisturbPlanResult>(
                rxService.delDoNotDisturbPlan(request), request, true) {
        }.get());
    }

    /** Whether a WeChat account receives this device's messages. */
    public Observable<CheckBindWechatPushResult> checkBindWechatPush(int reqId, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        CheckBindWechatPushRequest request = new CheckBindWechatPushRequest(reqId, deviceId);
        // reqId goes into the request as its first argument, in the place where the methods above
        // pass id.
        return new PlatformObservableWrapper<CheckBindWechatPushResponse, CheckBindWechatPushResult>(rxService.checkBindWechatPush(request), request, true) {
        }.get();
    }

    /** The QR code that binds a WeChat account to this device's messages. */
    public Observable<GetPushWechatQrCodeResult> getPushWechatQrCode(int reqId, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetPushWechatQrCodeRequest request = new GetPushWechatQrCodeRequest(reqId, deviceId);
        // The result carries whatever the wrapper builds from GetPushWechatQrCodeResponse; this
        // method does not read the code itself.
        return new PlatformObservableWrapper<GetPushWechatQrCodeResponse, GetPushWechatQrCodeResult>(rxService.getPushWechatQrCode(request), request, true) {
        }.get();
    }

    /**
     * Reads the WeChat message switch of one device through the same build-and-wrap path as the
     * other calls.
     */
    public Observable<GetWechatMsgPushSwitchResult> getWechatMsgPushSwitch(int reqId, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        GetWechatMsgPushSwitchRequest request = new GetWechatMsgPushSwitchRequest(reqId, deviceId);
        return new PlatformObservableWrapper<GetWechatMsgPushSwitchResponse, GetWechatMsgPushSwitchResult>(rxService.getWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * isPushMsg is sent as is. The reply is read as BaseResponse, while the other WeChat calls
     * each have their own Response type.
     */
    public Observable<SetWechatMsgPushSwitchResult> setWechatMsgPushSwitch(int reqId, String deviceId, boolean isPushMsg) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        SetWechatMsgPushSwitchRequest request = new SetWechatMsgPushSwitchRequest(reqId, deviceId, isPushMsg);
        return new PlatformObservableWrapper<BaseResponse, SetWechatMsgPushSwitchResult>(rxService.setWechatMsgPushSwitch(request), request, true) {
        }.get();
    }

    /**
     * Removes the WeChat binding for deviceId; the proxy method it calls is unbindWechatPush.
     */
    public Observable<UnbindWechatPushResult> unBindWechatPush(int reqId, String deviceId) {
        PushServiceInterface rxService = new ApiServiceFactory<>(PushServiceInterface.class).createRxService();
        UnBindWechatPushRequest request = new UnBindWechatPushRequest(reqId, deviceId);
        return new PlatformObservableWrapper<UnbindWechatPushResponse, UnbindWechatPushResult>(rxService.unbindWechatPush(request), request, true) {
        }.get();
    }
}
