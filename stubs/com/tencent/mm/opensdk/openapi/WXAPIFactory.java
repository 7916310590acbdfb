/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android, a sign-in service): the served 6.8.34
 * does not load on this host (its classes carry no stack map frames: VerifyError in SendAuth$Req.checkArgs). WeChat counts
 * as installed when a package com.tencent.mm is; only then does a request reach it, and it answers as WeChat does, by
 * starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent hands the answer on. A sign-in's answer carries
 * a code: the name of the WeChat account signed in on the phone (an Android account of type com.tencent.mm), which the
 * cloud stand-in takes as the WeChat user; with none signed in the sign-in is denied. It signs no one in by itself. A
 * shared message is taken. */
package com.tencent.mm.opensdk.openapi;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    static final String WECHAT = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return installed();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed()) return false;
            String pkg = context.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_err", BaseResp.ErrCode.ERR_OK);
            if (req instanceof SendAuth.Req) {
                Account[] users = AccountManager.get(context).getAccountsByType(WECHAT);
                answer.putExtra("wx_auth", true).putExtra("wx_state", ((SendAuth.Req) req).state);
                if (users.length == 0) {
                    answer.putExtra("wx_err", BaseResp.ErrCode.ERR_AUTH_DENIED).putExtra("wx_err_str", "No WeChat account");
                } else {
                    answer.putExtra("wx_code", users[0].name);
                }
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_err")) return false;
            BaseResp resp = new BaseResp();
            if (intent.getBooleanExtra("wx_auth", false)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
            }
            resp.errCode = intent.getIntExtra("wx_err", BaseResp.ErrCode.ERR_OK);
            resp.errStr = intent.getStringExtra("wx_err_str");
            handler.onResp(resp);
            return true;
        }

        private boolean installed() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
