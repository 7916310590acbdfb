/*
 * Declares the request that starts loading the device face-user list.
 */
package com.belvilix.face.view;

public interface IDevMsgIdxAbsPresenter {
    /**
     * 获取设备消息人脸用户列表
     */
    void getDevMsgIdxAbs();
}
