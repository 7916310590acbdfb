package com.velravik.video.socket.view;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import java.util.List;

public interface SocketView {
    void onGetProductType(ProductType productType);
    void showManyItemView();
    void showSingleItemView();
    void showLoading();
    void hideLoading();
    void onError(String error);
    void showTitle(String title);
    void onGetSubItemPowerStatus(List<Integer> powerStatuses);
    void onGetChiefPowerStatus(PowerStatus powerStatus);
    void supportTimeTask(boolean support);
    void onGetDeviceIsMine(boolean isMine);
    void onGetOnlineType(OnlineType onlineType);
}
