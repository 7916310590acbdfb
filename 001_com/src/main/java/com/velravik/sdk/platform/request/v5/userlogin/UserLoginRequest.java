/*
 * Builds the UserLogin request body from the caller's credentials and settings, plus values from
 * the Velravik builder and the phone. The platform core number and client id come from the
 * builder. The client type is fixed to Android, and the device name and type come from PhoneUtil.
 * The chosen app_did is passed to the base request through setAppDid before the terminal id is
 * copied.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.utils.PhoneUtil;

public class UserLoginRequest extends V5BaseRequest {

    private Body body;


    public UserLoginRequest(String user_name, String user_pass, UserType user_type, String push_id, String app_did,
                            String location, int terminal_check, String app_lang, String area_code) {
        super("UserLogin");

        body = new Body();
        body.app_core = Velravik.get().getBuilder().getApiType().getNum(); // 指定平台Core类型
        // A null or empty argument falls back to the app_did field inherited from the base
        // request, so callers may pass either one to keep the stored value.
        if (app_did != null && !TextUtils.isEmpty(app_did)) {
            body.app_did = app_did;
        } else {
            body.app_did = this.app_did;
        }
        setAppDid(body.app_did);
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.client_type = AppType.ANDROID.getNum();
        body.app_lang = app_lang;
        // A null location is sent as "," instead of being left out.
        body.location = location == null ? "," : location;
        body.push_id = push_id;
        body.user_name = user_name;
        // user_type must not be null, because getNum is called on it directly.
        body.user_type = user_type.getNum();
        body.user_pass = user_pass;
        // Reads the inherited app_did field, not the constructor argument. The setAppDid call
        // above has already run at this point.
        body.terminal_device_id = this.app_did; // 这里跟app_did一致
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_check = terminal_check;
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
        body.phone_code = area_code;
        // Every login sends the same fixed two-element list.
        body.ddp_cipher_suites = new int[]{
                6,
                7,
        };

    }

    public class Body {
        String client_id;
        int client_type;
        String push_id;
        String app_did;
        int app_core;
        String app_lang;
        String user_name;
        int user_type;
        String user_pass;
        String terminal_device_id;
        String terminal_device_name;
        String location;
        int terminal_check;
        String terminal_device_type;
        String phone_code;
        int[] ddp_cipher_suites;
    }
}
