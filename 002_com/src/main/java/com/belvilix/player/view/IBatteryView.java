/*
 * Declares a view callback that receives a list of BatteryStatus entries to display.
 */
package com.belvilix.player.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;

import java.util.List;

public interface IBatteryView extends IBaseView {
    void showBatteryStatus(List<BatteryStatus> batteryStatuses);
}
