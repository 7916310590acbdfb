/*
 * Maps one row of the user table to a Java object: each field's annotation names its column, and
 * the public COLUMN_ constants let query code refer to the same columns. UserDao reads and writes
 * these objects. It encrypts token, ak, sk and ddp_suite before storing them and decrypts them
 * after loading, so within this class those four fields may hold either form, depending on where
 * the object came from. UserCache keeps one instance in memory as the current user.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

@Table(name = "user")
public class User {
    public static final String COLUMN_ID = "id";
    /**
     * Primary key; UserDao copies it, but its update path matches rows by account name rather than
     * by this id.
     */
    @Id(column = "id")
    private int id;

    public static final String COLUMN_ACCOUNT_NAME = "accountName";
    @Column(column = COLUMN_ACCOUNT_NAME)
    private String accountName;

    public static final String COLUMN_ALIAS = "alias";
    @Column(column = COLUMN_ALIAS)
    private String alias;

    /**
     * The user_id column is backed by a field named userToken. getUserId, setUserId and
     * getUserDecryptId all go through it, while the separate token field below maps to the token
     * column.
     */
    public static final String COLUMN_USER_ID = "user_id";
    @Column(column = COLUMN_USER_ID)
    private String userToken;

    public static final String COLUMN_IS_LOGIN = "is_login";
    @Column(column = COLUMN_IS_LOGIN)
    private boolean isLogin;

    public static final String COLUMN_LAST_LOGIN_TIME= "last_login_time";
    @Column(column = COLUMN_LAST_LOGIN_TIME)
    private long lastLoginTime;

    public static final String COLUMN_SIGN = "sign";
    @Column(column = COLUMN_SIGN)
    private String sign;

    public static final String COLUMN_PHOTO_URL = "photo_url";
    @Column(column = COLUMN_PHOTO_URL)
    protected String photoUrl;

    /**
     * photoUrl and token are protected rather than private, which lets same-package code such as
     * UserCache and UserDao read the token field directly.
     */
    public static final String COLUMN_TOKEN = "token";
    @Column(column = COLUMN_TOKEN)
    protected String token;

    /**
     * Defaults to true, so a User built with the no-arg constructor counts as perfect until it is
     * set otherwise.
     */
    public static final String COLUMN_IS_PERFECT = "is_perfect";
    @Column(column = COLUMN_IS_PERFECT)
    private boolean is_perfect = true;

    public static final String COLUMN_AK = "ak";
    @Column(column = COLUMN_AK)
    private String ak;

    public static final String COLUMN_SK = "sk";
    @Column(column = COLUMN_SK)
    private String sk;

    public static final String COLUMN_DDP_SUITE = "ddp_suite";
    @Column(column = COLUMN_DDP_SUITE)
    private String ddp_suite;
    
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }
    
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAlias() {
        return alias;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserId() {
        return userToken;
    }

    public void setUserId(String userToken) {
        this.userToken = userToken;
    }

    /**
     * UserDao.saveOrUpdateUser clears this flag on every logged-in row before it saves a user that
     * has it set.
     */
    public boolean isLogin() {
        return isLogin;
    }
    
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Epoch milliseconds. UserCache.saveUser stamps it from System.currentTimeMillis, and UserDao
     * sorts on this column to find the latest login.
     */
    public long getLastLoginTime() {
        return lastLoginTime;
    }
    
    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(boolean is_perfect) {
        this.is_perfect = is_perfect;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getDdp_suite() {
        return ddp_suite;
    }

    public void setDdp_suite(String ddp_suite) {
        this.ddp_suite = ddp_suite;
    }

    /**
     * Second name for accountName: setUserAccountName writes the same field as setAccountName.
     */
    public String getUserAccountName() {
        return accountName;
    }

    public void setUserAccountName(String userAccountName) {
        this.accountName = userAccountName;
    }

    public String getUserPassword() {
        return password;
    }

    /**
     * Returns the same userToken field as getUserId; no decryption happens here.
     */
    public String getUserDecryptId() {
        return userToken;
    }

    /**
     * Token, ak, sk and password are printed as ***, so UserDao's log lines that print whole users
     * don't show them. Other fields, including the user id and ddp_suite, are printed as held.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", accountName='" + accountName + '\'' +
                ", alias='" + alias + '\'' +
                ", userToken='" + userToken + '\'' +
                ", isLogin=" + isLogin +
                ", lastLoginTime=" + lastLoginTime +
                ", sign='" + sign + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", token='***'" +
                ", is_perfect=" + is_perfect +
                ", ak='***'" +
                ", sk='***'" +
                ", ddp_suite='" + ddp_suite + '\'' +
                ", password='***'" +
                '}';
    }

    private String password;
    public String getPassword(){
    	return "";
    }

    // password is never stored
    public void setPassword(String password) {
    }
}
