/*
 * Declares a single write of a HubDefenceTimeTask list for one numbered channel, with no read
 * operation alongside it.
 */
package com.velravik.video.settings.hubdefence.defencetask;

import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface DefenceTaskPresenter extends IBasePresenter {
    void controlDenfenceTime(int channel, List<HubDefenceTimeTask> list);
}
