/*
 * Declares reading and writing an integer push duration for a cid.
 */
package com.velravik.video.settings.safeguard.presenter;

public interface PushDurationPresenter {

    void getPushDuration(String cid);

    void setPushDuration(String cid,int duration);

}
