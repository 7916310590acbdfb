/*
 * Contract for driving a function-control view. The setters push record, PTZ, PSP and talk state
 * into it, isCapture and isRecording read the mode flags back, and navigatePspPage and
 * onPauseOrResume handle a page jump and lifecycle.
 */
package com.garviza.video.plugin.c314.control.presenter;

import com.velravik.player.listener.MediaState;

public interface IFunctionControlPresenter{

    /**
     * 设置录像状态
     */
    void setRecord(boolean isRecording);

    /**
     * 设置ptz button的状态
     */
    void setPtzState(boolean isSelect);

    /**
     * 设置P S P（Panoramic, Scanning，Panorama）button状态
     */
    void setPspState(boolean isSelect);

    /**
     * 设置对讲状态
     */
    void setTalkingState(MediaState state);

    void setTalking(boolean isTalking);

    /**
     * 设置当前是是截屏模式还是录屏模式：
     * 点击截屏Button，isCapture设置为true；
     * 点击录屏Button，isCapture设置为false。
     */
    void setIsCapture(boolean isCapture);

    /**
     * 获取当前是否截屏界面
     */
    boolean isCapture();

    /**
     * 获取当前是否正在录像
     */
    boolean isRecording();

    /**
     * P+跳转
     */
    void navigatePspPage();

    /**
     * In FunctionControlPresenter, true disables the cloud-SD record button and false enables it.
     */
    void onPauseOrResume(boolean isPause);
}
