package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;

import io.reactivex.rxjava3.core.Single;

/**
 * Third-cloud token of the logged-in user: the cached one while hasValidToken holds, otherwise a
 * new one from requestThirdToken.
 */
public abstract class BaseTokenManager {
    protected static final String TAG = "TokenManager";
    /** Huawei third-login app id passed to produceAccessToken. */
    private static final int MODE_TYPE_HUAWEI = 1006;

    protected int loginState;
    private String token;

    public abstract boolean hasValidToken();

    public abstract Single<String> requestThirdToken(String accessToken, int loginType);

    /** Keeps the token; time is when it was obtained. */
    protected void saveToken(String token, long time) {
        this.token = token;
    }

    protected int getModeType() {
        return MODE_TYPE_HUAWEI;
    }

    public Single<String> fetchToken(String deviceId, int loginType) {
        if (hasValidToken()) {
            return Single.just(token);
        }
        User user = UserCache.getCache().getUser();
        return requestThirdToken(user == null ? "" : user.getUserToken(), loginType);
    }
}
