package com.garviza.video.plugin.c314.ptz;

/**
 * 云台的界面
 */
public interface IPTZView {

    /**
     * 云台控制失败，达到极限了
     */
    void ptzBorder();

    /**
     * 操作成功
     */
    void ptzSuccess();
}
