/*
 * Contract for reading and writing a device's local recording mode, with the integer codes sent
 * for the mode and for the on/off status.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.garviza.common.dialog.SelectedRecModeDialog;

public interface LocalVideoModePresenter {

    int DANAVIDEO_RECMODE_REALTIME = 0; //实时模式 全录
    int DANAVIDEO_RECMODE_CLIPS = 1;    //精彩模式 移录

    /**
     * These share values 0 and 1 with the mode codes above, so which pair applies depends on the
     * field being set.
     */
    int DANAVIDEO_RECMODE_CLOSE = 0; // 关
    int DANAVIDEO_RECMODE_OPEN = 1;  // 开

    /**
     * 设置本地录制模式
     */
    void setLocalVideoMode(String uid, SelectedRecModeDialog.SelectedRecMode selectedRecMode, boolean recEnable);

    /**
     * 获取本地录制模式
     */
    void getLocalVideoMode(String uid);
}
