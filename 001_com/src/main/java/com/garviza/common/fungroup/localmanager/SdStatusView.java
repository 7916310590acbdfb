package com.garviza.common.fungroup.localmanager;

/**
 * Receives SD card storage and format state through the set methods. showStatus,
 * showFormattingDialog and showFormatFinished are the separate calls that display it.
 */
public interface SdStatusView {


    /**
     * 设置存储空间
     *
     * @param total                 总共容量
     * @param remain                剩余容量
     * @param errorCode             错误码
     * @param oem_erase_status      oem_format_sdcard 回来的状态
     */
    void setStorageInfo(int total, int remain, int errorCode, int oem_formatsdcard_step, int oem_erase_status, int cmd);

    /**
     * SDCard 状态
     */
    enum SDCardStatus {
        NORMAL,                 // 正常工作
        NO_SDCARD,              // 未安装 SDCard
        FORMATTING,             // 正在格式化
        FAILED                  //失败
    }

    /**
     * 设置状态信息
     */
    void setSdCardStatus(SDCardStatus sdCardStatus);

    /**
     * 展示状态
     */
    void showStatus();

    /**
     * 展示正在格式化 dialog
     */
    void showFormattingDialog();

    /**
     * 展示 格式化结束
     */
    void showFormatFinished(int total, int remain, int failed);

    /**
     * 格式化结束
     */
    void onFormatResult(int err_code);

    /**
     * 格式化结束
     */
    void onFormatComplete(String deviceId, boolean isSD);

    /**
     * SD卡是否为只读模式
     *
     * @param readOnly true为只读模式
     */
    void setReadOnly(boolean readOnly);
}
