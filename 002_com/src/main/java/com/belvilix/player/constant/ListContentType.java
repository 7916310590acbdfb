package com.belvilix.player.constant;

/**
 * Selects what a list holds; CHANNEL appears only for NVR devices.
 */
public enum ListContentType {
    DEVICE_LIST,//设备列表 (摄像机、钥匙扣 )
    PRESET_POINT, //预置点
    CHANNEL //通道 (NVR 专属)
}
