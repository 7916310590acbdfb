package com.velravik.video.player.presenter;

public interface IASPresenter {
    void getAssuranceService(String deviceId);
}
