package com.velravik.video.smartlock.view;

import com.velravik.sdk.platform.entity.v5.DevLocalUser;
import com.velravik.video.sharedevice.model.FriendInfo;
import java.util.List;

public interface ILockShareUserView {
    void onLoadShareUser(List<FriendInfo> friendInfo);
    void onLoadLocalUsr(List<DevLocalUser> localUser);
    void showloading();
    void hideLoading();
    void onError(String message);
    void onCancelShareFailure();
    void onCancelShareSuccess();
}
