/*
 * Runs Huawei ID sign-in through the HMS HuaweiApiClient and reports the outcome to the
 * AuthListener held by ThirdPlatform. init() builds and connects the client. authorize() either
 * signs in at once or connects first and lets onConnected start the sign-in. The sign-in callback
 * handles three outcomes: it reports success, opens a Huawei login or consent screen, or reports
 * failure. The hosting activity must forward onActivityResult to authOnActivityResult so those
 * screens can finish the flow. The listener must be set before authorize(), because every outcome
 * path calls it.
 */
package com.velravik.thirdlogin.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velravik.thirdlogin.listener.AuthListener;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;

public class HuaweiPlatform extends ThirdPlatform implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * Request codes for the two system screens the sign-in callback can open; authOnActivityResult
     * uses them to tell the two results apart.
     */
    private static final int REQUEST_SIGN_IN_UNLOGIN = 1001;
    private static final int REQUEST_SIGN_IN_AUTH = 1002;
    HuaweiApiClient client;
    /**
     * Set only when authorize() had to start a connection, so that connecting in init() alone does
     * not trigger a sign-in from onConnected.
     */
    private boolean isClientInnitConnect = false;

    public HuaweiPlatform(Activity activity, String platformName) {
        // ThirdPlatform's constructor already calls init(), so by the time this line runs init()
        // has run twice, and client holds the second client that was built and connected.
        super(activity, platformName);
        init();
    }

    @Override
    public void init() {
        // Asks for an access token in the sign-in options, because the success paths put
        // account.getAccessToken() into the payload.
        HuaweiIdSignInOptions mSignInOptions = new HuaweiIdSignInOptions
                .Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN)
                .requestAccessToken()
                .build();
        client = new HuaweiApiClient.Builder(activity)
                .addApi(HuaweiId.SIGN_IN_API, mSignInOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        client.connect();
    }


    @Override
    public void authorize() {
        // The base call is a no-op only when platformName is "huawei"; any other name makes it
        // dereference loginHanlder, which this class never sets.
        super.authorize();

        if (!client.isConnected()) {
            client.connect();
            isClientInnitConnect = true;
        } else {
            isClientInnitConnect = false;
            PendingResult<SignInResult> signInResult = HuaweiId.HuaweiIdApi.signIn(client);
            signInResult.setResultCallback(new SignInResultCallback());
        }
    }

    @Override
    public void onConnected() {
        // Flag still false means this connection came from init() rather than a pending
        // authorize() call, so no sign-in starts.
        if (isClientInnitConnect) {
            PendingResult<SignInResult> signInResult = HuaweiId.HuaweiIdApi.signIn(client);
            signInResult.setResultCallback(new SignInResultCallback());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void setAuthListener(AuthListener authListener) {
        super.setAuthListener(authListener);
    }

    @Override
    public void authOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.authOnActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SIGN_IN_UNLOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("ThirdPlatform", "用户登录 成功");
                // Once the user has logged in on the Huawei screen, sign-in is retried from the
                // start; it may then return success or the 2002 consent case.
                authorize();
            } else {
                Log.e("ThirdPlatform", "用户登录失败或者未登录");
                authListener.onFailure("auth error");
            }
        } else if (requestCode == REQUEST_SIGN_IN_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("ThirdPlatform", "用户已经授权");
                // The consent screen's result Intent carries the final SignInResult, so the
                // account is read from it rather than from a new signIn call.
                SignInResult result = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    Log.e("ThirdPlatform", "用户授权成功，直接返回帐号信息");
                    SignInHuaweiId account = result.getSignInHuaweiId();

                    // Huawei uses type code 7, after ThirdPlatform's 1 to 6, with the payload
                    // "token,displayName,openId", for example "abc,Ann,42".
                    authListener.onSuccess(7, account.getAccessToken()+","+account.getDisplayName()+","+account.getOpenId());
                    Log.e("ThirdPlatform", "用户授权成功，直接返回帐号信息");
                } else {
                    Log.e("ThirdPlatform", "授权失败 失败原因:" + result.getStatus().toString());
                    authListener.onFailure("auth error");
                }
            } else {
                Log.e("ThirdPlatform", "用户未授权");
                authListener.onFailure("auth error");
            }
        }
    }

    /**
     * Handles every signIn result, whether signIn came from authorize() or onConnected.
     */
    private class SignInResultCallback implements ResultCallback<SignInResult> {
        @Override
        public void onResult(SignInResult result) {
            if (result.isSuccess()) {
                SignInHuaweiId account = result.getSignInHuaweiId();
                String token = account.getAccessToken();

                authListener.onSuccess(7, account.getAccessToken()+","+account.getDisplayName()+","+account.getOpenId());
                Log.e("ThirdPlatform", "登录成功");
            } else if (result.getStatus().getStatusCode() == 2001) {
                Log.e("ThirdPlatform", "帐号未登录");
                Intent intent = result.getData();
                if (intent != null) {
                    activity.startActivityForResult(intent, REQUEST_SIGN_IN_UNLOGIN);
                } else {
                    authListener.onFailure("auth error");
                }
            } else if (result.getStatus().getStatusCode() == 2002) {
                Log.e("ThirdPlatform", "帐号已登录，需要用户授权");
                Intent intent = result.getData();
                if (intent != null) {
                    activity.startActivityForResult(intent, REQUEST_SIGN_IN_AUTH);
                } else {
                    authListener.onFailure("auth error");
                }
            } else {
                authListener.onFailure("auth error");
            }
        }
    }
}
