/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;

/** Base of a channel's init manager. */
public abstract class AMPSChannelInitMediation {
    protected boolean initSuccess;

    protected void initSDKSuccess(IAMPSChannelInitCallBack callBack) {
        initSuccess = true;
        if (callBack != null) callBack.b();
    }

    protected void initSDKFail(IAMPSChannelInitCallBack callBack, AMPSError error) {
        initSuccess = false;
        if (callBack != null) callBack.a(error);
    }
}
