/*
 * Two callbacks that hand the view either an SD record device, or a cloud record device with a
 * first channel number, to start video.
 */
package com.belvilix.main.view;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.zendanor.video.base.mvp.IBaseView;

public interface ICloudSdPlayView extends IBaseView {
    void handleSDStartVideo(SdRecordDevice sdRecordDevice);
    void handleCloudStartVideo(CalreRioDevice calreRioDevice, int firstChannelNo);
}
