/*
 * Keeps one shared controller over the native DanaPush client and decides when it must be
 * restarted because the logged-in account or the DNS-supplied video policy has changed. start()
 * compares the user id, token and policy held in this object's fields with the current UserCache
 * user and DnsManager result. On a difference it stops a running client, hands the new values to
 * native code through resetArgs(), registers the terminal and starts the client. With no
 * difference it starts the client only if it is not already running. The cached fields are written
 * only in resetArgs(), so they hold the values last sent to native code.
 */
package com.velravik.sdk.push;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

public class DanaPushManager {

    /**
     * Created lazily by getInstance() with double-checked locking; volatile keeps another thread
     * from seeing a reference to a partly built object.
     */
    private volatile static DanaPushManager instance;

    private String mAccount;

    /**
     * User id last passed to native code by resetArgs(); stays null until a logged-in user with an
     * integer ddp_suite is applied.
     */
    private String mUserId;

    private String mUserToken;

    /**
     * Video policy last applied; a missing DNS entry never overwrites it, so it keeps the previous
     * value.
     */
    private String mVideoPolicy;

    /**
     * Set through setKeepAliveService and read by DanaPushService.InnerService, which passes it to
     * setForeground.
     */
    private Service pushService;

    public static final String ACTION_SYS_MSG = "com.fenravio.video.sdk.intent.ACTION_SYS_MSG";
    public static final String INTO_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_SYS_MSG";

    public static final String ACTION_ALARM_MSG = "com.fenravio.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String INTO_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_ALARM_MSG";

    public static final String ACTION_TRANSPARENT_MSG = "com.fenravio.video.sdk.intent.ACTION_TRANSPARENT_MSG";

    /**
     * Extra key under which every broadcast carries its payload: a PushMsg, an SdkBaseSysMsg or
     * the raw JSON string.
     */
    public static final String EXTRA_MSG = "extra_msg";

    private DanaPushManager() {
    }

