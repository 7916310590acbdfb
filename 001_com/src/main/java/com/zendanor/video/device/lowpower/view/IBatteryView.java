/*
 * Callback through which the battery presenter hands computed statuses to the screen, as a list
 * even for one device.
 */
package com.zendanor.video.device.lowpower.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;

import java.util.List;

public interface IBatteryView extends IBaseView{
    /**
     * 显示电池剩余容量
     * @param batteryStatuses
     */
    public void showBatteryStatus(List<BatteryStatus> batteryStatuses);
}
