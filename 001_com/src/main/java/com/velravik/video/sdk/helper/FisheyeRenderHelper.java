package com.velravik.video.sdk.helper;

import com.galvotra.fisheye.render.FishEyeRender;

/**
 * Passes a player's fisheye settings (scene, camera type, configuration) to its FishEyeRender.
 */
public class FisheyeRenderHelper {

    private final FishEyeRender mRender;

    public FisheyeRenderHelper(FishEyeRender render) {
        mRender = render;
    }

    public String getCurrConfigText() {
        return mRender.getCurrConfigText();
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return mRender.getDisplayScene();
    }

    public void setFishEyeOrientation(FishEyeRender.DisplayScene displayScene) {
        mRender.setDisplayScene(displayScene);
    }

    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.RenderConfig configure) {
        mRender.setDataSource(type, configure);
    }

    public void setFishConfigure(FishEyeRender.DataSourceType type, String configText) {
        mRender.setConfigText(configText);
    }

    public void setCameraType(FishEyeRender.CameraType cameraType) {
        mRender.setCameraType(cameraType);
    }
}
