/*
 * Contract for the main screen's presenter. It covers loading user info and devices from local or
 * remote sources, checking the app version and messages, fetching banner ads, handling the menu
 * click with an animator listener, and handling the push-optimization tip.
 */
package com.velravik.video.mainpage.main.presenter;

import android.animation.Animator;
import android.view.View;

import com.velravik.sdk.platform.constant.device.ProductType;

public interface MainPresenter {

    void loadUserInfo(boolean reset);

    void checkAppVersion();

    void loadDevicesLocal();

    void loadDevicesRemote();

    void onMenuClick(View view, Animator.AnimatorListener listener);

    void onDeviceDeleted(ProductType productType);

    void getBannerAds(int adPosition, String language, String country, String deviceId, int xPix, int yPix);

    void checkMessage();

    void checkPushOptimizeTipKnowledge();

    void saveKnowledgePushOptimize();

}
