/*
 * Extends the SDK's ApWifiInfo with signal strength, frequency and channel, and can be built from
 * a BellWifiListInfo scan entry, deriving the percentage quality from rssi.
 */
package com.garviza.doorbell.bean

import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.WifiEncodeType

class BellApWifiInfo : ApWifiInfo {
    // 信号强度
    private var rssi = 0

    //频率
    private var freq = 0

    // 频道
    private var channel = 0

    constructor() {}

    /**
     * Copies the scan entry's fields. Quality is computed from rssi only here, so a later setRssi
     * call leaves quality unchanged.
     */
    constructor(bellWifiListInfo: BellWifiListInfo) {
        setEssid(bellWifiListInfo.ssid)
        setBssid(bellWifiListInfo.bssid)
        rssi = bellWifiListInfo.rssi
        freq = bellWifiListInfo.freq
        channel = bellWifiListInfo.channel
        setEnc_type(WifiEncodeType.getWifiEncodeType(bellWifiListInfo.enc_type))
        setQuality(convertRssiToQuality(rssi))
    }

    override fun toString(): String {
        return "ExtendedApWifiInfo{" +
                "essid='" + getEssid() + '\'' +
                ", bssid='" + getBssid() + '\'' +
                ", rssi=" + rssi +
                ", enc_type=" + getEnc_type() +
                ", quality=" + getQuality() +
                ", freq=" + freq +
                ", channel=" + channel +
                '}'
    }

    /**
     * 根据rssi需要转换成对应的信号强度 百分比
     */
    private fun convertRssiToQuality(rssi: Int): Int {
        // xxx 信号强度计算方式待确认
        if (rssi >= -30) {
            return 100
        }
        // Values at or above -30 give 100 and values at or below -100 give 0. Between them,
        // quality rises linearly over the 70-unit span and is truncated: -65 gives 100*35/70 = 50,
        // and -31 gives 98.
        return if (rssi <= -100) {
            0
        } else (100.0 * (rssi + 100) / 70).toInt()
    }

    fun getChannel(): Int {
        return channel
    }

    fun setChannel(channel: Int) {
        this.channel = channel
    }

    fun getFreq(): Int {
        return freq
    }

    fun setFreq(freq: Int) {
        this.freq = freq
    }

    fun getRssi(): Int {
        return rssi
    }

    fun setRssi(rssi: Int) {
        this.rssi = rssi
    }
}