    public static DanaPushManager getInstance() {
        if (instance == null) {
            synchronized (DanaPushManager.class) {
                if (instance == null) {
                    instance = new DanaPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * DanaPushService registers itself here, so native events reach its onStart, onStartFailure,
     * onReceive and related callbacks.
     */
    public void setPushListener(PushListener listener) {
        DanaPush.setPushListener(listener);
    }

    /**
     * 启动Service
     */
    public void start() {
        // A change means the running client must be stopped before resetArgs() sends new
        // credentials and policy, so the start below runs with the new values.
        if (!checkArgsEquals()) {
            if (isPushServiceStarted()) {
                DanaPush.stop();
            }
            resetArgs();
            //注册终端到push
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
            DanaPush.start();
        } else {
            // Nothing changed, so a running client is left alone; repeated calls from the service
            // do not restart a healthy connection.
            if (!isPushServiceStarted()) {
                //注册终端到push
                registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
                DanaPush.start();
            }
        }
    }

    public void stop() {
        DanaPush.stop();
        Log.d("PushManager", "push stop");
    }

    /**
     * 注册终端到push
     *
     * @param appType 终端appType
     * @param apiType 接口类型
     * @return true-成功；false-失败
     */
    public boolean registerTerminal(int appType, int apiType) {

        // start() ignores this result and calls DanaPush.start() whether registration succeeded or
        // not.
        return DanaPush.registerTerminal(appType, apiType);
    }

    public boolean isPushServiceStarted() {
        boolean ret = DanaPush.isPushServiceStarted();
        Log.d("PushManager", "isPushServiceStarted ret = " + ret);
        return ret;
    }

    /**
     * DanaPushService uses this to decide whether a running client must be stopped and started
     * again.
     */
    public boolean checkStatus() {
        boolean ret = DanaPush.checkStatus();
        Log.d("PushManager", "checkStatus ret = " + ret);
        return ret;
    }

    /**
     * Returns false when a logged-in user has a null id or token, or differs from the stored one,
     * or when the DNS result holds a video policy different from the stored one. With no logged-in
     * user, or one whose ddp_suite is not an int, only the policy is compared. A missing policy entry is not treated as a change.
     */
    private boolean checkArgsEquals() {
        /**
         * 用户换登，用户id ,token ,使用的云策略是否有变化  有一个发生变化则返回false
         */
        User user = UserCache.getCache().getLastestLoginUser();
        if (user != null && user.isLogin() && isInt(user.getDdp_suite())) {
            String userId = user.getUserId();
            String userToken = user.getToken();

            if (userId == null || userToken == null) {
                return false;
            } else {
                // Before the first resetArgs() the stored id and token are null, so any qualifying
                // logged-in user makes this false and triggers the first reset.
                if (!userId.equals(getUserId()) || !userToken.equals(getUserToken())) {
                    Log.d("PushManager", "checkArgsEquals userId and pass ,ret = false");
                    return false;
                }
            }
        }

        Map<String, String> dnsResultMap = DnsManager.getInstance().getDnsResult();
        if (dnsResultMap != null) {
            String videoPolicyDomain = "video-policy.ictun.com";

            String videoPolicy = dnsResultMap.get(videoPolicyDomain);
            if (videoPolicy != null && !videoPolicy.equals(getVideoPolicy())) {
                Log.d("PushManager", "checkArgsEquals videoPolicy, ret = false");
                return false;
            }
        }
        return true;

    }

    /**
     * Integer.valueOf throws for null, empty or non-numeric text and for values outside int range,
     * such as "3000000000"; each of these yields false.
     */
    private boolean isInt(String str) {
        boolean result = false;
        try {
            Integer.valueOf(str);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    private void resetArgs() {
        /**
         * 按当前登录用户的id ,token 和云策略重新设置推送参数
         */
        User user = UserCache.getCache().getLastestLoginUser();
        /**
         * ddp_suite 不是整数时不设置账号信息
         * (the video policy below is still applied)
         */
        if (user != null && user.isLogin() && isInt(user.getDdp_suite())) {
            setUserId(user.getUserId());
            setUserToken(user.getToken());
            // Native code receives exactly the values just cached, so later checkArgsEquals()
            // calls compare against what the client is using.
            DanaPush.nativeSetAccountInfo(getUserId(), getUserToken(), AuthType.TOKEN.getValue());
            Log.d("PushManager",
                "nativeSetAccountInfo userId = " + getUserId() + "; authType = "
                    + AuthType.TOKEN.getValue());
        }

        Map<String, String> dnsResultMap = DnsManager.getInstance().getDnsResult();

        if (dnsResultMap != null) {
            String videoPolicyDomain = "video-policy.ictun.com";

            String videoPolicy = dnsResultMap.get(videoPolicyDomain);
            // With no policy entry, both the cached field and the native setting keep their
            // previous value.
            if (videoPolicy != null) {

                setVideoPolicy(videoPolicy);
                DanaPush.nativeSetVideoPolicy(videoPolicy);
                Log.d("PushManager", "nativeSetVideoPolicy videoPolicy = " + videoPolicy);
            }
        }
    }

    private String getAccount() {
        return mAccount;
    }

    private void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    private String getUserId() {
        return mUserId;
    }

    private void setUserId(String userId) {
        this.mUserId = userId;
    }

    private String getUserToken() {
        return mUserToken;
    }

    private void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    private String getVideoPolicy() {
        return mVideoPolicy;
    }

    private void setVideoPolicy(String videopolicy) {
        this.mVideoPolicy = videopolicy;
    }

    public void setKeepAliveService(Service service) {
        this.pushService = service;
    }

    public Service getKeepAliveService() {
        return pushService;
    }

    /**
     * Puts pushService into the foreground with notification id 1. When a second service is given,
     * it is also brought to the foreground under the same id and then stopped at once. Nothing
     * happens when pushService is null.
     */
    public void setForeground(Service pushService, Service service) {
        if (pushService != null) {
            if (Build.VERSION.SDK_INT < 18) {
                pushService.startForeground(1, new Notification());
            } else {
                pushService.startForeground(1, new Notification());
                if (service != null) {
                    service.startForeground(1, new Notification());
                    service.stopSelf();
                }
            }
        }
    }

}
