/*
 * Declares loading network info and applying network settings, both keyed by cid.
 */
package com.velravik.video.settings.lan.presenter;

public interface LanPresenter {

    void loadNetInfo(String cid);

    void setNetwork(String cid);
}
