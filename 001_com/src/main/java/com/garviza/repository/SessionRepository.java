/*
 * Keeps a cloud access token in memory and renews it when it is stale, letting concurrent callers
 * share one in-flight request. getToken returns the cached token while the user is logged in and
 * the token is under 59 minutes old. Otherwise the first caller sets isRequestTokenFlag and runs
 * requestToken: bind the remote service, fetch an HMS code, trade it through AccountModelImpl for
 * a token, then store it via updateCache. Callers arriving while the flag is set are queued and
 * released with the new token, or fail after 15 seconds. The flag is cleared on success, error,
 * unsubscribe, or through the reset methods.
 */
package com.garviza.repository;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.repository.base.CloudRepository;
import com.garviza.repository.huawei.HmsCodeRepository;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class SessionRepository extends CloudRepository {

    private static final String TAG = "SessionRepository";
    /**
     * 59 * 60 * 1000 = 3,540,000 ms.
     */
    private static final long TOKEN_LIFETIME = 59 * 60 * 1000L; //超过59分钟token就视为失效
    private final HmsCodeRepository repo;
    private volatile String accessToken;
    /**
     * Starts at 0, so the age check fails and the first getToken always requests a token.
     */
    private volatile long tokenUpdatedAt;
    /**
     * True while one token request is running. getAndSet in getToken lets only one caller start
     * it.
     */
    private final AtomicBoolean isRequestTokenFlag = new AtomicBoolean(false);
    /**
     * Only a successful request drains this queue. After a failed request, queued callers get
     * nothing and end with the 15-second timeout.
     */
    private final ConcurrentLinkedQueue<SingleSubscriber<? super String>> tokenSubscribers = new ConcurrentLinkedQueue<>();
    /**
     * Player that started the current request, compared in resetRequestStateByDevice.
     */
    private String requestPlayerId;

    public SessionRepository(HmsCodeRepository repo) {
        this.repo = repo;
    }

    public Single<String> getVelravikTokenByHmsCode(String smartHomeCode) {
        Log.d(TAG, "getVelravikTokenByHmsCode() called");
        int handleId = createTraceId();
        return new AccountModelImpl()
                .getVelravikTokenByHmsCode(handleId, smartHomeCode)
                .map(this::updateCache)
                .map(ProduceAccessTokenResult::getTrd_cloud_token);
    }

    private ProduceAccessTokenResult updateCache(ProduceAccessTokenResult result) {
        setThirdCloudToken(result.getTrd_cloud_token());
        // Seven fields joined by "@#,#@" in this order: access key, access token, the literal 6,
        // secret key, cloud token, user id, and user name.
        String preAuthInfo = result.getAccess_key() + "@#,#@" + result.getAccessToken() + "@#,#@" + 6 + "@#,#@" + result.getSecret_key() + "@#,#@" + result.getTrd_cloud_token() + "@#,#@" + result.getUserId() + "@#,#@" + result.getUser_name();
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(preAuthInfo);
        return result;
    }

    public synchronized void setThirdCloudToken(String token) {
        // A null or empty token leaves the previous token and timestamp unchanged, so a stale
        // token still counts as expired.
        if (!TextUtils.isEmpty(token)) {
            this.accessToken = token;
            this.tokenUpdatedAt = System.currentTimeMillis();
            VelravikApplication.get().setThirdCloudToken(token);
        } else {
            Log.d(TAG, "setThirdCloudToken: ");
        }
    }

    public Single<String> getToken(String accessId, String playerId) {
        // Example: a token stored at minute 0 is returned directly at minute 58, while a call at
        // minute 60 goes on to request a new one.
        if (hasValidToken()) {
            Log.d(TAG, "getToken: direct accessToken");
            return Single.just(accessToken);
        }
        Log.i(TAG, "getToken: isTokenExpired tokenUpdatedAt=" + tokenUpdatedAt);
        // getAndSet returns the previous value, so only the caller that sees false starts the
        // request and records its playerId.
        if (!isRequestTokenFlag.getAndSet(true)) {
            Log.i(TAG, "getToken: <SetRequestTokenFlag> TRUE by accessId=" + accessId);
            this.requestPlayerId = playerId;
            return requestToken(accessId);
        }

        Log.d(TAG, "getToken: another request is executing....");
        // Single.create queues the subscriber when it subscribes. If no token arrives within 15
        // seconds, it fails with a TimeoutException.
        return Single.<String>create(this::addToRequestTokenWaitingQueue).timeout(15, TimeUnit.SECONDS);
    }

    private boolean hasValidToken() {
        // Validity is based on login state, the user's own token and the age of the stored token.
        // accessToken itself is not checked for emptiness.
        return UserCache.getCache().getUser().isLogin()
                && !TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())
                && System.currentTimeMillis() - tokenUpdatedAt < TOKEN_LIFETIME;
    }

    private Single<String> requestToken(String accessId) {
        return repo.bindRemoteService(accessId)
                .andThen(repo.getHmsCode(accessId))
                .flatMap(this::getVelravikTokenByHmsCode)
                .map(this::notifyOtherRequest)
                .timeout(10, TimeUnit.SECONDS)
                .doOnUnsubscribe(() -> {
                    Log.i(TAG, "requestToken doOnUnsubscribe <SetRequestTokenFlag> FALSE");
                    isRequestTokenFlag.set(false);
                })
                .doOnError((e) -> {
                    Log.i(TAG, "requestToken doOnError <SetRequestTokenFlag> FALSE", e);
                    isRequestTokenFlag.set(false);
                })
                .doOnSuccess((token) -> {
                    Log.i(TAG, "requestToken doOnSuccess <SetRequestTokenFlag> FALSE");
                    isRequestTokenFlag.set(false);
                });
    }

    private void addToRequestTokenWaitingQueue(SingleSubscriber<? super String> singleSubscriber) {
        tokenSubscribers.add(singleSubscriber);
    }

    private String notifyOtherRequest(String token) {
        // The waiting subscribers are released on a computation worker, so their callbacks run
        // outside this request's chain.
        Schedulers.computation().createWorker().schedule(() -> notifyOtherRequestSubscribers(token));
        return token;
    }

    private void notifyOtherRequestSubscribers(String token) {
        Log.i(TAG, "notifyOtherDevices: token received");
        SingleSubscriber<? super String> subscriber;
        // Polls until the queue is empty. A caller queued after the drain waits for the next
        // request or its own timeout.
        while ((subscriber = tokenSubscribers.poll()) != null) {
            subscriber.onSuccess(token);
        }
    }

    public void resetRequestState() {
        // Clears only the flag. Queued subscribers stay, and the next getToken starts a fresh
        // request.
        isRequestTokenFlag.set(false);
    }

    public void resetRequestStateByDevice(String playerId) {
        // Resets only when the playerId matches the one that started the request. TextUtils.equals
        // also treats two nulls as equal.
        if (TextUtils.equals(playerId, requestPlayerId)) {
            Log.i(TAG, "resetRequestStateByDevice <SetRequestTokenFlag> FALSE playerId=" + playerId);
            isRequestTokenFlag.set(false);
        }
    }
}
