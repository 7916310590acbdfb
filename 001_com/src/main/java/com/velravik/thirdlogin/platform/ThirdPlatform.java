/*
 * Base for third-party login platforms. It wires an AuthListener to a ShareSDK Platform and turns
 * the ShareSDK callbacks into a numeric account type plus a token string. The constructor stores
 * the activity and name and then calls the subclass's init(). For any platform not named "huawei",
 * init() must set loginHanlder, because authorize() and setAuthListener() call it. The "huawei"
 * name skips all ShareSDK calls, and the subclass does its own flow.
 */
package com.velravik.thirdlogin.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.velravik.thirdlogin.listener.AuthListener;

import java.util.HashMap;

public abstract class ThirdPlatform {

    protected Activity activity;
    protected AuthListener authListener;
    /**
     * The ShareSDK Platform used for non-"huawei" logins; it stays null unless a subclass assigns
     * it.
     */
    protected Platform loginHanlder;
    private String platformName;

    public ThirdPlatform(Activity activity, String platformName) {
        this.platformName = platformName;
        this.activity = activity;
        // init() runs before a subclass's constructor body and field initializers, so it must not
        // rely on subclass fields being set.
        init();
    }

    public abstract void init();

    public String getPlatformName() {
        return platformName;
    }

    public void authorize() {
        // For "huawei" this does nothing; HuaweiPlatform starts its own sign-in after calling
        // super.
        if (!platformName.equals("huawei")) {
            loginHanlder.authorize();
        }
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
        if (!platformName.equals("huawei")) {
            // The listener must be set before authorize(), since the ShareSDK callbacks forward
            // straight to authListener.
            loginHanlder.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    PlatformDb platDB = platform.getDb();//获取数据库臨時文件
                    String token = platDB.getToken();
                    String gender = platDB.getUserGender();
                    String iconUrl = platDB.getUserIcon();
                    String id = platDB.getUserId();
                    String username = platDB.getUserName();
                    String tokenseceret = platDB.getTokenSecret();
                    Log.e("ThirdPlatform", "onSuccess : accountType:" + platform.getName() + " id : " + id + " username : " + username);
                    Log.e("ThirdPlatform", "onSuccess first : ");
                    // Account type codes: QQ 1, Wechat 2, SinaWeibo 3, GooglePlus 4, Facebook 5,
                    // Twitter 6, and 0 when the platform name matches none of them.
                    int type = 0;
                    if (platform.getName() == QQ.NAME) {
                        type = 1;
                    } else if (platform.getName() == Wechat.NAME) {
                        type = 2;
                    } else if (platform.getName() == SinaWeibo.NAME) {
                        type = 3;
                    } else if (platform.getName() == GooglePlus.NAME) {
                        type = 4;
                    } else if (platform.getName() == Facebook.NAME) {
                        type = 5;
                    } else if (platform.getName() == Twitter.NAME) {
                        type = 6;
                    }
                    // The payload depends on the type. Wechat sends "token id", Twitter sends
                    // "token secret id username", and every other type sends the token alone; for
                    // example Wechat with token "t1" and id "u9" gives "t1 u9".
                    if (type == 2) {
                        authListener.onSuccess(type, token + " " + id);
                    } else if (type == 6) {
                        authListener.onSuccess(type, token + " " + tokenseceret + " " + id + " " + username);
                    } else {
                        authListener.onSuccess(type, token);
                    }
                    Log.e("ThirdPlatform", "onSuccess : accountType:" + platform.getName() + " id : " + id + " username : " + username);
                }


                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("ThirdPlatform", "onFailure : " + throwable.getMessage());
                    // The listener gets throwable.toString(), which includes the exception class
                    // name, while the log line shows only the message.
                    authListener.onFailure(throwable.toString());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("ThirdPlatform", "onCancel : " + i);
                    authListener.onCancel();
                }
            });
        }

    }

    /**
     * Empty hook for platforms whose login returns through an activity result; HuaweiPlatform
     * overrides it.
     */
    public void authOnActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
