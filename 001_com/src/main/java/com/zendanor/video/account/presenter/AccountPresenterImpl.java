/*
 * Runs the account and device-info steps of a login flow between an IAccountView and an
 * AccountModelImpl, and reports each outcome as a plugin event carrying the milliseconds elapsed
 * since the login action time. getVelravikToken gets and saves account credentials and pre-auth
 * data, then hands the third-cloud token to the view. The getIxraLiaInfo variants resolve
 * corrected device ids and a gallery id, store them in VelravikApplication and
 * DeviceCorrectIdCache, request device info, and map the plug status held in DeviceCache onto view
 * callbacks through handleResult or handleThrowable. The remaining methods check unread messages,
 * cloud state, promotional activities and the added state of a single device. Most network results
 * are observed on the Android main thread before the view is called.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import android.os.Handler;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.auth.DeviceCorrectIdCache;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.account.model.IAccountModel;
import com.zendanor.video.account.view.IAccountView;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.constant.AchieveType;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import rx.Emitter;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A presenter that handle with business logic and communicate between view and model
 */
public class AccountPresenterImpl implements IAccountPresenter {
    private static final String TAG = AccountPresenterImpl.class.getSimpleName();
    /**
     * View that receives every outcome of this presenter; it is fixed at construction.
     */
    private final IAccountView accountView;
    /**
     * Source of the token, device-info, device-list, state and add-device observables; it is
     * always the AccountModelImpl built by the constructor.
     */
    private final IAccountModel accountModel;
    /**
     * Prefix for failure reasons in plugin events. The token error path appends its error code, so
     * "-11001" + 80020 gives "-1100180020", and the default status in handleResult appends "001"
     * to give "-11001001".
     */
    public static final String LOGIN_ERRO_DANA_ONE = "-11001";
    /**
     * Prefix for the failure reasons sent from handleThrowable, followed by either the platform
     * code or -7003.
     */
    public static final String LOGIN_ERRO_DANA_TWO = "-11002";
    /**
     * Sent unchanged as the failure reason when handleResult finds the target device in the
     * ISOTHER or ISOTHER_HAS_CLOUD status.
     */
    public static final String LOGIN_ERRO_USER = "-33002";

    /**
     * Store of promotions already recorded per device; getCloudActivity reads it to decide whether
     * an activity dialog may be shown again.
     */
    protected PromotionDBManager promotionDBManager;


    /**
     * Builds its own AccountModelImpl, so only the view and the promotion store come from the
     * caller.
     */
    public AccountPresenterImpl(IAccountView view, PromotionDBManager dBManager) {
        accountView = view;
        accountModel = new AccountModelImpl();
        promotionDBManager = dBManager;
    }

