/*
 * Stores a user's account, login state, credentials and profile as one database row through the
 * column annotations, while a few fields live only in memory. Display code reads getAlias, which
 * falls back to a masked account name, so the raw name comes out only through getUserAccountName
 * and the deprecated getAccountName. The password accessors hold nothing: the getters return an
 * empty string and the setter discards its argument.
 */
package com.velravik.sdk.platform.cache;

import android.text.TextUtils;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.database.xutils.annotation.Transient;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户实体类，存储用户的基本信息
 */
@Table(name = "user")
public class User implements Serializable {

	/**
	 * Each constant is the exact column string the matching annotation below uses, so a Java field
	 * name such as userDI can differ from its column, user_id.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_ACCOUNT_NAME = "accountName";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_IS_LOGIN = "is_login";
	public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
	public static final String COLUMN_ALIAS = "alias";
	public static final String COLUMN_TOKEN = "token";
	public static final String COLUMN_SIGN = "sign";
	public static final String COLUMN_PHOTO_URL = "photo_url";
	public static final String COLUMN_DDP_SUITE = "ddp_suite";
	public static final String COLUMN_IS_PERFECT = "is_perfect";
	public static final String COLUMN_AK = "ak";
	public static final String COLUMN_SK = "sk";

	/**
	 * Integer key of the row; it is 0 until setId is called.
	 */
	@Id(column = COLUMN_ID)
	private int id;
	@Column(column = COLUMN_ACCOUNT_NAME)
	private String accountName;
	@Column(column = COLUMN_ALIAS)
	private String alias;
	@Column(column = COLUMN_USER_ID)
	private String userDI;
	@Column(column = COLUMN_IS_LOGIN)
	private boolean isLogin;
	@Column(column = COLUMN_LAST_LOGIN_TIME)
	private long lastLoginTime;
	@Column(column = COLUMN_SIGN)
	private String sign;
	@Column(column = COLUMN_PHOTO_URL)
	protected String photoUrl;
	@Column(column = COLUMN_TOKEN)
	protected String token;
	@Column(column = COLUMN_DDP_SUITE)
	private String ddp_suite;
	/**
	 * Starts true, so a User built in code counts as perfect until setIs_perfect(false) is called.
	 */
	@Column(column = COLUMN_IS_PERFECT)
	private boolean is_perfect = true;
	@Column(column = COLUMN_AK)
	private String ak;
	@Column(column = COLUMN_SK)
	private String sk;

	@Transient
	private Map<String, String> trd_account;
	@Transient
	private String email;
	@Transient
	private String phone;
	@Transient
	private int needToBindPhone;


	/**
	 * Returns the alias when it is non-null and non-empty, otherwise the masked account name, so
	 * an alias of "" behaves like no alias.
	 */
	public String getAlias() {
		if (!TextUtils.isEmpty(alias)) {
			return alias;
		}
		return getStarAccountName();
	}

	/**
	 * Masks characters 3 to 6 only when the name is longer than 8, which keeps replace(3, 7)
	 * inside the string: "abcdefghijk" becomes "abc****hijk", while an 8-character name, "" or
	 * null is returned as is.
	 */
	public String getStarAccountName() {
		if (!TextUtils.isEmpty(accountName)
				&& accountName.length() > 8) {
			StringBuilder starName = new StringBuilder(accountName);
			starName.replace(3, 7, "****");
			return starName.toString();
		}
		return accountName;
	}

	@Deprecated
	public String getAccountName() {
		return accountName;
	}

	public String getAk() {
		return ak;
	}

	/**
	 * Falls back to the literal "6" only when the field is null; an empty string is returned as
	 * stored.
	 */
	public String getDdp_suite() {
		if (ddp_suite == null) {
			return "6";
		}
		return ddp_suite;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public boolean getIs_perfect() {
		return is_perfect;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public int getNeedToBindPhone() {
		return needToBindPhone;
	}

	@Deprecated
	public String getPassword() {
		return "";
	}

	public String getPhone() {
		return phone;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getSign() {
		return sign;
	}

	public String getSk() {
		return sk;
	}

	public String getToken() {
		return token;
	}

	public Map<String, String> getTrd_account() {
		return trd_account;
	}

	public String getUserAccountName() {
		return accountName;
	}

	/**
	 * getUserDecryptId and getUserId both read the single userDI field, which setUserId writes and
	 * the user_id column stores.
	 */
	public String getUserDecryptId() {
		return userDI;
	}

	public String getUserId() {
		return userDI;
	}

	public String getUserPassword() {
		return "";
	}

	public String getUserToken() {
		return token;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setAk(String ak) {
		this.ak = ak;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDdp_suite(String ddp_suite) {
		this.ddp_suite = ddp_suite;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_perfect(boolean is_perfect) {
		this.is_perfect = is_perfect;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setNeedToBindPhone(int needToBindPhone) {
		this.needToBindPhone = needToBindPhone;
	}

	/**
	 * Takes a value to pair with getPassword but stores nothing.
	 */
	public void setPassword(String ignore) {
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTrd_account(Map<String, String> trd_account) {
		this.trd_account = trd_account;
	}

	public void setUserAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setUserId(String userId) {
		this.userDI = userId;
	}

	/**
	 * Leaves out ak, sk, ddp_suite and trd_account; a null string prints as 'null' inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("User{id=").append(id);
		sb.append(", accountName='").append(accountName).append('\'');
		sb.append(", alias='").append(alias).append('\'');
		sb.append(", userDI='").append(userDI).append('\'');
		sb.append(", isLogin=").append(isLogin);
		sb.append(", lastLoginTime=").append(lastLoginTime);
		sb.append(", sign='").append(sign).append('\'');
		sb.append(", photoUrl='").append(photoUrl).append('\'');
		sb.append(", token='").append(token).append('\'');
		sb.append(", is_perfect=").append(is_perfect);
		sb.append(", email=").append(email);
		sb.append(", phone=").append(phone);
		sb.append(", needToBindPhone=").append(needToBindPhone);
		sb.append('}');
		return sb.toString();
	}
}
