package com.garviza.smarthome.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevio.adapter.lemon.WxLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers the app's requests here: a sign-in's code (or its error text) goes to WxLoginHelper's listener.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxLoginHelper.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WxLoginHelper.getInstance().notifyListener(resp.errCode,
                    resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : resp.errStr);
        }
    }
}
