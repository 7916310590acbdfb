/*
 * Copies the body of a third-party login token response into a flat result with getters: access
 * token, user id, account flags, user type, phone code, user name, cloud token, session key pair
 * and cipher suite. The constructor fills every field through one call to createBy. toString
 * prints every field but replaces the three credential values with a mask.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;

public class ProduceAccessTokenResult extends PlatformApiResult<ProduceAccessTokenResponse> {

    private String accessToken;
    private String userId;
    /**
     * Kept as the raw integer from the response, not converted to a boolean.
     */
    private int isPerfect;
    private int is_terminal;
    /**
     * 用户类型
     * 1表示普通用户
     * 2表示游客
     */
    private int user_type;

    private String phone_code;

    private String user_name;
    private String trd_cloud_token;
    /**
     * These three are public, so callers can read or replace them directly as well as through the
     * accessors.
     */
    public String access_key;
    public String secret_key;
    public int ddp_cipher_suite;


    public ProduceAccessTokenResult(ProduceAccessTokenResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ProduceAccessTokenResponse response) {
        // The response itself is read without a null check, so it must be non-null; a null body
        // leaves every field at null or 0.
        if (response.body != null) {
            accessToken = response.body.access_token;
            userId = response.body.user_id;
            isPerfect = response.body.is_perfect;
            is_terminal = response.body.is_terminal;
            user_type = response.body.user_type;
            phone_code = response.body.phone_code;
            user_name = response.body.user_name;
            trd_cloud_token = response.body.trd_cloud_token;
            access_key = response.body.access_key;
            secret_key = response.body.secret_key;
            ddp_cipher_suite = response.body.ddp_cipher_suite;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public int getIs_terminal() {
        return is_terminal;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTrd_cloud_token() {
        return trd_cloud_token;
    }

    public String getAccess_key() {
        return access_key;
    }

    /**
     * Replaces the key copied from the response; the other fields have no setters.
     */
    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getSecret_key() {
        return secret_key;
    }

    @Override
    public String toString() {
        // The access token, access key and secret key print as '***', or null when absent, so only
        // whether each is present shows in logs.
        return "ProduceAccessTokenResult{" +
            "accessToken=" + (accessToken == null ? "null" : "'***'") +
            ", userId='" + userId + '\'' +
            ", isPerfect=" + isPerfect +
            ", is_terminal=" + is_terminal +
            ", user_type=" + user_type +
            ", phone_code='" + phone_code + '\'' +
            ", user_name='" + user_name + '\'' +
            ", trd_cloud_token='" + trd_cloud_token + '\'' +
            ", access_key=" + (access_key == null ? "null" : "'***'") +
            ", secret_key=" + (secret_key == null ? "null" : "'***'") +
            ", ddp_cipher_suite=" + ddp_cipher_suite +
            '}';
    }
}
