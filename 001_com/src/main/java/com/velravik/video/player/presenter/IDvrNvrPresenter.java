package com.velravik.video.player.presenter;

public interface IDvrNvrPresenter {
    void setData(String deviceId);
    void getLayout();
}
