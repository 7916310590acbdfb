/*
 * Declares a single view callback that receives the main device's OnlineType.
 */
package com.belvilix.player.view;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.zendanor.video.base.mvp.IBaseView;

public interface GetMainDeviceOnlineTypeView extends IBaseView {
     void getMainDeviceOnlineType(OnlineType type);
}
