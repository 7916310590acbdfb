/*
 * Plugs the Octopus ad SDK into AMPS channel mediation. initChannel first checks that the SDK
 * class is present and reports CHANNEL_ERROR_SDK_NOT_IMPORT if it is absent. If an earlier
 * initialization set initialized, it reports success at once; otherwise it calls initOctopus.
 * initOctopus needs the AMPSSDK context, a config and a non-empty app id, and reports
 * CHANNEL_ERROR_INIT_ERROR when any of these is missing.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.inter.AMPSChannelInitMediation;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.tool.AMPSLogUtil;
import xyz.adscope.common.tool.utils.SystemUtil;

public class OctopusInitAdapter extends AMPSChannelInitMediation {

    /**
     * Created lazily on the first call to getInstance, under the class lock.
     */
    public static OctopusInitAdapter instance;

    /**
     * Instance state, set to true only after init and both SDK flags succeed. Because of this, a
     * failed attempt is retried on the next initChannel call.
     */
    public boolean initialized = false;
    public static synchronized OctopusInitAdapter getInstance() {
        if (instance == null) {
            synchronized (OctopusInitAdapter.class) {
                instance = new OctopusInitAdapter();
            }
        }
        return instance;
    }

    public String getChannelName() {
        return "OCT";
    }

    public String getSdkVersion() {
        return Octopus.getSdkVersion();
    }

    public void initChannel(AMPSInitAdapterConfig amvsInitAdapterConfig, final IAMPSChannelInitCallBack amvsChannelInitCallBack) {

        if(!SystemUtil.hasSdk("com.octopus.ad.Octopus")){
            initSDKFail(amvsChannelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorMsg()));
            return;
        }

        if (initialized) {
            initSDKSuccess(amvsChannelInitCallBack);
        } else {
            initOctopus(amvsInitAdapterConfig, amvsChannelInitCallBack);
        }

    }

    public final void initOctopus(AMPSInitAdapterConfig amvsInitAdapterConfig, final IAMPSChannelInitCallBack amvsChannelInitCallBack){
        Context context = AMPSSDK.getContext();
        if (context != null && amvsInitAdapterConfig != null && !TextUtils.isEmpty(amvsInitAdapterConfig.getAppId())){
            try {
                // Each controller override only returns what its superclass method returns.
                Octopus.init(context, amvsInitAdapterConfig.getAppId(), new OctopusAdSdkController() {
                    @Override
                    public String getImei() {
                        return super.getImei();
                    }

                    @Override
                    public String getOaid() {
                        return super.getOaid();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return super.isCanUsePhoneState();
                    }
                });
                //set whether to directly download apk
                Octopus.setIsDownloadDirect(false);
                // Both flags are set before initialized is set. If either call throws, the catch
                // below reports failure and initialized stays false.
                Octopus.setLimitPersonalAds(false);

                initialized = true;
                AMPSLogUtil.d("amps_log_tag", " OCTSDK init success");
                initSDKSuccess(amvsChannelInitCallBack);
            } catch (Exception e){
                // Any exception from the init sequence is reported under code "80000", together
                // with the exception message.
                initSDKFail(amvsChannelInitCallBack, new AMPSError("80000", " OCTSDK init fail:" + e.getMessage()));
            }

        } else {
            initSDKFail(amvsChannelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
        }

    }

}
