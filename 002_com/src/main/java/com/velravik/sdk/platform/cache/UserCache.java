/*
 * Holds process-wide login state in a lazily created singleton: an in-memory current user, two
 * auto-pay flags and the last ClientTokenResponse. Persistence goes through UserDao. saveUser
 * fills the in-memory user without touching the database. updateUser merges a loaded user into it
 * and then stores it. release marks the most recent stored login as logged out before dropping the
 * in-memory copy. Most accessors that touch the user or token response are synchronized on the
 * singleton.
 */
package com.velravik.sdk.platform.cache;

import android.util.Log;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

public class UserCache {
    private static final String TAG = "UserCache";

    private boolean mAutoPay;

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        this.mAutoPay = autoPay;
    }

    /**
     * Starts true, so hasSetAutoPay reports true until setHasSetAutoPay(false) is called; nothing
     * here ties it to mAutoPay.
     */
    private boolean mHasSetAutoPay = true;

    public void setHasSetAutoPay(boolean hasSetAutoPay) {
        this.mHasSetAutoPay = hasSetAutoPay;
    }

    public boolean hasSetAutoPay() {
        return mHasSetAutoPay;
    }

    private UserCache() {
        // to cache login status
    }

    private static volatile UserCache mCache = null;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static UserCache getCache() {
        if (mCache == null) {
            synchronized (UserCache.class) {
                if (mCache == null) {
                    mCache = new UserCache();
                }
            }
        }
        return mCache;
    }

    /**
     * In-memory current user. saveUser, updateUser and getUser create it lazily, and release
     * clears it.
     */
    private User mAuthor;

    private ClientTokenResponse mClientTokenResponse;

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse clientTokenResponse) {
        this.mClientTokenResponse = clientTokenResponse;
    }

    /**
     * Fills only the in-memory user and writes nothing to the database. lastLoginTime is always
     * set to now. userToken goes to the token field and userId to the user_id field.
     */
    public synchronized void saveUser(String userToken, String userAccountName,
                                      String userPassword,
                                      String userId, boolean isLogin, boolean is_perfect) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        Log.i(TAG, "saveUser: setToken");
        mAuthor.setToken(userToken);
        mAuthor.setUserAccountName(userAccountName);
        mAuthor.setPassword(userPassword);
        mAuthor.setUserId(userId);
        mAuthor.setLogin(isLogin);
        mAuthor.setLastLoginTime(System.currentTimeMillis());
        mAuthor.setIs_perfect(is_perfect);
    }

    /**
     * Copies profile, token and key fields from dUser only when both account names are equal. It
     * then stores mAuthor through UserDao whether or not they matched. UserDao encrypts a copy, so
     * mAuthor keeps plain values.
     */
    public synchronized void updateUser(User dUser) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        if (mAuthor.getAccountName().equals(dUser.getAccountName())) {
            mAuthor.setPhotoUrl(dUser.getPhotoUrl());
            mAuthor.setSign(dUser.getSign());
            mAuthor.setAlias(dUser.getAlias());
            mAuthor.setLogin(dUser.isLogin());
            mAuthor.setLastLoginTime(dUser.getLastLoginTime());
            mAuthor.setPassword("");
            mAuthor.setUserId(dUser.getUserId());
            Log.i(TAG, "updateUser: setToken");
            mAuthor.setToken(dUser.token);
            mAuthor.setIs_perfect(dUser.getIs_perfect());
            mAuthor.setAk(dUser.getAk());
            mAuthor.setSk(dUser.getSk());
            mAuthor.setDdp_suite(dUser.getDdp_suite());
        }
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    /**
     * get last login user
     */
    public synchronized User getLastestLoginUser() {
        User allUser =  UserDao.getInstance().findLastestLoginUser();
        return allUser;
    }

    /*
    get all user
     */
    public synchronized List<User> findAllUser() {
        List<User> allUser =  UserDao.getInstance().findAllUser();
        return allUser;
    }

    /**
     * Never returns null: an empty User is created on first use and shared by later callers.
     */
    public synchronized User getUser() {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        return mAuthor;
    }
    
    /**
     * logout reads the latest-login row from the database, not mAuthor, so that row is marked
     * offline before the memory copy is dropped.
     */
    public synchronized void release() {
        logout();
        mAuthor = null;
    }

    private void logout() {
        User dUser = UserDao.getInstance().findLastestLoginUser();
        if (dUser == null) {
            return;
        }
        dUser.setLogin(false);
        UserDao.getInstance().saveOrUpdateUser(dUser);
    }
    
    /**
     * Not synchronized and leaves mAuthor untouched, so the in-memory user can still describe an
     * account whose row was deleted.
     */
    public void deleteUserCache(String accountName) {
        UserDao.getInstance().deleteUser(accountName);
    }

}
