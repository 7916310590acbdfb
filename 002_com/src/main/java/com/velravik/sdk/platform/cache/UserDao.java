/*
 * Stores and loads User rows through the database helper inherited from DbService. Secret fields
 * are encrypted with SecurityHelper on the way in and decrypted on the way out. saveOrUpdateUser
 * is the single write entry point. It first logs out other rows when the incoming user is logged
 * in. Then it looks the account up by name and either inserts or rewrites selected columns of a
 * detached copy. Lookup methods decrypt token, ak, sk and ddp_suite before returning. Database
 * errors are printed and turned into null results or skipped writes rather than thrown.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.util.SecurityHelper;

import java.util.List;

/**
 * Singleton that gets its Context from the Velravik builder, so Velravik must be set up before the
 * first getInstance call.
 */
public class UserDao extends DbService {
    private static volatile UserDao mInstance;

    private UserDao(Context context) {
        super(context);
    }


    /**
     * The Context is taken from Velravik's builder only when the instance is first created; later
     * calls reuse that instance.
     */
    public static UserDao getInstance() {
        if (null == mInstance) {
            synchronized (UserDao.class) {
                if (null == mInstance) {
                    mInstance = new UserDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    public void saveOrUpdateUser(User user) {
        if (user == null) {
            return;
        }

        // 新用户登录时， 将所有已登录用户muser.isLogin()改为false
        if (user.isLogin()) {
            updateAllUserOffline();
        }

        // Whether a row with the same account name already exists decides between insert and
        // column update below.
        User cacheUser = findUserByAccountName(user.getAccountName());
        User localUser = new User(); //put result in new user
        // Copying into a fresh object means the in-place encryption in save or update changes only
        // the copy. The caller's User, such as UserCache's in-memory one, keeps plain token, ak,
        // sk and ddp_suite. The password is not copied.
        localUser.setPhotoUrl(user.getPhotoUrl());
        localUser.setSign(user.getSign());
        localUser.setAlias(user.getAlias());
        localUser.setLogin(user.isLogin());
        localUser.setLastLoginTime(user.getLastLoginTime());
        localUser.setUserId(user.getUserId());
        localUser.setToken(user.token);
        localUser.setIs_perfect(user.getIs_perfect());
        localUser.setId(user.getId());
        localUser.setAccountName(user.getAccountName());
        localUser.setAk(user.getAk());
        localUser.setSk(user.getSk());
        localUser.setDdp_suite(user.getDdp_suite());
        // Example: the first call for account A finds no row, so save inserts one. A later call
        // for A finds that row, and update rewrites its listed columns.
        if (cacheUser == null) {
            save(localUser);
        } else {
            update(localUser);
        }

    }

    /*
    query all user
     */
    public List<User> findAllUser() {
        List<User> user;
        try {
            user = getDb().findAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
            user = null;
        }
        // Returns null when the query throws. Each row has its four secret fields decrypted in
        // order. If one decryption throws, that row's remaining fields stay as stored and the loop
        // goes on to the next row.
        if (user != null) {
            for (User l : user) {
                try {
                    l.setToken(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(l.getToken()));
                    l.setAk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(l.getAk()));
                    l.setSk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(l.getSk()));
                    l.setDdp_suite(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(l.getDdp_suite()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return user;
    }

    /**
     * account 由于作为唯一标识
     * 此处采用accountName
     */
    public User findUserByAccountName(String account) {
        User user = null;
        try {
            user = getDb().findFirst(Selector.from(User.class).where(User.COLUMN_ACCOUNT_NAME, "=", account));
        } catch (DbException e) {
            e.printStackTrace();
            user = null;
        }

        // When the query yields no row, user is null. The first dereference here then throws, the
        // catch swallows it, and null is returned, which saveOrUpdateUser treats as a new account.
        try {
            user.setToken(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getToken()));
            user.setAk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getAk()));
            user.setSk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getSk()));
            user.setDdp_suite(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getDdp_suite()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Encrypts the four secret fields in place on the given object, then inserts it. If encryption
     * throws partway, the fields not yet processed are saved unchanged.
     */
    private void save(User user) {
        try {
            // toString masks token, ak and sk, so these log lines show them as ***.
            Log.e("dwj-user", "save1 user = " + user.toString());
            user.setToken(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getToken()));
            user.setAk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getAk()));
            user.setSk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getSk()));
            user.setDdp_suite(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getDdp_suite()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.e("dwj-user", "save user = " + user.toString());
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void update(User user) {

        try {
            Log.e("dwj-user", "update1 user = " + user.toString());
            user.setToken(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getToken()));
            user.setAk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getAk()));
            user.setSk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getSk()));
            user.setDdp_suite(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(user.getDdp_suite()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.e("dwj-user", "update user = " + user.toString());
            // Only the listed columns are written, and rows are matched by account name. id and
            // accountName are not rewritten, and every row with that name receives the values.
            getDb().update(user, WhereBuilder.b(User.COLUMN_ACCOUNT_NAME, "=", user.getAccountName()), User.COLUMN_IS_LOGIN, User.COLUMN_ALIAS, User.COLUMN_LAST_LOGIN_TIME
                    , User.COLUMN_PHOTO_URL, User.COLUMN_SIGN, User.COLUMN_TOKEN, User.COLUMN_USER_ID, User.COLUMN_IS_PERFECT, User.COLUMN_AK, User.COLUMN_SK, User.COLUMN_DDP_SUITE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public User findLastestLoginUser() {
        User user;
        try {
            // Sorted on last_login_time with the descending flag set, so the first row is the one
            // with the largest timestamp.
            user = getDb().findFirst(Selector.from(User.class).orderBy(User.COLUMN_LAST_LOGIN_TIME, true)
                    .limit(1));
        } catch (DbException e) {
            e.printStackTrace();
            user = null;
        }
        if (user != null) {
            Log.e("dwj-user", "update findLastestLogin1 User = " + user.toString());
        }
        // On an empty table, user is null: the decryption throws, is caught, and null is returned.
        try {
            user.setToken(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getToken()));
            user.setAk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getAk()));
            user.setSk(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getSk()));
            user.setDdp_suite(SecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).decryptAES(user.getDdp_suite()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null) {
            Log.e("dwj-user", "update findLastestLogin User = " + user.toString());
            Log.e("dwj", "findLastestLoginUser userId = " + user.getUserId());
        }

        return user;
    }


    /**
     * 设置所有已登录用户为未登录
     */
    public void updateAllUserOffline() {
        // findAllUser decrypts the secret fields, but updateAll below writes only is_login, so
        // those decrypted values never reach the database. The where clause limits the write to
        // rows currently marked logged in.
        List<User> users = findAllUser();
        if (users != null) {
            for (User user : users) {
                user.setLogin(false);
            }
            try {
                getDb().updateAll(users, WhereBuilder.b(User.COLUMN_IS_LOGIN, "=", true), User.COLUMN_IS_LOGIN);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据账户名删除用户
     */
    public void deleteUser(String account) {
        // Removes every row with the given account name. Database errors are only printed, so the
        // caller cannot tell whether anything was deleted.
        try {
            getDb().delete(User.class,
                    WhereBuilder.b(User.COLUMN_ACCOUNT_NAME, "=", account));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
