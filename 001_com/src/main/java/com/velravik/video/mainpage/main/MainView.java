/*
 * Defines the callbacks that a presenter uses to drive the main screen. It extends BaseView and
 * covers switching between the empty, category, device-list and error pages, showing a loading
 * state, user profile details, app update prompts, ads, and new-message state.
 */
package com.velravik.video.mainpage.main;

import android.widget.ImageView;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;

import java.util.ArrayList;
import java.util.List;

public interface MainView extends BaseView {
    ImageView getMenuView();

    void showEmptyPage();

    void hideEmptyPage();

    void showCategoryPage();

    /**
     * The product type selects which device list to show; isSetAdapter is passed along for the
     * implementation to act on.
     */
    void showDeviceListPage(ProductType productType, boolean isSetAdapter);

    void refreshDeviceListPage(ProductType productType);

    void showErrorPage();

    void showError(String content);

    void showLoading();

    void hideLoading();

    void onGetUserPortrait(String imgPath, String imgThumbPath);

    void onGetUserAlias(String alias);

    void onGetUserAccount(String userName);

    void checkAppVersion();

    void showAppUpdataDialog(boolean force, String title, String content, String date, String size, String downloadUrl);

    void onAdListCallback(ArrayList<AdInfo> adInfoArrayList);

    void onAdAttentionInfo(List<AdAttentionInfo> adAttentionInfoList);

    /**
     * hasNewMsg carries whether new messages exist, so the same call can both show and clear the
     * indicator.
     */
    void onNewMessage(boolean hasNewMsg);
    void onShowPushOptimizeTip();
}
