/*
 * Caches one device cloud token and one user cloud token for the signed-in user and hands them out
 * as Observables. A new token is fetched when none is cached, when the cached one is within ten
 * seconds of expiry, or when the user has changed. All cache fields are static and shared by both
 * getters, including the cached user id, while each getter holds its own lock object. Fetched
 * tokens are stored inside flatMap, so the cache fills only when a subscriber runs the request and
 * it succeeds.
 */
package com.velravik.sdk.cloud.token;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * desc   : velravikCloudToken 帮助类
 */

public class VelravikCloudToken {
    private static VelravikCloudToken util;

    /**
     * User id the cached tokens belong to; it is set by the first call to either getter and again
     * whenever the user changes.
     */
    private static String cacheUserID;
    private static UserCloudToken cacheDeviceCloudToken;
    private static UserCloudToken cacheUserCloudToken;

    private Object devCloudTokenLock = new Object();
    private Object userCloudTokenLock = new Object();

    private VelravikCloudToken() {

    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized VelravikCloudToken newInstance() {
        if (null == util) {
            util = new VelravikCloudToken();
        }
        return util;
    }

    /**
     * 获取设备Token
     */
    public Observable<UserCloudToken> getDeviceCloudToken() {
        synchronized (devCloudTokenLock) {
            User currentUser = UserCache.getCache().getUser();
            // The first call from either getter records the user id and always fetches.
            if (cacheUserID == null) {
                cacheUserID = currentUser.getUserId();
                return doUserDeviceCloudToken();
            }
            if (TextUtils.equals(cacheUserID, currentUser.getUserId())) {
                if (null != cacheDeviceCloudToken) {
                    // Current time in seconds; a token counts as expired ten seconds early, e.g.
                    // with expiry 1000 a call at 990 refetches and a call at 989 reuses.
                    long l = System.currentTimeMillis() / 1000;
                    if (l + 10 >= cacheDeviceCloudToken.getCloudExpireTime()) { //Token 过期
                        return doUserDeviceCloudToken();
                    } else {//使用当前的Token
                        return Observable.just(cacheDeviceCloudToken);
                    }
                } else {
                    return doUserDeviceCloudToken();
                }
            } else {
                // On a user change it records the new id and clears the cached user token; the
                // device token is replaced when the fetch succeeds.
                cacheUserID = currentUser.getUserId();
                cacheUserCloudToken = null;
                return doUserDeviceCloudToken();
            }
        }
    }

    /**
     * Requests device tokens with argument 0 and caches the first one; a null or empty list
     * becomes an error saying file download permission is missing.
     */
    private Observable<UserCloudToken> doUserDeviceCloudToken() {
        return Velravik.get().getCloudService()
                .getUserDeviceCloudToken(0)
                .flatMap(new Func1<GetUserDeviceCloudTokenResult, Observable<UserCloudToken>>() {
            @Override
            public Observable<UserCloudToken> call(GetUserDeviceCloudTokenResult result) {
                List<UserCloudToken> userCloudTokenList = result.getUserCloudTokenList();
                if (userCloudTokenList != null && userCloudTokenList.size() > 0) {
                    cacheDeviceCloudToken = userCloudTokenList.get(0);
                    return Observable.just(cacheDeviceCloudToken);
                } else {
                    return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                }
            }
        });
    }

    /**
     * 获取用户Token
     */
    public Observable<UserCloudToken> getUserCloudToken() throws Exception {
        // Same steps as getDeviceCloudToken, but for the user token under its own lock; on a user
        // change it clears the cached device token instead.
        synchronized (userCloudTokenLock) {
            User currentUser = UserCache.getCache().getUser();
            if (cacheUserID == null) {
                cacheUserID = currentUser.getUserId();
                return doUserCloudToken();
            }
            if (TextUtils.equals(cacheUserID, currentUser.getUserId())) {
                if (null != cacheUserCloudToken) {
                    long l = System.currentTimeMillis() / 1000;
                    if (l + 10 >= cacheUserCloudToken.getCloudExpireTime()) { //Token 过期
                        return doUserCloudToken();
                    } else {//使用当前的Token
                        return Observable.just(cacheUserCloudToken);
                    }
                } else {
                    return doUserCloudToken();
                }
            } else {
                cacheUserID = currentUser.getUserId();
                cacheDeviceCloudToken = null;
                return doUserCloudToken();
            }
        }
    }

    /**
     * Requests user tokens with argument 1 and caches the first; a null or empty list yields the
     * same permission error.
     */
    private Observable<UserCloudToken> doUserCloudToken() throws Exception {
        return Velravik.get().getCloudService()
                .getUserCloudToken(1)
                .flatMap(new Func1<GetUserCloudTokenResult, Observable<UserCloudToken>>() {
                    @Override
                    public Observable<UserCloudToken> call(GetUserCloudTokenResult result) {
                        List<UserCloudToken> userCloudTokenList = result.getUserCloudTokenList();
                        if (userCloudTokenList != null && userCloudTokenList.size() > 0) {

                            cacheUserCloudToken = userCloudTokenList.get(0);
                            return Observable.just(cacheUserCloudToken);

                        } else {
                            return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
                        }
                    }
                });
    }
}
