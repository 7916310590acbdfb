/*
 * Main-page presenter that turns device, user, message and ad data into calls on MainView,
 * delivering results on the Android main thread. The first remote device load on a MainNewFragment
 * first fetches ad attention info into adList, and that fetch then starts the device load, which
 * merges ad product types into the category list before choosing the empty, single-list or
 * category page. User info comes from UserCache with a server reload when needed, and
 * unread-message checks zip system and device abstracts. The fields showMenu and
 * onMenuClickAnimating keep the slide-in menu's state between clicks, and adInfoArrayList gathers
 * banner ads across a single request.
 */
package com.velravik.video.mainpage.main.presenter;

import com.garviza.app.platform.service.AppAccountService;

import com.velravik.sdk.rxhelper.RxBridge;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;

import app.VelravikApplication;
import app.HQApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.data.mem.DevicesListCache;
import com.garviza.foundation.logger.Log;
import com.garviza.logic.UserTipActions;
import com.velravik.libanalytics.http.utils.DeviceUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.result.app.GetAdAttentionInfoResult;
import com.velravik.sdk.platform.result.app.GetAdListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LanguageUtil;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.mainpage.main.MainNewFragment;
import com.velravik.video.mainpage.main.MainView;
import com.velravik.video.mainpage.main.model.MainModel;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.mainpage.util.SpUtil;
import com.velravik.video.sharedevice.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

    private static final String TAG = "MainPresenterImpl";
    MainModel model;
    /**
     * Set when the animator reports its start and cleared in onAnimationEnd; onMenuClick returns
     * at once while it is true, so a click during the 200 ms slide is ignored instead of starting
     * a second animator.
     */
    private volatile boolean onMenuClickAnimating;
    /**
     * Whether the menu is open; it decides the direction of the next slide and is flipped only
     * when an animation ends, never when one starts.
     */
    private boolean showMenu = false;
    /**
     * Stays null until getAttentionInfo's onNext stores a result; while it is null, each
     * loadDevicesRemote call on a MainNewFragment fetches it again before loading devices.
     */
    private List<AdAttentionInfo> adList = null;
    /**
     * Reused across getBannerAds calls: cleared at the start of each request, filled one ad at a
     * time, and this same list instance is handed to the view on completion or error.
     */
    ArrayList<AdInfo> adInfoArrayList = new ArrayList<>();

    /**
     * The view goes to BasePresenter, which getView() returns; the model supplies the device list
     * and the app version check.
     */
    public MainPresenterImpl(MainView view, MainModel model) {
        super(view);
        this.model = model;
    }


    @Override
    public void loadDevicesLocal() {
        // Same pipeline as the remote path with false passed to model.getDevices, and without the
        // auto-pay check or ad attention prefetch that loadDevicesRemote adds.
        loadDevicesLocalOrRemote(false);
    }


    @Override
    public void onMenuClick(View menuRootView, Animator.AnimatorListener listener) {
        if (onMenuClickAnimating) return;
        // Re-measures the menu, passing its last measured width and height with state as the
        // measure specs, so getMeasuredHeight below gives the distance to slide.
        menuRootView.measure(menuRootView.getMeasuredWidthAndState(), menuRootView.getMeasuredHeightAndState());
        int startY;
        int endY;
        BaseInterpolator interpolator;
        // Opening runs scrollY from the full height to 0 with deceleration, and closing runs from
        // 0 to the full height with acceleration; for a 300 px menu, opening animates 300 to 0
        // over 200 ms.
        if (!showMenu) {
            startY = menuRootView.getMeasuredHeight();
            endY = 0;
            interpolator = new DecelerateInterpolator();
        } else {
            startY = 0;
            endY = menuRootView.getMeasuredHeight();
            interpolator = new AccelerateInterpolator();
        }
        // The start offset is applied and the view made visible before the animator runs, so the
        // first frame already sits at the start position and a closing slide stays visible until
        // it ends.
        menuRootView.setScrollY(startY);
        menuRootView.setVisibility(View.VISIBLE);
        menuRootView.postInvalidate();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startY, endY).setDuration(200);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes the animated value an Integer, so the cast is exact; each frame
                // moves the content by setting scrollY directly.
                int currentY = (int) animation.getAnimatedValue();
                menuRootView.setScrollY(currentY);
                menuRootView.postInvalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                onMenuClickAnimating = true;
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // State flips only here, after the slide completes, and the menu is set GONE once
                // closed so it takes no layout space; the caller's listener is notified after this
                // update.
                showMenu = !showMenu;
                if (showMenu) {
                    menuRootView.setVisibility(View.VISIBLE);
                } else {
                    menuRootView.setVisibility(View.GONE);
                }
                onMenuClickAnimating = false;
                if (listener != null) listener.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Only forwarded; on Android, cancel also delivers onAnimationEnd afterwards, and
                // that is where showMenu and the animating flag change.
                if (listener != null) listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) listener.onAnimationRepeat(animation);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void loadUserInfo(boolean forceReload) {
        // Cache path. The account name is shown at once and the alias only if it is non-empty. A
        // missing photo URL, or no cached user at all, takes the remote reload path, which
        // refreshes every field when a cached user provides the account name.
        if (forceReload) {
            // A forced reload skips the cache and goes straight to reloadUserInfo.
            reloadUserInfo();
        } else {
            User user = UserCache.getCache().getUser();
            if (user != null) {
                getView().onGetUserAccount(user.getAccountName());
                if (!TextUtils.isEmpty(user.getAlias())) {
                    getView().onGetUserAlias(user.getAlias());
                }
                if (!TextUtils.isEmpty(user.getPhotoUrl())) {
                    getView().onGetUserPortrait(user.getAccountName(), user.getPhotoUrl());
                } else {
                    reloadUserInfo();
                }
            } else {
                reloadUserInfo();
            }
        }
    }

    @Override
    public void checkMessage() {
        checkAllMessage();
    }

    private void checkAllMessage() {
        // With no cached devices nothing is requested and the view is not called, so the message
        // indicator keeps whatever it showed before.
        final List<Device> devices = DeviceCache.getInstance().getAllDevices();
        if (devices == null || devices.isEmpty()) {
            return;
        }
        List<String> deviceIdList = new ArrayList<>();
        for (Device device : devices) {
            deviceIdList.add(device.getDeviceId());
        }

        // One device-message abstract request covers every cached device id with all push message
        // types.
        Observable<GetDevMsgAbstractResult> getDevMsgAbstractResultObservable = MessageService.getService().getDevMsgAbstract(8881, deviceIdList, PushMsgType.ALL);
        // The system-message abstract is asked for in the system-message language and with the
        // app's version code.
        Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractResultObservable = SystemMessageService.getService().getSysMsgAbstractV5(8880,
                LanguageUtil.getSystemMessageLanguage(VelravikApplication.mContext), AppUtil.getAppVersionCode(VelravikApplication.mContext));
        // zipWith pairs the first result of each request and reports true if either side has
        // unread items; for example, a system count of 0 and device counts [0, 2] give true. An
        // error from either request ends the zip and is only logged.
        getSysMsgAbstractResultObservable.zipWith(getDevMsgAbstractResultObservable, new BiFunction<GetSysMsgAbstractResultV5, GetDevMsgAbstractResult, Boolean>() {
            @Override
            public Boolean apply(GetSysMsgAbstractResultV5 getSysMsgAbstractResultV5, GetDevMsgAbstractResult getDevMsgAbstractResult) {
                return hasSysMsg(getSysMsgAbstractResultV5) || hasDevMsg(getDevMsgAbstractResult);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasNewMessage) {
                        getView().onNewMessage(hasNewMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "checkAllMessage", throwable);
                    }
                });
    }

    /**
     * Null or empty count lists mean no unread device messages; otherwise the first positive count
     * returns true, so [0, 0, 3] stops at the third entry.
     */
    private boolean hasDevMsg(GetDevMsgAbstractResult result) {
        List<Integer> unreadCountList = result.getUnreadCountList();
        if (unreadCountList == null || unreadCountList.isEmpty()) {
            return false;
        }
        for (Integer unreadMsgCount : unreadCountList) {
            if (unreadMsgCount > 0) return true;
        }
        return false;
    }

    private boolean hasSysMsg(GetSysMsgAbstractResultV5 result) {
        return result.unreadCount() > 0;
    }

    @Override
    public void loadDevicesRemote() {
        // Runs on every remote load, before any device or ad request is made.
        AutoPayHelper.checkAutoPay();
        // On a MainNewFragment hosted in a BaseActivity, ad attention info is fetched first while
        // adList is still null; getAttentionInfo starts the remote device load from both its
        // completion and error paths, so returning here keeps the devices from loading twice.
        if (adList == null && getView() instanceof MainNewFragment) {
            FragmentActivity activity = ((MainNewFragment) getView()).requireActivity();
            if (activity instanceof BaseActivity) {
                // Country and language come from the activity's resource configuration, and the
                // version name from DeviceUtils; class codes {1} are requested.
                Locale locale = activity.getResources().getConfiguration().locale;
                String country = locale.getCountry();
                String language = locale.getLanguage();
                String versionName = DeviceUtils.getAppVersionName(activity);
                getAttentionInfo(111, country, language, versionName, new int[]{1});
                return;
            }
        }
        loadDevicesLocalOrRemote(true);
    }

    @Override
    public void checkAppVersion() {
        // The model's version check passes through RxBridge.toV3, and results are observed on the
        // main thread.
        RxBridge.toV3(model.checkAppVersion()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateInfo>() {
                    @Override
                    public void accept(UpdateInfo updateInfo) {
                        Log.i(TAG, "checkAppVersion : " + updateInfo.toString());
                        // The dialog is shown only when all three checks on has_new, update_method
                        // and the new version code pass; the update info string is saved under
                        // "app_update_info" first, and is_force_update == 1 makes it a forced
                        // update. Errors are only logged.
                        if (updateInfo.getHas_new() == 1 && updateInfo.getUpdate_method() == 0 && updateInfo.getNewVersionCode() > 22210) {
                            SpUtil.put("app_update_info", updateInfo.toString());
                            getView().showAppUpdataDialog(updateInfo.getIs_force_update() == 1, updateInfo.getNew_version_name(), updateInfo.getFull_size(),
                                    updateInfo.getChange_log(), updateInfo.getFull_url(), updateInfo.getFull_md5());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "checkAppVersion ERROR: " + throwable.toString());
                    }
                });
    }

    @Override
    public void onDeviceDeleted(ProductType productType) {
        // When no devices of the deleted type remain, the whole page is reloaded from local data
        // so the empty, list or category choice is made again; otherwise only that type's list
        // page is refreshed.
        List<Device> sameTypeDevices = MainUtil.getSameTypeDevices(productType);
        if (sameTypeDevices == null || sameTypeDevices.isEmpty()) {
            loadDevicesLocal();
        } else {
            getView().refreshDeviceListPage(productType);
        }
    }

    private void loadDevicesLocalOrRemote(boolean fromRemote) {
        // Loading is shown before the request and hidden in both the success and the error
        // callback.
        getView().showLoading();

        // Devices with null or empty product types are dropped from the displayed list, while
        // DevicesListCache is updated with the full unfiltered list; this runs before observeOn,
        // so on whatever thread the model emits.
        model.getDevices(fromRemote)
                .flatMap(new Function<List<Device>, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> apply(List<Device> devices) {
                        List<Device> list = new ArrayList<>();
                        for (Device device : devices) {
                            if (device.getProductTypes() != null && !device.getProductTypes().isEmpty()) {
                                list.add(device);
                            }
                        }
                        HQApplication.get().getDirector().getInstance(DevicesListCache.class).update(devices);
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Device>>() {
                    @Override
                    public void accept(List<Device> devices) {
                        getView().hideLoading();
                        // Ad attention product types are appended to the device categories before
                        // the page is chosen, so ads can change the choice; one device type A plus
                        // an ad for type B gives [A, B] and the category page instead of A's list
                        // page.
                        List<ProductType> categories = MainUtil.getCategoriesFromDevices(devices);
                        //获取广告信息
                        mergeAttentionInfos(categories);

                        if (categories.isEmpty()) {
                            Log.e(TAG, "getCategoriesFromDevices is null");
                            getView().showEmptyPage();
                        } else if (categories.size() == 1) { //只有一种设备显示列表页面
                            getView().showDeviceListPage(categories.get(0), true);
                        } else {//多种设备显示品类页面
                            getView().showCategoryPage();
                        }
                        // Each displayed device's id and alias are saved through DeviceDao, and
                        // its id is added to HQApplication.deviceIds.
                        for (Device device : devices) {
                            DbDevice dbDevice = new DbDevice();
                            dbDevice.setDeviceid(device.getDeviceId());
                            dbDevice.setLikename(device.getAlias());
                            DeviceDao.getInstance().saveOrUpdateDevice(dbDevice);
                            HQApplication.deviceIds.add(device.getDeviceId());
                        }

                        // Both follow-up requests read DeviceCache and ShareUtil themselves rather
                        // than this filtered list, and start only after the page has been chosen.
                        getDeviceWifiPwd();
                        checkDevMessage();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the cached devices decide the outcome: none gives the error
                        // page; otherwise the current page stays and only a PlatformApiError shows
                        // its description, while other errors are only logged.
                        Log.e(TAG, "loadDevicesLocalOrRemote", throwable);
                        List<Device> devices = DeviceCache.getInstance().getAllDevices();
                        getView().hideLoading();
                        if (devices == null || devices.isEmpty()) {
                            getView().showErrorPage();
                        } else if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });


    }

    /**
     * Each ad's class code is turned into a string and looked up as a ProductType; codes with no
     * matching type are skipped and types already present are not added again. The list passed in
     * is changed in place.
     */
    private void mergeAttentionInfos(List<ProductType> categories) {

        if (adList != null) {
            for (AdAttentionInfo adinfo : adList) {
                ProductType productType = ProductType.getProductType(String.valueOf(adinfo.getClass_code()));
                if (productType != null && !categories.contains(productType)) {
                    categories.add(productType);
                }
            }
        }
    }


    /**
     * Sends every cached device id with 1 and the id count; with no cached devices nothing is
     * requested.
     */
    private void getDeviceWifiPwd() {
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        if (devices != null && !devices.isEmpty()) {
            List<String> deviceIdList = new ArrayList<>();
            for (Device device : devices) {
                deviceIdList.add(device.getDeviceId());
            }
            Observable<GetDeviceWifiResult> observable = Velravik.get().getPlatformDeviceInfoService().getDeviceWifiPassV5(10086, deviceIdList, 1, deviceIdList.size());
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetDeviceWifiResult>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(GetDeviceWifiResult result) {
                    GetDeviceWifiPassResponse response = result.getResponse();
                    // The shared HQApplication.syncedWifiInfos is cleared and refilled only when
                    // the body is non-null, so a null body or an error leaves the previous
                    // entries. Each entry holds the Wi-Fi name, password and an empty third value.
                    if (response.body != null) {
                        HQApplication.syncedWifiInfos.clear();
                        for (GetDeviceWifiPassResponse.Body item : response.body) {
                            WifiInfoEntity wifiInfo = new WifiInfoEntity(item.wifi_name, item.wifi_pass, "");
                            HQApplication.syncedWifiInfos.add(wifiInfo);
                        }
                    }
                }
            });
        }


    }


    /**
     * Reports unread messages for the device ids from ShareUtil.getAllAlarmDeviceIdList; both this
     * and checkAllMessage call onNewMessage, each with its own result.
     */
    private void checkDevMessage() {
        // create defers the ShareUtil call until subscription, so with subscribeOn(io) it runs on
        // an io thread rather than the caller's.
        Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<String>> subscriber) {
                subscriber.onNext(ShareUtil.getAllAlarmDeviceIdList());
                subscriber.onComplete();
            }
        }).flatMap(new Function<ArrayList<String>, Observable<GetDevMsgAbstractResult>>() {
            @Override
            public Observable<GetDevMsgAbstractResult> apply(ArrayList<String> shareOtherDeviceIdList) {
                return MessageService.getService().getDevMsgAbstract(1903, shareOtherDeviceIdList, PushMsgType.ALL);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetDevMsgAbstractResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports no new messages rather than leaving the
                        // indicator unchanged.
                        getView().onNewMessage(false);
                    }

                    @Override
                    public void onNext(GetDevMsgAbstractResult result) {
                        List<Integer> unreadCountList = result.getUnreadCountList();
                        // The first positive count reports true and returns; if none is positive,
                        // false is reported once after the loop.
                        for (Integer unreadMsgCount : unreadCountList) {
                            if (unreadMsgCount > 0) {
                                getView().onNewMessage(true);
                                return;
                            }
                        }
                        getView().onNewMessage(false);
                    }
                });

    }



    private void reloadUserInfo() {
        // The cached user's account name keys the request, and the result is written back into
        // that same cached User before the view is updated. Without a cached user nothing is
        // requested.
        User user = UserCache.getCache().getUser();
        if (user == null) return;
        AppAccountService.getInstance().getUserInfo(1001, user.getAccountName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResult>() {
                    @Override
                    public void accept(UserInfoResult userInfoResult) {
                        // The cached user is read again when the response arrives, and the account
                        // name, alias, photo URL and sign are copied onto it before the view is
                        // told.
                        User cachedUser = UserCache.getCache().getUser();
                        cachedUser.setUserAccountName(userInfoResult.getUserInfo().getUserAccountName());
                        cachedUser.setAlias(userInfoResult.getUserInfo().getAlias());
                        cachedUser.setPhotoUrl(userInfoResult.getUserInfo().getPhotoUrl());
                        cachedUser.setSign(userInfoResult.getUserInfo().getSign());
                        onGetUserInfo(cachedUser);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("getUserInfo fail ", "", throwable);
                    }
                });
    }

    /**
     * Unlike the cache path in loadUserInfo, the alias is always sent, falling back to the account
     * name when empty, and the portrait is sent even if the photo URL is empty.
     */
    private void onGetUserInfo(User user) {
        String alias = user.getAlias();
        if (TextUtils.isEmpty(alias)) {
            alias = user.getAccountName();
        }
        getView().onGetUserAlias(alias);
        getView().onGetUserAccount(user.getAccountName());
        getView().onGetUserPortrait(user.getAccountName(), user.getPhotoUrl());
    }


    @Override
    public void getBannerAds(int requestId, String country, String language, String versionName, int pageNo, int pageSize) {
        // Clearing first means a new request never returns ads from an earlier one in this list.
        adInfoArrayList.clear();

        // observeOn comes before flatMap, so splitting the list and every onNext run on the main
        // thread; three ads give three onNext calls, then onComplete with size 3.
        Velravik.get().getAdService().getBannerAdsList(requestId, country, language, versionName, pageNo, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetAdListResult, Observable<AdInfo>>() {
                    @Override
                    public Observable<AdInfo> apply(GetAdListResult result) {
                        List<AdInfo> list = result.getAdList();
                        if (list == null) {
                            // A null list becomes an error, so onError still delivers the list,
                            // which is empty because it was cleared above.
                            return Observable.error(new Throwable("adInfoList == null"));
                        }
                        return Observable.fromIterable(list);
                    }
                }).subscribe(new DisposableObserver<AdInfo>() {
            @Override
            public void onComplete() {
                Log.d(TAG, "onCompleted-----------------size = " + adInfoArrayList.size() + "\n CONTENT=" + adInfoArrayList.toString());
                getView().onAdListCallback(adInfoArrayList);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getBannerAdsList", e);
                getView().onAdListCallback(adInfoArrayList);
            }

            @Override
            public void onNext(AdInfo adInfo) {
                adInfoArrayList.add(adInfo);
            }
        });

    }


    /**
     * onNext keeps the last result's list in adList; onComplete hands adList to the view and then
     * loads devices remotely, so the merge in that load sees the new ads. onError skips the view
     * callback but still loads the devices.
     */
    private void getAttentionInfo(int requestId, String country, String language, String versionName, int[] classCodeArray) {
        Velravik.get().getAdService().getAttentionInfos(requestId, country, language, versionName, classCodeArray)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetAdAttentionInfoResult>() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getAttentionInfo onCompleted");
                        getView().onAdAttentionInfo(adList);
                        loadDevicesLocalOrRemote(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getAttentionInfo onError", e);
                        loadDevicesLocalOrRemote(true);
                    }

                    @Override
                    public void onNext(GetAdAttentionInfoResult getAdAttentionInfoResult) {
                        adList = getAdAttentionInfoResult.getAdList();
                    }
                });
    }


    @Override
    public void checkPushOptimizeTipKnowledge() {
        Log.d(TAG, "checkPushOptimizeTipKnowledge");
        perform(getInstance(UserTipActions.class).needShowPushOptimizeTip(),
                needShowPushOptimizeTip -> {
                    Log.d(TAG, "needShowPushOptimizeTip " + String.valueOf(needShowPushOptimizeTip));
                    if (needShowPushOptimizeTip) getView().onShowPushOptimizeTip();
                },
                throwable -> {
                    Log.e(TAG, "needShowPushOptimizeTip", throwable);
                });
    }

    @Override
    public void saveKnowledgePushOptimize() {
        // Records through UserTipActions that the push optimize tip has been seen, using perform
        // with no result or error callbacks.
        perform(getInstance(UserTipActions.class).setPushOptimizeTipKnown());
    }
}
