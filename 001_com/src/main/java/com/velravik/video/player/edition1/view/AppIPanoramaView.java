/*
 * Callbacks a panorama view receives: start, the output path, progress per sn, success or failure,
 * and a channel's direction.
 */
package com.velravik.video.player.edition1.view;

import com.velravik.video.base.mvp.IBaseView;

public interface AppIPanoramaView extends IBaseView {

    void onPanoramaStart();

    void onPanoramaPath(String path);

    void onPanoramaProgress(String sn, int progress);

    void onPanoramaSuccess(String path);

    void onPanoramaFailure(String sn);

    void onDirection(int channelId, int direction);

}
