/*
 * Singleton front for the native DanaPush engine that restarts it when the login credentials or
 * the video policy from the DNS result change. start() compares the cached user id, token and
 * policy with the current login user and DNS result. On a mismatch it stops a running engine,
 * sends the new values to native code, registers the terminal and starts again; otherwise it only
 * starts an engine that is not running. It also holds a keep-alive Service reference and can put
 * services into the foreground.
 */
package com.velravik.sdk.push;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.util.Log;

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
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static DanaPushManager instance;
    private String mAccount;
    /**
     * Id and token last sent to native code by resetArgs; checkArgsEquals compares the current
     * login user against them.
     */
    private String mUserId;
    private String mUserToken;
    private Service pushService;

    /**
     * Video policy last sent to native code; stays null until resetArgs finds one in the DNS
     * result.
     */
    private String mVideoPolicy;

    public static final String EXTRA_MSG = "extra_msg";
    public static final String ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String INTO_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_ALARM_MSG";
    public static final String ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    public static final String INTO_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_SYS_MSG";
    public static final String ACTION_TRANSPARENT_MSG = "com.velravik.video.sdk.intent.ACTION_TRANSPARENT_MSG";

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

    public void setPushListener(PushListener pushListener) {
        DanaPush.setPushListener(pushListener);
    }

    public void start() {
        // Mismatch path: the engine is stopped before new account and policy values are set, then
        // registered and started again. Example: a new instance has a null cached id, so the first
        // start with an eligible logged-in user lands here.
        if (!checkArgsEquals()) {
            if (isPushServiceStarted()) {
                DanaPush.stop();
            }
            resetArgs();
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
            DanaPush.start();
        } else if (!isPushServiceStarted()) {
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
            DanaPush.start();
        }
    }

    public void stop() {
        DanaPush.stop();
        Log.d("PushManager", "push stop");
    }

    public boolean registerTerminal(int appType, int terminalType) {
        return DanaPush.registerTerminal(appType, terminalType);
    }

    public boolean isPushServiceStarted() {
        boolean ret = DanaPush.isPushServiceStarted();
        Log.d("PushManager", "isPushServiceStarted ret = " + ret);
        return ret;
    }

    public boolean checkStatus() {
        boolean ret = DanaPush.checkStatus();
        Log.d("PushManager", "checkStatus ret = " + ret);
        return ret;
    }

    /**
     * False when the logged-in user's id or token is null or differs from the stored pair. It is
     * also false when the DNS result holds a video policy different from the stored one. No
     * logged-in user, a user whose ddp_suite is not an int, or no DNS result, counts as a match
     * for that part.
     */
    private boolean checkArgsEquals() {
        User user = UserCache.getCache().getLastestLoginUser();
        if (user != null && user.isLogin() && isInt(user.getDdp_suite())) {
            String userId = user.getUserId();
            String userToken = user.getToken();

            if (userId == null || userToken == null) {
                return false;
            }

            // The fresh values are the receivers here, so a null cached pair, as before any
            // resetArgs, always counts as a mismatch.
            if (!(userId.equals(getUserId()) && userToken.equals(getUserToken()))) {
                Log.d("PushManager", "checkArgsEquals userId and pass ,ret = false");
                return false;
            }
        }

        Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();
        if (dnsMap != null) {
            String videoPolicy = dnsMap.get("video-policy.ictun.com");
            // A DNS result without the policy key leaves the stored policy unchallenged.
            if (videoPolicy != null && !videoPolicy.equals(getVideoPolicy())) {
                Log.d("PushManager", "checkArgsEquals videoPolicy, ret = false");
                return false;
            }
        }

        return true;
    }

    /**
     * Integer.valueOf throws for null or non-numeric text, so those give false; for example "12"
     * passes and "1.5" fails.
     */
    private boolean isInt(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void resetArgs() {
        User user = UserCache.getCache().getLastestLoginUser();
        // Same eligibility test as checkArgsEquals, so both methods agree on which user's values
        // get cached.
        if (user != null && user.isLogin() && isInt(user.getDdp_suite())) {
            setUserId(user.getUserId());
            setUserToken(user.getToken());
            // The cached fields are set before the native call, so the next checkArgsEquals sees
            // the same values that native code received.
            DanaPush.nativeSetAccountInfo(getUserId(), getUserToken(), AuthType.TOKEN.getValue());
            Log.d("PushManager", "nativeSetAccountInfo userId = " + getUserId() + "; authType = " + AuthType.TOKEN.getValue());
        }

        Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();
        if (dnsMap != null) {
            String videoPolicy = dnsMap.get("video-policy.ictun.com");
            // The policy is only overwritten when present, so an earlier policy survives a DNS
            // result that lacks it.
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

    private void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    private String getUserToken() {
        return mUserToken;
    }

    private void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    private String getVideoPolicy() {
        return mVideoPolicy;
    }

    private void setVideoPolicy(String mVideoPolicy) {
        this.mVideoPolicy = mVideoPolicy;
    }

    public void setKeepAliveService(Service pushService) {
        this.pushService = pushService;
    }

    public Service getKeepAliveService() {
        return pushService;
    }

    /**
     * Puts keepAliveService into the foreground with id 1 and a blank Notification. From API level
     * 18 on, innerService also enters the foreground with the same id and then stops itself.
     * Nothing happens when keepAliveService is null.
     */
    public void setForeground(Service keepAliveService, Service innerService) {
        if (keepAliveService != null) {
            if (Build.VERSION.SDK_INT < 18) {
                keepAliveService.startForeground(1, new Notification());
            } else {
                keepAliveService.startForeground(1, new Notification());
                if (innerService != null) {
                    innerService.startForeground(1, new Notification());
                    innerService.stopSelf();
                }
            }
        }
    }
}
