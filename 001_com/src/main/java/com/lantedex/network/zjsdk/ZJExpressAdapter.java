/*
 * Loads feed ads from the ZJ express ad SDK for the feed adapter base class. Only render type 1
 * leads to a request. Each ad the SDK returns is wrapped in a ZJFeedExpressAd made through
 * createFeedAd, and the list goes to callLoadAdSucc. SDK errors, wrapping errors and thrown
 * exceptions set status 2 and call callLoadFail.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.lantedex.network.zjsdk.data.ZJFeedExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ZJExpressAdapter extends UMTCustomFeedAdapter {

    private static final String TAG = ZJExpressAdapter.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void load(Context context, final UMTAdConfig adConfig, final UMTAdnServerConfig serverConfig) {
        int renderType = 0;
        // Render type 1 maps to 1 and 2 maps to 0; any other value fails at once, before status is
        // touched.
        if (getRenderType() == 1) {
            renderType = 1;
        } else if (getRenderType() == 2) {
            renderType = 0;
        } else {
            showLoge(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            return;
        }
        try {
            final Activity activity = ZJCustomUtil.getCurrentActivity(context);
            // Video sound stays on for every mute status except 2.
            final boolean videoSound = getMuteStatus() != 2;
            if (renderType == 1) {
                ZJNativeExpressAd.loadAd(activity, serverConfig.getAdnSlotId(), 1, adConfig.width, adConfig.height, videoSound,
                        new ZJNativeExpressAdLoadListener() {
                            @Override
                            public void onError(int code, String msg) {
                                showLoge(getLogTag(), "onError: code" + code + " msg:" + msg);
                                status = 2;
                                callLoadFail(String.valueOf(code), msg);
                            }

                            @Override
                            public void onAdLoaded(List<ZJNativeExpressAd> list) {
                                status = 1;
                                try {
                                    showLog(getLogTag(), "onAdLoadSuccess");
                                    // An empty list from the SDK still reports success, with an
                                    // empty list.
                                    List expressAds = new ArrayList<>();
                                    for (ZJNativeExpressAd expressAd : list) {
                                        // A failure creating or initializing any one wrapper drops
                                        // the whole batch and is reported as ADN_EXCEPTION_FAIL,
                                        // with the exception message appended to its text.
                                        ZJFeedExpressAd feedExpressAd = (ZJFeedExpressAd) createFeedAd(ZJFeedExpressAd.class);
                                        feedExpressAd.init(expressAd);
                                        expressAds.add(feedExpressAd);
                                    }
                                    callLoadAdSucc(expressAds);
                                } catch (Throwable e) {
                                    status = 2;
                                    showLoge(getLogTag(), e.toString());
                                    callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                                }
                            }
                        });
            } else {
                // Reached when the render type was 2: renderType is 0 here, so that case fails
                // with the render type error and status 2 instead of loading.
                showLoge(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
                status = 2;
                callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            }
        } catch (Throwable exception) {
            // Catches anything thrown while starting the load, such as from getCurrentActivity or
            // loadAd, and reports LOAD_EXCEPTION.
            showLoge(TAG, exception.toString());
            status = 2;
            callLoadFail(ZJError.LOAD_EXCEPTION, exception.toString());
        }
    }

    @Override
    public void destroy() {

    }
}
