/*
 * Single callback fired when a confirmation dialog's OK button is tapped.
 */
package com.garviza.video.plugin.c314.test.intenface;

public interface RecordingOrTalkingDialogCallBack {

    /**
     * 确定按钮点击的回调
     */
    void onOkButtonClick();
}
