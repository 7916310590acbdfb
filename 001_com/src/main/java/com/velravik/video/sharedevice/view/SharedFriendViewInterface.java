/*
 * Callbacks for SharedFriendPresenterImpl: loading starts, loading ends, and then the friend list
 * or an error text arrives.
 */
package com.velravik.video.sharedevice.view;

import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.List;

public interface SharedFriendViewInterface {
    void onLoading();

    void onDismiss();

    void onLoadSharedFriendList(List<FriendInfo> friendInfos);

    void onShowToast(String failureDes);
}
