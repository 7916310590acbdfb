/*
 * View callbacks for a panorama job: its path, start, progress by finished length, success or
 * failure, and direction changes.
 */
package com.belvilix.player.edition1.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPanoramaView extends IBaseView {

    void onPanoramaPath(String path);

    void onPanoramaProgress(String path, int finishLen);

    void onPanoramaStart();

    void onPanoramaSuccess(String path);

    void onPanoramaFailure(String path);

    void onDirection(int sensorFlag,int mode);

}
