package com.anythink.network.youtui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Self-render wrapper: copies the ad's texts and images for the app's layout and registers the
 * laid-out view with the SDK in prepare.
 */
public class YtATFeedAd extends CustomNativeAd {
    private final Activity activity;
    private SAAllianceNativeFeedAdData adData;
    private final boolean mute;

    public YtATFeedAd(Activity activity, SAAllianceNativeFeedAdData adData, boolean mute) {
        this.activity = activity;
        this.adData = adData;
        this.mute = mute;
        setTitle(adData.getTitle());
        setDescriptionText(adData.getDesc());
        setIconImageUrl(adData.getIconUrl());
        List<String> images = adData.getImgUrl();
        if (images != null && !images.isEmpty()) {
            setMainImageUrl(images.get(0));
            setImageUrlList(images);
        }
    }

    /** For a video ad, a frame the SDK's player shows the video in; otherwise null. */
    @Override
    public View getAdMediaView(Object... objects) {
        if (adData == null || TextUtils.isEmpty(adData.getVideoUrl())) {
            return null;
        }
        NMPlayerView player = adData.getNmApAdVideo(activity);
        if (player == null) {
            return null;
        }
        FrameLayout container = new FrameLayout(activity);
        player.showVideo(container);
        return container;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
        if (adData == null || !(view instanceof ViewGroup)) {
            return;
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        adData.registerPACAViews(activity, (ViewGroup) view, clickViews, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onDownloadTipDialogShow() {
            }

            @Override
            public void onDownloadTipDialogClose() {
            }

            @Override
            public void onAdDetailsActivityShow() {
            }

            @Override
            public void onAdDetailsActivityClose() {
            }

            @Override
            public void onAdShakeData(HashMap hashMap) {
            }
        });
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
