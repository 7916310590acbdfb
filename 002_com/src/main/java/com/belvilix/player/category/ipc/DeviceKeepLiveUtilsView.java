/*
 * Callbacks the keep-alive countdowns use to show the dialog, the title tip and the stopped video.
 */
package com.belvilix.player.category.ipc;

public interface DeviceKeepLiveUtilsView {
    /*** 显示倒计时停止提示*/
    public void showDialog(long aLong);

    /*** 显示标题提示*/
    public void showVideoTip(long aLong);

    /*** 显示停止视频*/
    public void showStopVideo();


}
