/*
 * Builds the "UserLogin" request by filling one body with the caller's credentials plus values
 * gathered from the SDK builder and PhoneUtil, such as API type, client id, device id and model.
 * The seven-argument constructor delegates to the full one with a terminal_check of 0.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * 登陆请求
 */
public class UserLoginRequest extends V5BaseRequest {

    private Body body;

    public UserLoginRequest(String userName, String userPass, UserType userType, String pushId, String app_did,
                            String location, int terminal_type, String appLang) {
        // Only the request name is passed up; no protocol version is given here, unlike the other
        // requests shown here.
        super("UserLogin");
        this.body = new Body();
        this.body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        // A null or empty app_did falls back to PhoneUtil.getAppDid(); for example, passing ""
        // sends the device's own app DID.
        if (app_did != null && !TextUtils.isEmpty(app_did)) {
            this.body.app_did = app_did;
        } else {
            this.body.app_did = PhoneUtil.getAppDid();
        }
        // The chosen app_did is also handed to the base request, so both carry the same value.
        setAppDid(this.body.app_did);
        this.body.client_id = Velravik.get().getBuilder().getClientId();
        this.body.client_type = AppType.ANDROID.getNum();
        this.body.app_lang = appLang;
        // A null location is sent as the string "," rather than null.
        this.body.location = location == null ? "," : location.toString();
        this.body.push_id = pushId;
        this.body.user_name = userName;
        this.body.user_type = userType.getNum();
        this.body.user_pass = userPass;
        // Always taken from PhoneUtil.getAppDid(), even when the caller supplied its own app_did
        // above.
        this.body.terminal_device_id = PhoneUtil.getAppDid();
        this.body.terminal_device_name = PhoneUtil.getModel();
        this.body.terminal_check = terminal_type;
        this.body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        // phone_code and ddp_cipher_suites are fixed, the same for every login whatever the
        // arguments.
        this.body.phone_code = "86";
        this.body.ddp_cipher_suites = new int[]{6, 7};
    }

    public UserLoginRequest(String userName, String userPass, UserType userType, String pushId, String app_did,
                            String location, String appLang) {
        this(userName, userPass, userType, pushId, app_did, location, 0, appLang);
    }

    class Body {
        int app_core;
        String app_did;
        String client_id;
        int client_type;
        String app_lang;
        String location;
        String push_id;
        String user_name;
        int user_type;
        String user_pass;
        String terminal_device_id;
        String terminal_device_name;
        int terminal_check;
        String terminal_device_type;
        String phone_code;
        int[] ddp_cipher_suites;
    }
}
