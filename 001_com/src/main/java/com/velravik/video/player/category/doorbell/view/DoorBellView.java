/*
 * View callback invoked after a doorbell state report, carrying no data.
 */
package com.velravik.video.player.category.doorbell.view;

import com.velravik.video.base.mvp.IBaseView;

public interface DoorBellView extends IBaseView {
    void reportDoorBellState();
}
