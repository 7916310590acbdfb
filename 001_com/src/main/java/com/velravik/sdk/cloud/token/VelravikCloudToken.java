/*
 * Caches a device cloud token and a user cloud token in static fields, serves them through a
 * lazily created singleton and hands them out as Observables. Each getter compares the current
 * user's decrypted id with the cached id. On a user switch it clears both caches and fetches
 * again. It also fetches when there is no cached id, no cached token, or a token that expires
 * within 10 seconds; otherwise it returns the cached token. A fetch keeps the first token in the
 * service's list, and an empty list becomes an error Observable.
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
 * 获取CloudToken帮助类
 *
 * 
 */
public class VelravikCloudToken {

	/**
	 * Shared by both getters, so whichever getter runs first after login records the user id for
	 * both.
	 */
	private static String cacheUserID; //用来每次登陆都清空用户缓存
	private static UserCloudToken cacheDeviceCloudToken; //缓存用户设备 cloudtoken
	private static UserCloudToken cacheUserCloudToken; //缓存用户cloudtoken

	private static VelravikCloudToken util;

	/**
	 * Both token paths lock on devCloudTokenLock, since they change the same static caches.
	 */
	private Object devCloudTokenLock = new Object();
	private Object userCloudTokenLock = new Object();

	private VelravikCloudToken() {
	}

	/**
	 * The class-level lock makes sure only one instance is created, though the caches it serves
	 * are static.
	 */
	public synchronized static VelravikCloudToken newInstance() {
		if (util == null) {
			util = new VelravikCloudToken();
		}
		return util;
	}

	/***
	 * 获取用户设备cloudtoken 建立cloud索引、 录像时获取此种CloudToken
	 */
	public Observable<UserCloudToken> getDeviceCloudToken() {
		// The lock covers only the choice between the cache and a new request; the cache fields
		// are written later inside flatMap when the returned Observable emits, not under this
		// lock.
		synchronized (devCloudTokenLock) {

			User user = UserCache.getCache().getUser();
			if (cacheUserID == null) {
				cacheUserID = user.getUserDecryptId();
				return doUserDeviceCloudToken();
			}
			if (!TextUtils.equals(cacheUserID, user.getUserDecryptId())) {
				cacheUserID = user.getUserDecryptId();
				cacheDeviceCloudToken = null;
				cacheUserCloudToken = null;
				return doUserDeviceCloudToken();
			}
			if (cacheDeviceCloudToken == null) {
				return doUserDeviceCloudToken();
			} else {
				// Compared in seconds: at now = 1000 and an expiry of 1010, 1000 + 10 >= 1010, so
				// a new token is fetched; at an expiry of 1011 the cached token is returned.
				long currentTime = System.currentTimeMillis() / 1000;
				long accessExpireTime = cacheDeviceCloudToken.getCloudExpireTime();
				if (currentTime + 10 >= accessExpireTime) {//存在即将过期的情况
					return doUserDeviceCloudToken();
				} else {
					return Observable.just(cacheDeviceCloudToken);
				}
			}
		}
	}

	/**
	 * Stores the first token of the result list in the device cache before emitting it; any other
	 * tokens in the list are ignored.
	 */
	private Observable<UserCloudToken> doUserDeviceCloudToken() {
		return Velravik.get().getCloudService()
				.getUserDeviceCloudToken(0)
					.flatMap(
							new Func1<GetUserDeviceCloudTokenResult, Observable<UserCloudToken>>() {
								@Override
								public Observable<UserCloudToken> call(GetUserDeviceCloudTokenResult getUserDeviceCloudTokenResult) {
									List<UserCloudToken> uctList = getUserDeviceCloudTokenResult.getUserCloudTokenList();

									if (uctList != null && uctList.size() > 0) {
										cacheDeviceCloudToken = uctList.get(0);
										return Observable.just(cacheDeviceCloudToken);
									} else {
										// The cache is left as it was, so the next call asks the
										// service again.
										return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
									}
								}
							}
					);
	}

	/**
	 * 获取用户cloudtoken
	 */
	public Observable<UserCloudToken> getUserCloudToken() throws Exception {

		// Same checks as getDeviceCloudToken on the same lock and user id, so a user switch seen
		// by either getter clears both caches.
		synchronized (devCloudTokenLock) {

			User user = UserCache.getCache().getUser();
			if (cacheUserID == null) {
				cacheUserID = user.getUserDecryptId();
				return doUserCloudToken();
			}
			if (!TextUtils.equals(cacheUserID, user.getUserDecryptId())) {
				cacheUserID = user.getUserDecryptId();
				cacheDeviceCloudToken = null;
				cacheUserCloudToken = null;
				return doUserCloudToken();
			}
			if (cacheUserCloudToken == null) {
				return doUserCloudToken();
			} else {
				long currentTime = System.currentTimeMillis() / 1000;
				long accessExpireTime = cacheUserCloudToken.getCloudExpireTime();
				if (currentTime + 10 >= accessExpireTime) {//存在即将过期的情况
					return doUserCloudToken();
				} else {
					return Observable.just(cacheUserCloudToken);
				}
			}
		}
	}

	/**
	 * Like doUserDeviceCloudToken, but it calls getUserCloudToken with 1 and fills
	 * cacheUserCloudToken.
	 */
	private Observable<UserCloudToken> doUserCloudToken() throws Exception {
		return Velravik.get().getCloudService().getUserCloudToken(
				1).flatMap(
				new Func1<GetUserCloudTokenResult, Observable<UserCloudToken>>() {
					@Override
					public Observable<UserCloudToken> call(
							GetUserCloudTokenResult getUserCloudTokenResult) {
		List<UserCloudToken> uctList = getUserCloudTokenResult.getUserCloudTokenList();
						if (uctList != null && uctList.size() > 0) {
							cacheUserCloudToken = uctList.get(0);
		return Observable.just(cacheUserCloudToken);
		} else {
			return Observable.error(new Exception("没有下载文件权限,请检查是否拥有文件下载权限!"));
		}
	}
				}
		);
	}

}
