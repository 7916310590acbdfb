/*
 * Fetches server-provided resource URLs for this app and stores them in preferences. fetchAppUrls
 * sends the client id, the app version code and the default locale's country and language to
 * ClientService, and handles the response on an RxJava io thread. A non-empty resource list goes
 * to saveAppUrls. That method writes each known resource type's URL under a fixed PrefStore key,
 * and for news and store also its display name. Once the list is processed, the optional callback
 * receives the news and store names. As a task, call() starts the fetch, and the class reports
 * priority 2 and is both repeatable and urgent.
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

import app.VelravikApplication;

import com.velravik.sdk.platform.entity.v5.AppUrlResource;
import com.velravik.sdk.platform.result.v5.client.GetAppResourceUrlResult;
import com.velravik.sdk.platform.service.v5.ClientService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.MetaDataUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class AppUrlUpdater extends AbstractTask {

    public static final String TAG = "AppDynamicUrl";
    /**
     * May be null; saveAppUrls checks it before invoking it. The callback runs on whichever thread
     * calls saveAppUrls, which is the io scheduler when fetchAppUrls drives it.
     */
    public final UrlCallback callback;

    /**
     * 应用资源类型常量
     */
    public static final class ResourceType {
        /**
         * Server resource type codes matched in saveAppUrls. Codes 7, 9 and 10 have no constant
         * here, so they are skipped like any other unlisted code.
         */
        public static final int AP_CONFIG = 1;
        public static final int STORE = 2;
        public static final int NEWS = 3;
        public static final int RESERVED_4 = 4;
        public static final int RESERVED_5 = 5;
        public static final int UNBIND = 6;
        public static final int ONLINE_SERVICE = 8;
        public static final int YZ_APP_MALL = 11;
        public static final int YZ_MEMBER_CENTER = 12;
        public static final int YZ_CART = 13;
        public static final int BUY_SDCARD = 14;
    }

    /**
     * The callback may be null, in which case saveAppUrls stores the URLs without notifying
     * anyone.
     */
    public AppUrlUpdater(UrlCallback callback) {
        this.callback = callback;
    }

    /**
     * 拉取动态域名内信息
     */
    public final void fetchAppUrls() {
        // Request parameters are read at call time, so a locale change is picked up on the next
        // fetch; for example, a zh_CN default locale sends country CN and language zh.
        String clientId = MetaDataUtil.getClientId(VelravikApplication.get());
        int appId = AppVersionUtil.getVersionCode(VelravikApplication.get());
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // Subscribing and observing both use the io scheduler, so the network call, the preference
        // writes and the callback all run off the calling thread.
        ClientService.getService()
                .getAppResourceUrl(1001, appId, clientId, 2, country, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<GetAppResourceUrlResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(GetAppResourceUrlResult urlResult) {
                        // 保存动态域名信息
                        List<AppUrlResource> urlResources = urlResult.getAppUrlResources();
                        // A null or empty list skips saveAppUrls entirely, so stored URLs keep
                        // their old values and the callback is not called.
                        if (urlResources != null && !urlResources.isEmpty()) {
                            saveAppUrls(urlResources);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only PlatformApiError details are logged; any other error ends the
                        // request silently, leaving preferences and callback untouched.
                        if (e instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) e;
                            Log.e(TAG, "onError: ---" + error.getCodeMsg());
                            Log.e(TAG, "onError: ---" + error.getErrorDescription());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 完成时不需要额外处理
                    }
                });
    }

    /**
     * 保存动态域名信息
     */
    public final void saveAppUrls(List<AppUrlResource> appUrlResources) {
        try {
            // These hold the description of the last NEWS and STORE entries seen, even null or
            // empty ones, and are passed to the callback. If there is no such entry, the value
            // stays null.
            String newsName = null, storeName = null;
            for (AppUrlResource appUrl : appUrlResources) {
                Log.e(TAG, "saveAppUrlResourceFormNetWork type: " + appUrl.getResource_type() + " , url: " + appUrl.getResource_url());
                // Codes without a case, such as 7, pass through the switch with no effect, as do 4
                // and 5.
                switch (appUrl.getResource_type()) {
                    case ResourceType.NEWS:
                        // 保存新闻页面 URL
                        newsName = appUrl.getResource_description();
                        // Null or empty descriptions and URLs are never written, so an earlier
                        // stored value survives. For example, NEWS entries "A" then "" leave
                        // name_resource_news as "A" while the callback gets "".
                        if (newsName != null && !newsName.isEmpty()) {
                            PrefStore.putDefault("name_resource_news", newsName);
                        }
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_resource_news", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.STORE:
                        // 保存应用商店 URL
                        storeName = appUrl.getResource_description();
                        if (storeName != null && !storeName.isEmpty()) {
                            PrefStore.putDefault("name_resource_store", storeName);
                        }
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_resource_store", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.AP_CONFIG:
                        // 保存 AP 配网页面 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_resource_ap_config", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.UNBIND:
                        // 保存解绑页面 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_resource_unbind", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.ONLINE_SERVICE:
                        // 保存在线客服页面 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_resource_online_service", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.YZ_APP_MALL:
                        // 保存商城 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_yz_app_mall", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.YZ_MEMBER_CENTER:
                        // 保存会员中心 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_yz_member_center", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.YZ_CART:
                        // 保存购物车 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_yz_cart", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.BUY_SDCARD:
                        // 保存购买 SD 卡 URL
                        if (appUrl.getResource_url() != null && !appUrl.getResource_url().isEmpty()) {
                            PrefStore.putDefault("url_buy_sdcard", appUrl.getResource_url());
                        }
                        break;
                    case ResourceType.RESERVED_4:
                    case ResourceType.RESERVED_5:
                        // 不处理
                        break;
                }
            }
            // Reached only after the whole list is processed. An exception inside the loop jumps
            // to the catch, so the callback is skipped while the writes already made stay.
            if (callback != null) {
                callback.onUrlsResolved(newsName, storeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Running the task only starts the asynchronous fetch and returns before any URL is saved.
     */
    @Override
    public void call() {
        fetchAppUrls();
    }

    /**
     * URL 解析回调接口
     */
    public interface UrlCallback {
        /**
         * 当 URL 解析完成时调用
         */
        void onUrlsResolved(String newsName, String storeName);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }
}
