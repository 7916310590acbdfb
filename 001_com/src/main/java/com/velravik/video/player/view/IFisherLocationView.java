package com.velravik.video.player.view;

import com.galvotra.fisheye.render.FishEyeRender;

/**
 * Shows the fisheye install orientation reported by IVideoPresenter.getInstallOrientation.
 */
public interface IFisherLocationView {
    void showFisherLocation(FishEyeRender.DisplayScene displayScene);
}
