/*
 * Obtains and caches a third-party cloud token for Huawei login. requestThirdToken binds a
 * smart-home AIDL service and fetches an HMS code, and getVelravikTokenByHmsCode2 exchanges that
 * code through produceAccessToken, after which updateTokenCache stores the token. hasValidToken
 * lets callers skip the request while a stored token and a logged-in user are under six days old.
 * The HMS handlers and reportHuaweiError send timing and error events, measured from start times
 * recorded when a request begins.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.app.DataApplication;
import com.garviza.exception.RemoteCallException;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

public class ThirdTokenManager extends BaseTokenManager {
    /**
     * Six days in milliseconds: 24*3600*6*1000 = 518,400,000, which fits in an int, so the product
     * does not overflow before the cast.
     */
    public static final long tokenValidMillis = (long) (24 * 3600 * 6 * 1000);
    /**
     * Built at class load, so getInstance never returns null or a second instance.
     */
    public static ThirdTokenManager instance = new ThirdTokenManager();

    public ThirdTokenManager() {
    }

    public static synchronized ThirdTokenManager getInstance() {
        return instance;
    }

    /**
     * Elapsed time runs from the login action time set in requestThirdToken. The code defaults to
     * 1 unless the cause is a PlatformApiError, and it is appended to "-11001" with no separator,
     * so code 42 gives "-1100142". Only the Huawei flavor sends it.
     */
    public static void reportHuaweiError(final Throwable cause) throws Throwable {
        long LoginActionTime = System.currentTimeMillis() - DataApplication.get().getPluginEventLoginActionTime();
        int platformError = 1;
        if (cause instanceof PlatformApiError) {
            PlatformApiError throwable = (PlatformApiError) cause;
            platformError = throwable.getPlatformErrorCode();
        }

        String msg = "-11001" + platformError;
        if (DataApplication.isFlavorHuaWei()) {
            DataApplication.get().getSmartHomeManager().pluginEventDef("1004", 1, LoginActionTime, msg);
        }
    }

    /**
     * The Consumer keeps the login type and start time so onHmsFail can report the elapsed time.
     */
    @NonNull
    public final Consumer<Throwable> hmsErrorHandler(final int targetValue, final long requestStartTime) {
        return (Throwable cause) -> ThirdTokenManager.this.onHmsFail(targetValue, requestStartTime, cause);
    }

    @NonNull
    public final Consumer<String> hmsSuccessHandler(final int targetValue, final long requestStartTime) {
        return (String hmsCode) -> ThirdTokenManager.this.onHmsSuccess(targetValue, requestStartTime, hmsCode);
    }

    /**
     * Only a RemoteCallException with targetValue 2 is reported, as event 1005 with status 1 and
     * the error response. Other causes and values are only logged.
     */
    private void onHmsFail(int targetValue, long requestStartTime, Throwable cause) throws Throwable {
        Log.i(TAG, " getHmsCode --> onGetHmsFail targetValue " + targetValue);
        if (cause instanceof RemoteCallException) {
            RemoteCallException error = (RemoteCallException) cause;
            switch (targetValue) {
                case 0:
                case 1:
                    break;
                case 2:
                    String msg = "-50002 " + error.response;
                    DataApplication.get().getSmartHomeManager().pluginEventDef("1005", 1, System.currentTimeMillis() - requestStartTime, msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For targetValue 2 the code is kept on the application, and both a VoIP event and event 1005
     * with status 0 are sent. Values 0, 1 and others only log.
     */
    private void onHmsSuccess(int targetValue, long requestStartTime, String encryptedHmsCode) throws Throwable {
        Log.i(TAG, " getHmsCode --> onSuccess() targetValue " + targetValue);
        switch (targetValue) {
            case 0:
            case 1:
                break;
            case 2:
                DataApplication.get().setHuaweiCode(encryptedHmsCode);
                DataApplication.get().getSmartHomeManager().pluginVoipEvent(DataApplication.get().getDnDeviceId(), "0", 0, System.currentTimeMillis() - requestStartTime, "0");
                String msg = "-50002 " + encryptedHmsCode;
                DataApplication.get().getSmartHomeManager().pluginEventDef("1005", 0, System.currentTimeMillis() - requestStartTime, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasValidToken() {
        UserCache cache = UserCache.getCache();
        User user = cache.getUser();
        // A cached user with an empty id is replaced by the latest login user from storage. If
        // that user is logged in, it is written back to the cache and saved; otherwise loginState
        // becomes 30. A null cached user skips this and returns false.
        if (user != null && TextUtils.isEmpty(user.getUserId())) {
            user = UserCache.getCache().getLastestLoginUser();
            if (user != null && user.isLogin()) {
                Log.d(TAG, "hasValidToken no cache,get form db " + user);
                UserCache.getCache().updateUser(user);
                AccountService.saveUser(user);
            } else {
                Log.d(TAG, "hasValidToken no local user ");
                loginState = 30;
            }
        }

        if (user != null) {
            long lastLoginTime = user.getLastLoginTime();
            String trdToken = ThirdTokenStore.getToken();
            Log.d(TAG, "hasValidToken trdToken " + trdToken + " getUserToken " + user.getUserToken());
            Log.d(TAG, "hasValidToken isLogin " + user.isLogin() + " lastLoginTime " + lastLoginTime);
            // All four conditions must hold. For example, a login seven days ago (604,800,000 ms)
            // fails the age test.
            boolean validToken = user.isLogin()
                    && !TextUtils.isEmpty(user.getUserToken())
                    && !TextUtils.isEmpty(trdToken)
                    && System.currentTimeMillis() - lastLoginTime < tokenValidMillis;

            if (validToken) {
                // The token is re-saved with the original login time, so a check does not extend
                // the six-day window.
                saveToken(trdToken, lastLoginTime);
            }

            EventLogger.getInstance().startItem("VIDEO_PLAY", "有token缓存：" + validToken);
            Log.d(TAG, "hasValidToken [" + validToken + "]");

            return validToken;
        } else {
            Log.d(TAG, "no user");
            return false;
        }
    }

    @Override
    public Single<String> requestThirdToken(final String accessToken, final int loginType) {

        DataApplication.get().setPluginEventLoginActionTime(System.currentTimeMillis());
        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始getHmsCode");
        Log.i(TAG, " requestThirdToken accessId " + accessToken);
        String pluginAppId = DataApplication.get().getHiLinkPluginAppID();
        long startTime = System.currentTimeMillis();

        // andThen fetches the HMS code only after binding completes. loginType becomes the
        // handlers' targetValue, and the code flows into getVelravikTokenByHmsCode2. Errors still
        // propagate after the handler reports them.
        return DataApplication.get().getSmartHomeManager().setAidlToken(accessToken)
                .bindService(BaseApplication.mContext)
                .andThen(DataApplication.get().getSmartHomeManager()
                        .setAidlToken(accessToken)
                        .getHmsCode(pluginAppId, loginType)
                        .doOnSuccess(this.hmsSuccessHandler(loginType, startTime))
                        .doOnError(this.hmsErrorHandler(loginType, startTime)))
                .flatMap(this::getVelravikTokenByHmsCode2);
    }

    public Single<String> getVelravikTokenByHmsCode2(@NonNull String hmsCode) {
        EventReporter2.recordFormattedEvent("%s_getHmsCode_success", TAG);
        Log.d(TAG, "getVelravikTokenByHmsCode() called with: hmsCode = [" + hmsCode + "]");

        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始getVelravikToken");
        // The code is sent as a HUAWEI account in code login mode, with app and sub ids set to 0
        // and an empty channel and link URL. singleOrError fails unless exactly one result
        // arrives.
        return this.produceAccessToken(
                this.getModeType(),
                AccountType.HUAWEI,
                hmsCode,
                0,
                0,
                "",
                "",
                DataApplication.get().getDnDeviceId(),
                ThirdMode.CODE.getType()
        ).singleOrError()
                .map(this::updateTokenCache)
                .map(result -> result.getTrd_cloud_token());
    }

    /**
     * Saving with the current time restarts the six-day window. The result is returned unchanged
     * so the chain can read the token from it.
     */
    public final ProduceAccessTokenResult updateTokenCache(ProduceAccessTokenResult result) {
        EventLogger.getInstance().startItem("VIDEO_PLAY", "getVelravikToken成功");
        ThirdTokenStore.setToken(result.getTrd_cloud_token());
        Log.d(TAG, "updateCache getIsPerfect = " + result.getIsPerfect());
        EventReporter2.recordFormattedEvent("%s_getVelravikToken_success", TAG);
        saveToken(result.getTrd_cloud_token(), System.currentTimeMillis());
        return result;
    }

    public Observable<ProduceAccessTokenResult> produceAccessToken(int modeType, AccountType accountType, final String appAuth, int appId, int subId, final String channel, final String linkUrl, final String deviceId, int loginWay) {
        // The plugin app id goes after subId, and the version name and stringified code go after
        // deviceId. doOnError reports failures without swallowing them.
        return AccountService.getService().produceAccessToken2(
                modeType,
                accountType,
                appAuth,
                appId,
                subId,
                DataApplication.get().getHiLinkPluginAppID(),
                channel, linkUrl, deviceId, DataApplication.get().getBCVersionName(),
                DataApplication.get().getBCVersionCode() + "",
                loginWay)
                .doOnError(ThirdTokenManager::reportHuaweiError);

    }
}
