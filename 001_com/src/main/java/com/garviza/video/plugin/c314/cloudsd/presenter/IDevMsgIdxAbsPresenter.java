/*
 * Declares a single request, with no arguments, for a device message id list.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

public interface IDevMsgIdxAbsPresenter {
    void getDevMsgIdxAbs();
}
