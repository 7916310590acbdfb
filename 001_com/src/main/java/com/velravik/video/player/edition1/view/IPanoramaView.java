/*
 * Callbacks for a panorama view: fov and direction, start, success or failure, progress percent
 * per url, transmit finish and a path.
 */
package com.velravik.video.player.edition1.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPanoramaView extends IBaseView {

    void onDirection(int fov, int dir);

    void onPanoramaStart();

    void onPanoramaSuccess(String path);

    void onPanoramaFailure(String error_detail);

    void onPanoramaProgress(String url, int percent);

    void onPanoramaTransmitFinish();

    void onPanoramaPath(String path);
}
