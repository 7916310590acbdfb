/*
 * Callbacks a presenter uses to drive the device-init screen: loading state, generic errors,
 * SD-format progress and result, and reboot or reset success.
 */
package com.zendanor.video.settings.configure.init;

public interface InitDeviceView {

    void showLoading();
    void hideLoading();


    void showError(String message);


    /**
     * 格式化开始
     */
    void onFormatSDStart();

    /**
     * 格式化进度
     * @param progress 进度
     */
    void onFormatSDProgress(int progress);

    /**
     * 格式化成功
     */
    void onFormatSDSucc();

    /**
     * 格式化失败
     */
    void onFormatSDFailure(String message);

    void onRestartSucc();

    void onResetSucc();
}
