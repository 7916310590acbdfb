/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.init;

import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.utils.BaseUtils;

/** Hands the init result to the app's callback on the main thread. */
public class InitCallbackHolder {
    private final UMTInitCallBack callBack;

    public InitCallbackHolder(UMTInitCallBack callBack) {
        this.callBack = callBack;
    }

    public void onSuccess() {
        if (callBack != null) BaseUtils.runInMainThread(callBack::onSucc);
    }

    public void onFail(int code, String msg) {
        if (callBack != null) BaseUtils.runInMainThread(() -> callBack.onFail(code, msg));
    }
}
