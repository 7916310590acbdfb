/*
 * Builds a ProduceAccessToken command from a third-party login result. The caller's arguments
 * supply the token or code, expiry, nickname, image URL, user id and app details. The enterprise
 * code, client id and app core come from the Velravik builder, device identity comes from
 * PhoneUtil, and several fields are fixed.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.utils.PhoneUtil;

public class ProduceAccessTokenRequest extends V5BaseRequest {

    private Body body;
    //获取第三方登录access token
    public ProduceAccessTokenRequest(int id,
                                     AccountType accountType,
                                     String third_get_token,
                                     int thirdExpiresIn,
                                     int terminal_check,
                                     String third_nick_name,
                                     String third_user_id,
                                     String third_img_url,
                                     String device_id,
                                     String package_name,
                                     String sdk_ver_name,
                                     String sdk_ver_code,
                                     int third_mode) {
        super("ProduceAccessToken", id);
        body = new Body();
        // getType() converts the AccountType to the int that is sent; a null accountType throws
        // NullPointerException.
        body.account_type = accountType.getType();
        body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.client_type = AppType.ANDROID.getNum();
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // Language, refresh token, location and push id are always sent as empty strings, not
        // null.
        body.app_lang = "";
        body.app_did = PhoneUtil.getAppDid();
        body.third_expires_in = thirdExpiresIn;
        body.third_token_or_code = third_get_token;
        body.third_refresh_token = "";
        body.location = "";
        body.push_id = "";
        body.terminal_check = terminal_check;
        // terminal_device_id repeats app_did; both come from PhoneUtil.getAppDid().
        body.terminal_device_id = PhoneUtil.getAppDid();
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        // third_mode is taken from the argument, which replaces the field's default of 4.
        body.third_mode = third_mode;
        body.third_nick_name = third_nick_name;
        body.third_figure_url = third_img_url;
        // third_user_id is stored in the appid field, and third_img_url above goes into
        // third_figure_url.
        body.appid = third_user_id;
        // The sdk_ver_code and sdk_ver_name arguments are written to version_code and
        // version_name.
        body.version_code=sdk_ver_code;
        body.version_name=sdk_ver_name;
        body.device_id=device_id;
        body.package_name=package_name;
        // A new array with the same two values is sent with every request, whatever the arguments.
        body.ddp_cipher_suites=new int[]{6,7};

    }

    class Body {

        int account_type;
        String core_code;
        String client_id;
        int client_type;
        int app_core;
        String app_lang;
        String app_did;
        String location;
        String push_id;
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
        String third_token_or_code;
        String third_refresh_token;
        int third_expires_in;
        OtherRoles other_roles;
        int terminal_check;
        String appid;
        int third_mode = 4;
        String third_nick_name;
        int[] ddp_cipher_suites;
        String third_figure_url;
        String sdk_ver_name;
        String sdk_ver_code;
        String device_id;
        String package_name;
        String version_name;
        String version_code;
    }

    public class OtherRoles {
        public int trd_cloud_type;
        public String trd_cloud_openid;
    }
}
