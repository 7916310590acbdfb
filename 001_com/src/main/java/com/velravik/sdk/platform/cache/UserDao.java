/*
 * Stores users in a table through the DbService helpers, encrypting token, ak, sk and ddp_suite
 * with AES on write and decrypting them on each read. saveOrUpdateUser is the public write path:
 * when the user is logged in it marks other accounts offline, then looks the account up by name
 * and inserts or updates a copy. findLastestLoginUser picks the row with the latest login time.
 * Database errors are printed rather than thrown, and reads then return null.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.util.AppSecurityHelper;

import java.util.List;

public class UserDao extends DbService {


    private static final String TAG = UserDao.class.getSimpleName();
    /**
     * Volatile so that the double-checked lazy creation below publishes a fully built instance;
     * the first call needs the Velravik context.
     */
    private static volatile UserDao mInstance;

    private UserDao(Context context) {
        super(context);
    }


    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    // The instance is created and returned inside the lock; later calls take the
                    // unlocked path.
                    return mInstance = new UserDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Encrypts the four secret fields in place on the given object, then inserts it. If encryption
     * throws partway, the fields already converted stay encrypted and the rest are written as they
     * are.
     */
    private void save(User user) {
        try {
            user.setToken(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getToken()));
            user.setAk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getAk()));
            user.setSk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getSk()));
            user.setDdp_suite(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getDdp_suite()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same in-place encryption as save, then updates the row whose accountName matches,
     * writing only the listed columns.
     */
    private void update(User user) {
        try {
            user.setToken(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getToken()));
            user.setAk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getAk()));
            user.setSk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getSk()));
            user.setDdp_suite(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getDdp_suite()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getDb().update(user,
                    WhereBuilder.b("accountName", "=", user.getAccountName()),
                    "is_login",
                    "alias",
                    "last_login_time",
                    "photo_url",
                    "sign",
                    "user_id",
                    "token",
                    "user_id",
                    "is_perfect",
                    "ak",
                    "sk",
                    "ddp_suite");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row with this account name; a failure is printed and ignored.
     */
    public void deleteUser(String userName) {
        try {
            getDb().delete(User.class,
                    WhereBuilder.b("accountName", "=", userName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<User> findAllUser() {
        List<User> list = null;
        try {
            // On a database error, list stays null and null is returned.
            list = getDb().findAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null) {
            for (User user : list) {
                // Each user is decrypted on its own, so a failure leaves only that entry partly
                // decrypted.
                try {
                    user.setToken(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getToken()));
                    user.setAk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getAk()));
                    user.setSk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getSk()));
                    user.setDdp_suite(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getDdp_suite()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public User findLastestLoginUser() {
        User user = null;
        try {
            // The true flag orders by last_login_time descending, so the limit of one takes the
            // most recent login.
            user = getDb().findFirst(Selector.from(User.class)
                    .orderBy("last_login_time", true)
                    .limit(1));
            if (user != null) {
                user.setToken(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getToken()));
                user.setAk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getAk()));
                user.setSk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getSk()));
                user.setDdp_suite(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getDdp_suite()));
            }
        } catch (Exception e) {
            Log.e(TAG, "findLastestLoginUser user error", e);
        }
        return user;
    }


    /**
     * find a user by account name
     *
     * @param accountName account name
     * @return null may be returned
     */
    public User findUserByAccountName(String accountName) {
        User user = null;
        try {
            // Only the first matching row is returned, decrypted the same way as the other reads.
            user = getDb().findFirst(Selector.from(User.class)
                    .where("accountName", "=", accountName));
            if (user != null) {
                user.setToken(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getToken()));
                user.setAk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getAk()));
                user.setSk(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getSk()));
                user.setDdp_suite(AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getDdp_suite()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * save or update user
     *
     * @param user
     */
    public void saveOrUpdateUser(User user) {
        if (user == null) {
            Log.e(TAG, "saveOrUpdateUser user == null ");
            return;
        }
        // Logging in one account first marks every other stored account offline, so the others do
        // not stay logged in.
        if (user.isLogin()) {
            Log.d(TAG, "saveOrUpdateUser : user is login");
            updateUserOffline(user.getAccountName());
        }
        // An existing row for the account decides between update and insert.
        User entity = findUserByAccountName(user.getAccountName());
        Log.d(TAG, "saveOrUpdateUser : user = " + entity);
        // A fresh copy is written because save and update encrypt fields in place, so the caller's
        // object keeps its readable values. Only the fields set here reach the database.
        User userNew = new User();
        userNew.setPhotoUrl(user.getPhotoUrl());
        userNew.setSign(user.getSign());
        userNew.setAlias(user.getAlias());
        userNew.setLogin(user.isLogin());
        userNew.setLastLoginTime(user.getLastLoginTime());
        userNew.setUserId(user.getUserId());
        userNew.setToken(user.token);
        userNew.setIs_perfect(user.getIs_perfect());
        userNew.setId(user.getId());
        userNew.setUserAccountName(user.getAccountName());
        userNew.setAk(user.getAk());
        userNew.setSk(user.getSk());
        userNew.setDdp_suite(user.getDdp_suite());
        if (entity == null) {
            Log.e(TAG, "saveOrUpdateUser entity = null ");
            save(userNew);
        } else {
            Log.e(TAG, "saveOrUpdateUser entity ！= null ");
            update(userNew);
        }
    }

    public void updateAllUserOffline() {
        // An empty name excludes no one, so every user is set offline.
        updateUserOffline("");
    }

    public void updateUserOffline(String withOutUserName) {
        List<User> userList = findAllUser();
        if (userList != null) {
            for (User user : userList) {
                // Every user except the named one is set offline; the named user keeps the login
                // flag read from the database.
                if (TextUtils.isEmpty(withOutUserName) || !TextUtils.equals(withOutUserName, user.getAccountName())) {
                    user.setLogin(false);
                } else {
                    Log.e(TAG, "updateUserOffline user withOutUserName " + withOutUserName);
                }
            }
            try {
                // Only the is_login column is named for writing, so the decrypted secrets in the
                // loaded list are not written back.
                getDb().updateAll(userList,
                        WhereBuilder.b("is_login", "=", true),
                        "is_login");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