    /**
     * Requests a token through the model, saves the credentials and the pre-auth data as a side
     * step, then gives the view the third-cloud token. The doOnNext step comes before observeOn,
     * so the saving runs on the thread the model emits on and finishes before the view callback
     * runs on the main thread.
     */
    @Override
    public void getVelravikToken(int request_id, AccountType accountType, String accountname, int userType, int isBindAccount,
                               String password, final String trd_cloud_token, final String target_device_id, final int cloud_type) {
        accountModel.getVelravikToken(request_id, accountType, accountname, userType, isBindAccount, password, trd_cloud_token,
                target_device_id, cloud_type)
                .doOnNext(result -> {
                    // The user id and third-cloud token are stored in VelravikApplication first,
                    // because the waiting branch in the error handler later hands this stored
                    // token to the view.
                    VelravikApplication.get().setUserId(result.getUserId());
                    VelravikApplication.get().setThirdCloudToken(result.getTrd_cloud_token());
                    Log.d(TAG, "loading-dingwei getVelravikToken onSuccess ");
                    String ak = result.getAccess_key();
                    String accessToken = result.getAccessToken();
                    String sk = result.getSecret_key();
                    String cloudToken = result.getTrd_cloud_token();
                    String userId = result.getUserId();
                    String userName = result.getUser_name();
                    // Seven fields are joined with the "@#,#@" separator in a fixed order: access
                    // key, access token, the literal "6", secret key, cloud token, user id and
                    // user name. String concatenation turns a null field into the text "null", so
                    // the result still has seven parts.
                    String PreAuthInfo = ak + "@#,#@" + accessToken + "@#,#@" + "6" + "@#,#@"
                            + sk + "@#,#@" + cloudToken + "@#,#@" + userId + "@#,#@" + userName;
                    // The empty string, the two true flags and the 2 are passed as literals; the
                    // access token, user name, user id, access key and secret key come from the
                    // result.
                    AccountService.saveAccount(accessToken, userName,
                            "", userId, true, true, ak, sk, 2);
                    // The pre-auth string is written after the account is saved, and both happen
                    // before the view hears of the token.
                    PreAuthStorageHelper.getInstance().updatePreAuthInfo(PreAuthInfo);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    @Override
                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                        // Only the third-cloud token reaches the view; the other credentials stay
                        // with AccountService and PreAuthStorageHelper.
                        accountView.onGetVelravikToken(produceAccessTokenResult.getTrd_cloud_token());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Elapsed milliseconds since the login action time kept in
                        // VelravikApplication.
                        long timestamp = System.currentTimeMillis();
                        long startTimestamp = VelravikApplication.get().getPluginEventLoginActionTime();
                        long loginTime = timestamp - startTimestamp;

                        Log.e(TAG, "getVelravikToken error ", throwable);

                        // A throwable that is not a PlatformApiError keeps the code 1, so its
                        // event reason becomes "-110011".
                        int errorCode = 1;
                        if (throwable instanceof PlatformApiError) {
                            errorCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                        }

                        // Another token request is already running. Instead of failing, this waits
                        // for VelravikApplication to notify its observers with a device id. The
                        // emitter completes after the first notification, so only that one is
                        // checked. When it equals target_device_id, the observable is released and
                        // the view gets the token already stored in VelravikApplication.
                        if (throwable instanceof AccountService.GettingException) {
                            //正在登录,注册观察者
                            rx.Observable.create(new Action1<Emitter<String>>() {
                                @Override
                                public void call(final Emitter<String> stringEmitter) {
                                    Log.i(TAG, "RemoteControlService.addObserver");
                                    // Each subscription registers a new observer, which forwards
                                    // the notification argument cast to String.
                                    VelravikApplication.addObserver(new Observer() {
                                        @Override
                                        public void update(Observable o, Object arg) {
                                            Log.i(TAG, "update arg=" + arg);
                                            stringEmitter.onNext((String) arg);
                                            stringEmitter.onCompleted();
                                        }
                                    });
                                }
                            }, Emitter.BackpressureMode.BUFFER)
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String devicdIdSendEvent) {
                                            Log.i(TAG, "获取到token t =" + devicdIdSendEvent);
                                            // A notification for any other device id completes the
                                            // stream without hiding loading and without calling
                                            // the view.
                                            if (devicdIdSendEvent.equals(target_device_id)) {
                                                // The observable is released before the view
                                                // callbacks, and only when the ids match.
                                                VelravikApplication.releaseObsevable();
                                                accountView.hideloading();
                                                accountView.onGetVelravikToken(VelravikApplication.get().getThirdCloudToken());
                                            }
                                        }
                                    });
                            Log.e(TAG, "已经在获取token中！");
                        } else {
                            // Loading is hidden right away only on this branch; on the waiting
                            // branch that happens in the notification callback.
                            accountView.hideloading();
                            // The failure event is sent only when isFlavorHuaWei() is true, with
                            // the reason built from LOGIN_ERRO_DANA_ONE and the code.
                            if (VelravikApplication.isFlavorHuaWei()) {
                                AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, loginTime, LOGIN_ERRO_DANA_ONE + errorCode);
                            }

