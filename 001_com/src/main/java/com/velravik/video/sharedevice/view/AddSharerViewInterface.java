/*
 * Callbacks reporting, per account, whether it is yourself, unknown, already a sharer or new, and
 * whether plain or password sharing succeeded.
 */
package com.velravik.video.sharedevice.view;

public interface AddSharerViewInterface {

    void onShowUserIsYourself(String s);

    void onShowUserNotExisted(String s);

    void onUserIsYourSharer(String account);

    void onUserIsNewSharer(String account);

    void onShareDevSuccess(String account);

    void onShareDevFailed(String account);

    void onShareWithPwdSuccess(String account);

    void onShareWithPwdFailure(String account);
}
