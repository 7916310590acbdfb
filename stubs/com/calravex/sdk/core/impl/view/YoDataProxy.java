/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.impl.view;

import android.os.Bundle;

import com.calravex.sdk.core.video.YoMediaPlayer;

/** A loaded ad's data and the SDK's reporting for it, as the UI sees them. */
public interface YoDataProxy {
    int getAdType();

    int getAdStyle();

    int getAdNativeStyle();

    int getMaterialType();

    String getTitle();

    String getImageUrl();

    String getProductName();

    String getProductIconUrl();

    String getProductDeveloper();

    int getTouchRate();

    int getCloseType();

    int getCompleteType();

    long getClickDelay();

    int getInteractionLimitCount();

    int getPlayDuration();

    long getSkipDealy();

    boolean isNeedRewardRetainType();

    String getRewardRemainText();

    String getWechatAppId();

    String getWechatSourceId();

    String getWechatPath();

    String getTargetQuickLink();

    YoMediaPlayer getMediaPlayer();

    void notifyClick(int clickType, float x, float y, Bundle extra);

    void notifyDeeplinkStart();

    void notifyClose();

    void notifyShowFailure(int code, String msg);
}
