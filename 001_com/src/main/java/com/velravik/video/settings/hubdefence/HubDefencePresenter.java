/*
 * Declares a presenter contract that reads, and also writes, a list of HubDefenceTimeTask entries
 * for one numbered channel.
 */
package com.velravik.video.settings.hubdefence;

import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface HubDefencePresenter extends IBasePresenter{
    void obtainDefenceTime(int channel);

    void controlDenfenceTime(int channel, List<HubDefenceTimeTask> list);
}
