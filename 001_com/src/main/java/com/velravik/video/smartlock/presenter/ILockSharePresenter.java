package com.velravik.video.smartlock.presenter;

public interface ILockSharePresenter {
    void loadSharedFriendList(String deviceId);
    void loadDevLocalUserList(String deviceId);
    void cancelShareWithPwd(String deviceId, String account, String pwdName);
}
