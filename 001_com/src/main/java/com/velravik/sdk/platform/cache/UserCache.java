/*
 * Keeps the logged-in user in memory as a process-wide singleton and mirrors it to the database
 * through UserDao. CURRENT_USER_LOCK guards the current user, while the token response and the
 * user list use the instance lock. autoLogin loads the most recent stored user. saveUser copies a
 * user into the cached object and writes it on an RxJava io thread. release marks the stored user
 * offline and clears memory.
 */
package com.velravik.sdk.platform.cache;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class UserCache {

    private static final String TAG = UserCache.class.getSimpleName();

    private static final Object CURRENT_USER_LOCK = new Object();

    private User currentUser;
    private boolean mAutoPay = false;
    private boolean mHasSetAutoPay = true;
    private ClientTokenResponse mClientTokenResponse;
    private List<User> mAllUser;

    /**
     * The holder class is loaded on the first getCache call, so JVM class initialization creates
     * the instance lazily and once.
     */
    public static class SingletonHolder {
        private static final UserCache INSTANCE = new UserCache();

        private SingletonHolder() {
        }
    }

    private UserCache() {
    }

    public static UserCache getCache() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * remove login's user info & user cache
     */
    public void release() {
        Log.i(TAG, "release ");
        // Any exception from logout, including when no user is stored, is logged so that the
        // in-memory user is still cleared.
        try {
            logout();
        } catch (Exception e) {
            Log.e(TAG, "release error,", e);
        }

        synchronized (CURRENT_USER_LOCK) {
            currentUser = null;
        }
    }

    private void logout() {
        Log.i(TAG, "logout,and finaLastestLoginUser set false");
        User loginUser = UserDao.getInstance().findLastestLoginUser();
        Log.i(TAG, "logout loginUser = " + loginUser);
        // findLastestLoginUser returns null when no user is stored, which makes this line throw.
        loginUser.setLogin(false);
        UserDao.getInstance().saveOrUpdateUser(loginUser);
    }

    /**
     * 自动登录最近登录的用户
     *
     * @return User
     */
    public User autoLogin() {
        User lastestLoginUser = getLastestLoginUser();
        if (lastestLoginUser == null) {
            return null;
        }
        Log.d(TAG, "user " + lastestLoginUser.getAccountName());
        lastestLoginUser.setLogin(true);
        // Merges into the cached user only when the account matches, and persists the loaded user
        // marked logged in; the next step then makes the loaded object the cached user.
        updateUser(lastestLoginUser);
        synchronized (UserCache.CURRENT_USER_LOCK) {
            currentUser = lastestLoginUser;
        }
        return lastestLoginUser;
    }

    public void deleteUserCache(String userName) {
        // Only a hash of the name is logged; a null name hashes as "null".
        Log.i(TAG, "deleteUserCache " + String.valueOf(userName).hashCode());
        UserDao.getInstance().deleteUser(userName);
    }

    /**
     * Reloads from the database on each call and keeps the result; the result is null if the query
     * failed.
     */
    public synchronized List<User> findAllUser() {
        mAllUser = UserDao.getInstance().findAllUser();
        return mAllUser;
    }

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    /**
     * get the lastest logged in user
     * NOTE: it may get null when just install this application
     *
     * @return User
     */
    public synchronized User getLastestLoginUser() {
        return UserDao.getInstance().findLastestLoginUser();
    }

    /**
     * Never returns null: an empty User is created and cached when none is set.
     */
    public User getUser() {
        synchronized (CURRENT_USER_LOCK) {
            if (currentUser == null) {
                currentUser = new User();
            }
        }
        return currentUser;
    }

    public void loadAccountByPush(User user) {
        synchronized (CURRENT_USER_LOCK) {
            this.currentUser = user;
        }
    }

    /**
     * Unlike the other save paths, this keeps the given password and does not write to the
     * database.
     */
    public synchronized void saveUser(String token, String loginId, String password, String userId, boolean is_login, boolean is_perfect) {
        synchronized (CURRENT_USER_LOCK) {
            if (currentUser == null) {
                currentUser = new User();
            }
            currentUser.setToken(token);
            currentUser.setUserAccountName(loginId);
            currentUser.setPassword(password);
            currentUser.setUserId(userId);
            currentUser.setLogin(is_login);
            currentUser.setIs_perfect(is_perfect);
            Log.w("GaltaNoActivity", "saveUser mAuthor=" + currentUser);
        }
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse clientTokenResponse) {
        mClientTokenResponse = clientTokenResponse;
    }

    public void updateUser(User user) {
        Log.i(TAG, "updateUser " + user);
        synchronized (CURRENT_USER_LOCK) {
            if (currentUser == null) {
                currentUser = new User();
            }
            // The merge happens only when the cached user has a non-null account name equal to the
            // given one. Otherwise memory is left unchanged, but the given user is still persisted
            // below.
            if (currentUser.getAccountName() != null && currentUser.getAccountName().equals(user.getAccountName())) {
                currentUser.setPhotoUrl(user.getPhotoUrl());
                currentUser.setSign(user.getSign());
                currentUser.setAlias(user.getAlias());
                currentUser.setLogin(user.isLogin());
                currentUser.setLastLoginTime(user.getLastLoginTime());
                // The cached password is cleared rather than copied.
                currentUser.setPassword("");
                currentUser.setUserId(user.getUserId());
                currentUser.setToken(user.token);
                currentUser.setIs_perfect(user.getIs_perfect());
                currentUser.setAk(user.getAk());
                currentUser.setSk(user.getSk());
                currentUser.setDdp_suite(user.getDdp_suite());
                currentUser.setEmail(user.getEmail());
                currentUser.setPhone(user.getPhone());
                currentUser.setNeedToBindPhone(user.getNeedToBindPhone());
                currentUser.setTrd_account(user.getTrd_account());

            }
        }
        UserDao.getInstance().saveOrUpdateUser(user);
    }

    /**
     * 这里的逻辑, 是改内存对象, 改db
     */
    public void saveUser(User user, boolean updateLoggedInTimeStamp) {
        final User userToSave;
        synchronized (CURRENT_USER_LOCK) {
            // A fresh object replaces the cached one when there is none or when it belongs to
            // another named account; a cached user with a null account name is reused and
            // overwritten.
            if (currentUser == null || (currentUser.getAccountName() != null
                    && !currentUser.getAccountName().equals(user.getAccountName()))) {
                currentUser = new User();
            }
            currentUser.setToken(user.getToken());
            currentUser.setUserAccountName(user.getAccountName());
            currentUser.setPassword("");
            currentUser.setUserId(user.getUserId());
            currentUser.setLogin(user.isLogin());
            // With true, the login time becomes the current clock; otherwise the given user's time
            // is copied.
            if (updateLoggedInTimeStamp) {
                Log.d(TAG, "updateLoggedInTimeStamp");
                currentUser.setLastLoginTime(System.currentTimeMillis());
            } else {
                currentUser.setLastLoginTime(user.getLastLoginTime());
            }
            currentUser.setIs_perfect(user.getIs_perfect());
            currentUser.setAk(user.getAk());
            currentUser.setSk(user.getSk());
            currentUser.setDdp_suite(user.getDdp_suite());
            currentUser.setEmail(user.getEmail());
            currentUser.setPhone(user.getPhone());
            currentUser.setNeedToBindPhone(user.getNeedToBindPhone());
            currentUser.setTrd_account(user.getTrd_account());
            // Captured under the lock so that the background write uses the cached object rather
            // than the argument.
            userToSave = currentUser;
        }
        // The emitted user only triggers the write, which runs on the RxJava io scheduler, so the
        // log below can appear before the row is saved.
        Observable
                .just(user)
                .subscribeOn(Schedulers.io())
                .subscribe(user1 -> {
                            UserDao.getInstance().saveOrUpdateUser(userToSave);
                        }
                );
        Log.d(TAG, "saveUser id=" + user.getUserId() + ",account=" + user.getAccountName());
    }


    /**
     * 获得当前登录的用户信息
     */
    @Nullable
    public User getCurrentUser() {
        // Read without the lock and may be null, unlike getUser, which creates an empty user.
        return currentUser;
    }

    public boolean hasSetAutoPay() {
        return mHasSetAutoPay;
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean mAutoPay) {
        this.mAutoPay = mAutoPay;
    }

    public void setHasSetAutoPay(boolean mHasSetAutoPay) {
        this.mHasSetAutoPay = mHasSetAutoPay;
    }

}