                            Log.i(TAG, "getVelravikToken onNetError");
                            accountView.onNetError();
                        }
                    }
                });
    }


    /**
     * Resolves the corrected id of each plug device and the gallery id of the target, then
     * requests the device-info list. When DeviceCorrectIdCache already holds every corrected id
     * and the target's gallery id, no id or gallery request is made. Otherwise both are fetched in
     * sequence and cached for later calls. dev_infos is changed in place on both paths and then
     * stored in VelravikApplication. Success goes to handleResult with the target's corrected id,
     * and failure goes to handleThrowable.
     */
    @Override
    public void getIxraLiaInfo(final int request_id, final String target_device_id, final String trd_cloud_token,
                                  final String trd_cloud_appid, final String trd_cloud_openid, final List<PlugDevInfo> dev_infos) {
        Log.d(TAG, "getIxraLiaInfo ");

        // Starts as true, so an empty dev_infos skips the loop and leaves only the target's
        // gallery id to decide the cache hit.
        boolean cacheHasAll = true;
        // Shared singleton cache: the correction path below fills it, and handleThrowable and some
        // statuses in handleResult clear it.
        DeviceCorrectIdCache deviceCorrectIdCache = DeviceCorrectIdCache.getInstance();
        // Any entry without a cached corrected id forces the network path, and the loop stops at
        // the first miss.
        for (PlugDevInfo plugDevInfo : dev_infos) {
            if (null == deviceCorrectIdCache.getCorrectIdFromCache(plugDevInfo.device_id)) {
                cacheHasAll = false;
                break;
            }
        }
        Log.d(TAG, "getIxraLiaInfo  00 cacheHasAll=" + cacheHasAll);

        if (cacheHasAll) {//缓存命中条件：dev_infos里device_id和DeviceCorrectId有一个空了，直接调用接口1
            // The gallery id is looked up by the target's corrected id, not by its raw id.
            DeviceGalleryId galleryId = deviceCorrectIdCache.getGalleryIdFromCache(deviceCorrectIdCache.getCorrectIdFromCache(target_device_id));
            if (null == galleryId) {
                cacheHasAll = false;
            }
        }
        Log.d(TAG, "getIxraLiaInfo cacheHasAll= " + cacheHasAll);

        if (cacheHasAll) {
            // The target's corrected id; every entry whose corrected id equals it is marked as the
            // main device.
            String id = deviceCorrectIdCache.getCorrectIdFromCache(target_device_id);
            Log.d(TAG, "getIxraLiaInfo cacheHitAll");

            // Each device_id is replaced by its cached corrected id, and main_device is set to 1
            // or 0 on every entry. For raw ids A and B that correct to T and U, with target A, A
            // becomes T with main_device 1 and B becomes U with main_device 0.
            for (int i = 0; i < dev_infos.size(); i++) {
                dev_infos.get(i).setDevice_id(deviceCorrectIdCache.getCorrectIdFromCache(
                        dev_infos.get(i).getDevice_id()));
                if (id.equals(dev_infos.get(i).getDevice_id())) {
                    dev_infos.get(i).setMain_device(1);
                } else {
                    dev_infos.get(i).setMain_device(0);
                }
            }

            // The corrected list and the cached gallery id are published to VelravikApplication
            // before the list request is made.
            VelravikApplication.get().setDevInfos(dev_infos);
            //处理galleryId的缓存
            VelravikApplication.get().setDeviceGalleryId(deviceCorrectIdCache.getGalleryIdFromCache(
                    deviceCorrectIdCache.getCorrectIdFromCache(target_device_id)));
            Log.i(TAG, "HTTP.getIxraLiaList cacheHitAll  LoadTimeTag:       " + (System.currentTimeMillis() - VelravikApplication.LOAD_TIME_TAG) + ",VelravikApplication.sThirdCloudType=" + VelravikApplication.sThirdCloudType);

            // The auth data is built from the three cloud parameters and the process-wide third
            // cloud type.
            ThirdCloudAuthData sThirdCloudAuthData = ThirdCloudAuthData.createFromHilinkParam(trd_cloud_token, trd_cloud_appid, trd_cloud_openid, VelravikApplication.sThirdCloudType);
            accountModel.getIxraLiaList(request_id, sThirdCloudAuthData, dev_infos)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> handleResult(t, id), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "getIxraLia", throwable);
                            handleThrowable(throwable);
                        }
                    });
            // Returning here keeps the network path below from also running.
            return;
        }
        // Raw ids are collected in list order, before any correction, for the correction request.
        List<String> devList = new ArrayList<String>();
        // A one-element array lets the corrected target id set inside the first flatMap be read
        // later in the success handler, because an anonymous class or lambda can only capture
        // effectively final locals.
        final String[] id = new String[1];
        for (PlugDevInfo devInfo : dev_infos) {
            devList.add(devInfo.getDevice_id());
        }

        Log.i(TAG, "HTTP.getHilinkCorrectDeviceId  LoadTimeTag:       " + (System.currentTimeMillis() - VelravikApplication.LOAD_TIME_TAG));

        // Three requests run in sequence: id correction, then the gallery id, then the device-info
        // list. An error at any step skips the rest and reaches handleThrowable.
        RxBridge.toV1(PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(request_id, devList))
                .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, rx.Observable<PlugGetDeviceInfoListResult>>() {
                    @Override
                    public rx.Observable<PlugGetDeviceInfoListResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                        Log.i(TAG, "getHilinkCorrectDeviceId done:" + getHilinkCorrectDeviceIdResult.response);
                        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "缓存未命中，接口1调用");
                        // A null or empty response map is turned into an error, so the failure
                        // reaches handleThrowable instead of going on with uncorrected ids.
                        if (getHilinkCorrectDeviceIdResult.response == null || getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                            Log.e(TAG, "getHilinkCorrectDeviceId response is null");
                            return rx.Observable.error(new NullPointerException("getHilinkCorrectDeviceId response is null"));
                        }
                        // The response maps raw ids to corrected ids, and the target's entry gives
                        // the id used for marking entries and for handleResult.
                        id[0] = getHilinkCorrectDeviceIdResult.response.get(target_device_id);
                        // The corrected target id is stored in VelravikApplication before the
                        // per-device loop runs.
                        VelravikApplication.get().setDeviceId(id[0]);


                        // Each raw-to-corrected pair is cached before the entry's id is
                        // overwritten, so a later call with the same raw ids can take the cache
                        // path. Unlike the cache path, main_device is only ever set to 1 here; the
                        // other entries keep the value they had.
                        for (int i = 0; i < dev_infos.size(); i++) {
                            String correctId = getHilinkCorrectDeviceIdResult.response.get(dev_infos.get(i).getDevice_id());
                            deviceCorrectIdCache.updateCorrectId(dev_infos.get(i).getDevice_id(), correctId);
                            dev_infos.get(i).setDevice_id(correctId);
                            if (id[0].equals(dev_infos.get(i).getDevice_id())) {
                                dev_infos.get(i).setMain_device(1);
                            }
                        }
                        // Collects every entry that now carries the target's corrected id.
                        List<PlugDevInfo> devInfosList = new ArrayList<>();
                        for (int i = 0; i < dev_infos.size(); i++) {
                            if (id[0].equals(dev_infos.get(i).getDevice_id())) {
                                devInfosList.add(dev_infos.get(i));
                            }
                        }
                        // When several raw ids correct to the target, removeAll drops all of them,
                        // using PlugDevInfo's equality, and the first one is appended at the end.
                        // For entries A, B and C where A and C correct to the target, the list
                        // becomes B, A. A single match stays where it is.
                        if (devInfosList.size() > 1) {
                            dev_infos.removeAll(devInfosList);
                            dev_infos.add(devInfosList.get(0));
                        }
                        // The corrected and deduplicated list is published before the gallery
                        // request.
                        VelravikApplication.get().setDevInfos(dev_infos);
                        Log.i(TAG, "begin getDeviceGalleryId HTTP.getDeviceGalleryId  LoadTimeTag:       " + dev_infos);
                        // The gallery id is requested for VelravikApplication's getDeviceId_2(), not
                        // for the corrected id set above. Only the first body entry is used.
                        return RxBridge.toV1(PlatformDeviceService.getInstance().getDeviceGalleryId(5624, VelravikApplication.get().getDeviceId_2()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<GetDeviceGalleryIdResult, rx.Observable<PlugGetDeviceInfoListResult>>() {
                                    @Override
                                    public rx.Observable<PlugGetDeviceInfoListResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                                        Log.i(TAG, "getDeviceGalleryId done");
                                        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "缓存未命中，接口2调用");
                                        // A null result or a null response becomes an error; in
                                        // either case the chain stops before the list request and
                                        // handleThrowable runs.
                                        if (getDeviceGalleryIdResult != null) {
                                            Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                                            DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                                            if (getDeviceGalleryIdResult.response != null) {
                                                deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                                deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                                deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                                // Caching the gallery id here lets the cache-hit
                                                // check at the top of this method pass on a later
                                                // call.
                                                deviceCorrectIdCache.setGalleryId(deviceGalleryId);
                                            } else {
                                                Log.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                                return rx.Observable.error(new NullPointerException("getDeviceGalleryIdResult.response = null"));
                                            }
                                            VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                                            Log.i(TAG, "getDeviceGalleryId then getIxraLia HTTP.getIxraLiaList  LoadTimeTag:       " + (System.currentTimeMillis() - VelravikApplication.LOAD_TIME_TAG));
                                        } else {
                                            Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == null");
                                            return rx.Observable.error(new NullPointerException("getDeviceGalleryIdResult == null"));
                                        }

                                        // The list request is made only after the gallery id is
                                        // stored, and it uses the dev_infos list corrected above.
                                        ThirdCloudAuthData sThirdCloudAuthData = ThirdCloudAuthData.createFromHilinkParam(trd_cloud_token, trd_cloud_appid, trd_cloud_openid, VelravikApplication.sThirdCloudType);
                                        return accountModel.getIxraLiaList(request_id, sThirdCloudAuthData, dev_infos);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // id[0] is always set by the time this runs, because a success value can only
                    // come through the first flatMap.
                    Log.i(TAG, "handleResult  LoadTimeTag:       " + (System.currentTimeMillis() - VelravikApplication.LOAD_TIME_TAG));
                    handleResult(t, id[0]);
                }, p -> {
                    // The failure log also records whether the user token in UserCache is empty;
                    // the handling itself is the same as on the cache path.
                    Log.w(TAG, "getIxraLiaList UserCache.getCache().getUser().getUserToken() empty=" + TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken()));
                    Log.e(TAG, "getIxraLiaInfo getIxraLia", p);
                    handleThrowable(p);
                });


    }

    /**
     * This is the shared failure handler for both paths of getIxraLiaInfo. It clears the
     * corrected-id cache first, so the next call resolves ids over the network again instead of
     * reusing them.
     */
    private void handleThrowable(Throwable throwable) {
        Log.save(TAG, "getDeviceInfo, handleThrowable, e=" + LogUtil.codeOf(throwable));

        DeviceCorrectIdCache.getInstance().clearCache();

        // The throwable is reported to Pecker before the view is told anything.
        Pecker.reportUnexpectedThrowableEvent(throwable, "getDeviceInfo");
        accountView.hideloading();
        long timestamp = System.currentTimeMillis();
        long startTimestamp = VelravikApplication.get().getPluginEventLoginActionTime();
        long loginTime = timestamp - startTimestamp;

        int error;
        if (throwable instanceof PlatformApiError) {
            error = ((PlatformApiError) throwable).getPlatformErrorCode();
            Log.save(TAG, "handleThrowable, ApiError, code=" + error);
            // This group of codes asks the view to fetch the token again and leaves the pre-auth
            // data in place, and 100014 also keeps it. Every other platform code, and every
            // throwable that is not a PlatformApiError, clears the pre-auth data.
            if (error == 80020 || error == 80021 || error == 1001 ||
                    error == 1005 || error == 1007 || error == 80009 || error == Integer.MAX_VALUE) {
                accountView.onReGetVelravikToken();
            } else if (error == 100014) {
                accountView.onFirstDeviceOffline();
            } else if (error == 100043) {
                PreAuthStorageHelper.getInstance().clearPreAuth();
                accountView.onDeviceShareError();
            } else if (VelravikApplication.get().isRoleEmpty() && error == 2002) {
                PreAuthStorageHelper.getInstance().clearPreAuth();
                accountView.onRoleError();
            } else if (error == 100040) {
                PreAuthStorageHelper.getInstance().clearPreAuth();
                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device));
            } else if (error == 2002) {
                PreAuthStorageHelper.getInstance().clearPreAuth();
                // The message shows the code in brackets: the error_plug_device_o text followed by
                // " (2002)".
                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device_o)
                        + " (" + error + ")");
            } else {
                PreAuthStorageHelper.getInstance().clearPreAuth();
                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device_o)
                        + " (" + error + ")");
            }

        } else {
            // Any throwable that is not a PlatformApiError, including the NullPointerExceptions
            // created in getIxraLiaInfo, is shown as a network error.
            PreAuthStorageHelper.getInstance().clearPreAuth();
            Log.i(TAG, "handleThrowable onNetError");
            accountView.onNetError();
        }


        // The reported code is the platform code, or -7003 for any other throwable, appended as
        // text: "-11002" + "-7003" gives "-11002-7003". Unlike the error path of getVelravikToken,
        // this event is sent for every flavor.
        if (throwable instanceof PlatformApiError) {
            error = ((PlatformApiError) throwable).getPlatformErrorCode();
        } else {
            error = -7003;
        }
        AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, loginTime, LOGIN_ERRO_DANA_TWO + error);
    }

    /**
     * Ends a device-info request. It hides loading, may ask the view to initialise, then maps the
     * target's plug status in DeviceCache to a view callback and a plugin event. target_device_id
     * here is the corrected id. A null result, or a status missing from DeviceCache, gives no
     * status callback and no event.
     */
    private void handleResult(PlugGetDeviceInfoListResult plugGetDeviceInfoListResult, String target_device_id) {
        Log.i(TAG, "getIxraLia done");
        long timestamp = System.currentTimeMillis();
        long startTimestamp = VelravikApplication.get().getPluginEventLoginActionTime();
        // Milliseconds since the login action time stored in VelravikApplication, sent with every
        // plugin event below.
        long loginTime = timestamp - startTimestamp;

        accountView.hideloading();

        // A stored value of 1 under "need_to_messageActivity" makes the view initialise before the
        // status callback; the default 0 skips that step.
        int is_message = SpUtil.getGlobalInt("need_to_messageActivity", 0);
        if (is_message == 1) {
            accountView.onInitView();
        }
        if (plugGetDeviceInfoListResult != null &&
                null != DeviceCache.getInstance().getPlugDevStatus(target_device_id)) {
            // The owner name from DeviceCache is set as the user name for every known status,
            // before the switch runs.
            VelravikApplication.get().setUsername(
                    DeviceCache.getInstance().getOwnerLikeName(target_device_id), TAG);
            switch (DeviceCache.getInstance().getPlugDevStatus(target_device_id)) {
                // ISMY, MAYBEMY and SHARE send event result 0 with an empty reason; the other
                // statuses send result 1 with a reason string.
                case ISMY:
                    accountView.onGetIxraLiaIsMy(
                            DeviceCache.getInstance().getDevice(target_device_id));
                    // The event carries the device id from getDeviceId_2, not the corrected target
                    // id.
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, loginTime, "");
                    break;
                // MAYBEMY clears the pre-auth data and the corrected-id cache even though its
                // event reports success, so the next attempt resolves everything again.
                case MAYBEMY:
                    accountView.onGetIxraLiaMaybeMy(
                            DeviceCache.getInstance().getDevice(target_device_id).getOwnerAccount());
                    PreAuthStorageHelper.getInstance().clearPreAuth();
                    DeviceCorrectIdCache.getInstance().clearCache();
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, loginTime, "");
                    break;
                // The owner shown is the third-party owner name from the result when it is not
                // empty; otherwise it is the owner account of the cached device.
                case ISOTHER_HAS_CLOUD:
                case ISOTHER:
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, loginTime, LOGIN_ERRO_USER);
                    PreAuthStorageHelper.getInstance().clearPreAuth();
                    DeviceCorrectIdCache.getInstance().clearCache();
                    if (TextUtils.isEmpty(plugGetDeviceInfoListResult.getDeviceThirdOwnerName(target_device_id))) {
                        accountView.onGetIxraLiaIsOthers(
                                DeviceCache.getInstance().getDevice(target_device_id).getOwnerAccount(),
                                DeviceCache.getInstance().getDevice(target_device_id).isFromHw());
                    } else {
                        accountView.onGetIxraLiaIsOthers(
                                plugGetDeviceInfoListResult.getDeviceThirdOwnerName(target_device_id),
                                DeviceCache.getInstance().getDevice(target_device_id).isFromHw());
                    }
                    break;
                case SHARE:
                    accountView.onGetIxraLiaIsShare(
                            DeviceCache.getInstance().getDevice(target_device_id));
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, loginTime, "");
                    break;
                // Any other status only clears state and sends "-11001001"; the view gets no
                // status callback, though loading was already hidden above.
                default:
                    PreAuthStorageHelper.getInstance().clearPreAuth();
                    DeviceCorrectIdCache.getInstance().clearCache();
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, loginTime, LOGIN_ERRO_DANA_ONE + "001");
                    break;
            }
        }
    }

    /**
     * Both helpers it calls hide loading on success and on failure.
     */
    @Override
    public void getIxraLiaInfo(int request_id, String target_device_id, String sThirdCloudUserName) {

        // Devices not yet in DeviceCache always go through getHuaweideviceInfo. getHaiquDeviceInfo
        // is used only for a cached device on the FenraVio flavor.
        if (DeviceCache.getInstance().getDevice(target_device_id) == null) {
            getHuaweideviceInfo(request_id, target_device_id, sThirdCloudUserName);
        } else if (VelravikApplication.isFlavorFenraVio()) {
            getHaiquDeviceInfo(request_id, target_device_id, sThirdCloudUserName);
        } else {
            getHuaweideviceInfo(request_id, target_device_id, sThirdCloudUserName);
        }
    }

    /**
     * Reports the cached device as mine or shared, either after a fixed delay when a gallery id is
     * already stored or after fetching the gallery id. When called through getIxraLiaInfo,
     * isFlavorFenraVio() is true, so the fetch branch runs even if a gallery id is stored. Unlike
     * getHuaweideviceInfo, it requests no device info from the model and sends no plugin events.
     */
    @Deprecated
    public void getHaiquDeviceInfo(int request_id, String target_device_id, String sThirdCloudUserName) {

        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        Log.d(TAG, "getHaiquDeviceInfo deviceGalleryId = " + deviceGalleryId);
        if (deviceGalleryId != null && !VelravikApplication.isFlavorFenraVio()) { //海雀渠道每次都要走接口
            // new Handler() binds to the calling thread's Looper, so the callback runs on that
            // thread about 1000 ms later, and the device is read from DeviceCache when the
            // callback runs, not at the time of this call.
            new Handler().postDelayed(() -> {
                accountView.hideloading();

                int is_message = SpUtil.getGlobalInt("need_to_messageActivity", 0);
                if (is_message == 1) {
                    accountView.onInitView();
                }
                Device device = DeviceCache.getInstance().getDevice(target_device_id);

                Log.e("GaltaNoActivity", "DeviceCache device=" + device);

                // Any GetType other than MINE is shown as shared.
                if (device.getGetType() == GetType.MINE) {
                    accountView.onGetIxraLiaIsMy(device);
                } else {
                    accountView.onGetIxraLiaIsShare(device);
                }
            }, 1000);
        } else {
            // Fetch branch: the gallery id is requested for getDeviceId_2 rather than for
            // target_device_id.
            RxBridge.toV1(PlatformDeviceService.getInstance().getDeviceGalleryId(5624, VelravikApplication.get().getDeviceId_2()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetDeviceGalleryIdResult>() {
                        @Override
                        public void call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                            Log.i(TAG, "getDeviceGalleryId done");
                            if (getDeviceGalleryIdResult != null) {
                                Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                                DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                                // When the response is null, an empty DeviceGalleryId is still
                                // stored below and replaces any earlier one.
                                if (getDeviceGalleryIdResult.response != null) {
                                    deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                    deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                    deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                } else {
                                    Log.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                }

                                VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                                Log.d(TAG, "getDeviceGalleryId then getIxraLia");
                            }

                            // Loading is hidden and the device is reported even when the result is
                            // null, in which case whatever gallery id was stored before stays in
                            // place.
                            accountView.hideloading();

                            int is_message = SpUtil.getGlobalInt("need_to_messageActivity", 0);
                            if (is_message == 1) {
                                accountView.onInitView();
                            }
                            Device device = DeviceCache.getInstance().getDevice(target_device_id);

                            Log.e("GaltaNoActivity", "DeviceCache device=" + device);

                            if (device.getGetType() == GetType.MINE) {
                                accountView.onGetIxraLiaIsMy(device);
                            } else {
                                accountView.onGetIxraLiaIsShare(device);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the view hides loading and is told of a network
                            // error.
                            Log.e(TAG, "getDeviceGalleryId error ", throwable);
                            accountView.hideloading();
                            accountView.onNetError();
                        }
                    });
        }
    }

    /**
     * Fetches the gallery id, stores it in VelravikApplication, then asks the model for the
     * target's device info and maps the cached plug status to a view callback. A null result or a
     * null response becomes a NullPointerException, which the error handler treats as a network
     * error: the pre-auth data is cleared and onNetError is called. Unlike handleResult, this
     * method sends no plugin event and does not touch DeviceCorrectIdCache.
     */
    private void getHuaweideviceInfo(int request_id, String target_device_id, String sThirdCloudUserName) {
        Log.d(TAG, "getIxraLiaInfo before, get device gallery id first");
        RxBridge.toV1(PlatformDeviceService.getInstance().getDeviceGalleryId(5624, VelravikApplication.get().getDeviceId_2()))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetDeviceGalleryIdResult, rx.Observable<PlugGetDeviceInfoResult>>() {
                    @Override
                    public rx.Observable<PlugGetDeviceInfoResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                        Log.i(TAG, "getDeviceGalleryId done");
                        if (getDeviceGalleryIdResult != null) {
                            Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                            DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                            if (getDeviceGalleryIdResult.response != null) {
                                deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                // The gallery id is stored only when the response is present;
                                // unlike getHaiquDeviceInfo, a null response fails the chain
                                // instead of storing an empty id.
                                VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                                Log.d(TAG, "getDeviceGalleryId then getIxraLia");
                                // The device-info request starts only once the gallery id is
                                // stored.
                                return accountModel.getIxraLia(request_id, target_device_id, sThirdCloudUserName);
                            } else {
                                Log.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                return rx.Observable.error(new NullPointerException("getDeviceGalleryIdResult.response = null"));
                            }
                        }
                        Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == null");
                        return rx.Observable.error(new NullPointerException("getDeviceGalleryIdResult == null"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                    @Override
                    public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                        Log.d(TAG, "getIxraLiaInfo success");
                        long timestamp = System.currentTimeMillis();
                        long startTimestamp = VelravikApplication.get().getPluginEventLoginActionTime();
                        long loginTime = timestamp - startTimestamp;

                        accountView.hideloading();

                        int is_message = SpUtil.getGlobalInt("need_to_messageActivity", 0);
                        if (is_message == 1) {
                            accountView.onInitView();
                        }
                        // A null info result or an unknown status ends with loading hidden and no
                        // status callback.
                        if (plugGetDeviceInfoResult != null && null != DeviceCache.getInstance().getPlugDevStatus(target_device_id)) {
                            Log.d(TAG, "getIxraLiaInfo != null");
                            Log.d(TAG, "PlugDevStatus: " + DeviceCache.getInstance().getPlugDevStatus(target_device_id));
                            // The mapping differs from handleResult. MAYBEMY triggers both
                            // onGetIxraLiaMaybeMy and onGetIxraLiaIsOthers, and the ISOTHER
                            // cases are shown as shared.
                            switch (DeviceCache.getInstance().getPlugDevStatus(target_device_id)) {
                                case ISMY:
                                    accountView.onGetIxraLiaIsMy(
                                            DeviceCache.getInstance().getDevice(target_device_id));
                                    break;
                                case MAYBEMY:
                                    accountView.onGetIxraLiaMaybeMy(
                                            DeviceCache.getInstance().getDevice(target_device_id).getOwnerAccount());
                                    // For MAYBEMY the second argument is a literal: false together
                                    // with the owner account, and true together with the
                                    // third-party owner name.
                                    if (TextUtils.isEmpty(DeviceCache.getInstance().getDeviceThirdOwnerName(target_device_id))) {
                                        Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.isother onGetIxraLiaIsOthers false");
                                        accountView.onGetIxraLiaIsOthers(DeviceCache.getInstance().getDevice(target_device_id).getOwnerAccount(), false);
                                    } else {
                                        accountView.onGetIxraLiaIsOthers(DeviceCache.getInstance().getDeviceThirdOwnerName(target_device_id), true);
                                    }
                                    break;
                                case ISOTHER:
                                case ISOTHER_HAS_CLOUD:
                                    accountView.onGetIxraLiaIsShare(
                                            DeviceCache.getInstance().getDevice(target_device_id));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getIxraLiaInfo error ", throwable);
                        accountView.hideloading();
                        long timestamp = System.currentTimeMillis();
                        long startTimestamp = VelravikApplication.get().getPluginEventLoginActionTime();
                        long loginTime = timestamp - startTimestamp;
                        // Codes are checked in the same order as in handleThrowable, but the token
                        // group only logs here instead of calling onReGetVelravikToken, and no
                        // plugin event is sent.
                        if (throwable instanceof PlatformApiError) {
                            int error = ((PlatformApiError) throwable).getPlatformErrorCode();
                            Log.i(TAG, "getIxraLiaInfo PlatformApiError : " + error);
                            if (error == 80020 || error == 80021 || error == 1001 || error == 1005 || error == 1007 || error == 80009 || error == Integer.MAX_VALUE) {//过期和被挤下线已经在内部处理
                                Log.i(TAG, "getIxraLiaInfo : 过期和被挤下线已经在内部处理");
                            } else if (error == 100014) {
                                accountView.onFirstDeviceOffline();
                                Log.i(TAG, "getIxraLiaInfo : onFirstDeviceOffline");
                            } else if (error == 100043) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                Log.i(TAG, "getIxraLiaInfo : onDeviceShareError");
                                accountView.onDeviceShareError();
                            } else if (VelravikApplication.get().isRoleEmpty() && error == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onRoleError();
                                Log.i(TAG, "getIxraLiaInfo : onRoleError");
                            } else if (error == 100040) {

                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device));
                            } else if (error == 2002) {

                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device_o)
                                        + " (" + error + ")");
                                Log.i(TAG, "getIxraLiaInfo : onErrorGetIxraLia 2002");
                            } else {
                                Log.i(TAG, "getIxraLiaInfo : unexpected error code");
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                accountView.onErrorGetIxraLia(VelravikApplication.get().getString(R.string.error_plug_device_o)
                                        + " (" + error + ")");
                            }
                        } else {
                            // Errors that are not PlatformApiError include the
                            // NullPointerExceptions created in the flatMap above.
                            PreAuthStorageHelper.getInstance().clearPreAuth();
                            accountView.onNetError();
                        }
                    }
                });
    }


    /**
     * Requests the message summaries of one device and tells the view whether any unread count is
     * positive. For counts [0, 3] the loop stops at 3 and reports true. An empty list or [0, 0]
     * reports false, and so does any error.
     */
    @Override
    public void checkDevMessage(String deviceId) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(deviceId);
        RxBridge.toV1(MessageService.getService().getDevMsgAbstract(1903, list, PushMsgType.ALL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDevMsgAbstractResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        accountView.onNewMessage(false);
                    }

                    @Override
                    public void onNext(GetDevMsgAbstractResult result) {
                        List<Integer> unreadCountList = result.getUnreadCountList();
                        for (Integer item : unreadCountList) {
                            if (item > 0) {
                                accountView.onNewMessage(true);
                                return;
                            }
                        }
                        accountView.onNewMessage(false);
                    }
                });
    }

    /**
     * Cloud info is fetched for the device that DeviceCache holds under deviceId; the work is
     * subscribed on the io scheduler and observed on the main thread.
     */
    @Override
    public void getCloudState(String deviceId, AchieveType achieveType) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        CloudHelper.getCloudInfoByDevice(device, achieveType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * For the user's own device, fetches the active cloud activities and shows at most one dialog
     * per call. With no stored promotions for the device, the first activity is shown. Otherwise
     * activities already stored are skipped, and the first activity not yet stored is shown only
     * when at least 72 hours have passed since the hour of the last stored promotion; the loop
     * stops at that activity whether or not the dialog is shown.
     */
    @Override
    public void getCloudActivity(final String deviceId, String serviceType) {
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            RxBridge.toV1(CloudService.getInstance().getActivityServiceList(222, deviceId, serviceType))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetActivityServiceListResult>() {
                        @Override
                        public void call(GetActivityServiceListResult getActivityServiceListResult) {
                            if (getActivityServiceListResult != null && getActivityServiceListResult.getActivityServiceList() != null
                                    && getActivityServiceListResult.getActivityServiceList().size() > 0) {

                                // The stored promotions for this device are read once per result,
                                // before the loop starts.
                                List<Promotion> list = promotionDBManager.queryByDeviceId(deviceId);
                                for (GetActivityServiceListResult.ActivityService item : getActivityServiceListResult.getActivityServiceList()) {
                                    // The current time as a yyyyMMddHH integer, so hour 14 gives a
                                    // value ending in 14. It is recomputed for each activity and
                                    // becomes part of the Promotion compared below.
                                    int curHour = Integer.parseInt(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault())
                                            .format(new Date(System.currentTimeMillis())));
                                    Promotion promotion = new Promotion(deviceId, item.activityId, curHour);
                                    if (list == null || list.size() == 0) {
                                        accountView.showCloudActivityDialog(item);
                                        break;
                                    } else {
                                        // Membership depends on Promotion's equality, and the
                                        // probe carries the current hour as well as the device id
                                        // and activity id.
                                        if (list.indexOf(promotion) < 0) {
                                            // The difference is taken in whole hours between the
                                            // two yyyyMMddHH values. Hour 10 to hour 22 of one
                                            // day gives 12, while hour 22 to hour 01 of the next
                                            // day gives 3. Only the last entry of the stored list
                                            // is compared.
                                            if (hoursBetween(list.get(list.size() - 1).yyyyMMddHH, curHour) >= 72) {
                                                accountView.showCloudActivityDialog(item);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Parses both yyyyMMddHH values with the default locale and time zone and returns the whole
     * hours between them, truncated toward zero. If either value fails to parse, it returns the
     * raw integer difference, which equals the hour count only within one day: hour 23 to hour 00
     * of the next day in the same month gives 77 instead of 1.
     */
    private static long hoursBetween(int from, int to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
        try {
            return (format.parse(String.valueOf(to)).getTime()
                    - format.parse(String.valueOf(from)).getTime()) / (60L * 60L * 1000L);
        } catch (ParseException e) {
            return to - from;
        }
    }

    @Override
    public void getDeviceList() {
        accountModel.getDevices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> devices) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        boolean apiError = throwable instanceof PlatformApiError;
                    }
                });
    }

    /**
     * Returns false for a null or empty list. Otherwise it collects every device id and checks by
     * equals whether deviceId is among them, so a null deviceId matches only a device whose id is
     * null.
     */
    @Override
    public boolean checkDeviceIsInList(List<Device> deviceList, String deviceId) {
        List<String> devices = new ArrayList<String>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                devices.add(deviceList.get(i).getDeviceId());
            }
            return devices.contains(deviceId);
        }
        return false;
    }

    /**
     * The model's added-and-online info is passed to handleStatus on the main thread.
     */
    @Override
    public void checkdeviceAddedState(String deviceId) {
        accountModel.checkDeviceState(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        handleStatus(deviceAddedOnlineInfoV4);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        boolean apiError = throwable instanceof PlatformApiError;
                    }
                });
    }

    @Override
    public void addDevice(String deviceId, String userAccount) {
        accountModel.addDevice(deviceId, userAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        addDeviceResult -> {
                        }, t -> {

                        }
                );
    }

    /**
     * Reads the existence state first; the added and online states are read only for ids that
     * exist.
     */
    private void handleStatus(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
        //ID是否存在
        ExistedState existedState = deviceAddedOnlineInfoV4.getExistedState();
        if (existedState != ExistedState.ID_NOT_EXISTED) {
            //存在 判断是否被添加
            AddedState addedState = deviceAddedOnlineInfoV4.getAddedState();
            //在线状态
            OnlineType online = deviceAddedOnlineInfoV4.getOnlineType();
            // not added by anyone and not offline
            if (addedState != AddedState.OTHER_ADDED && addedState != AddedState.SELF_ADDED
                    && online != OnlineType.OFFLINE) {
                OnlineType type = OnlineType.OTHER;
            }
        }
    }

}
