/*
 * Built by CruiseConfPacket, which toggles status in place while mode and duration stay fixed.
 */
package com.garviza.common.bean

data class CruiseConf(
    /*
    * 1连接到线上后巡航方式为360， 2连接到线上巡航方式为PSP巡航
    * */
    val mode: Int,
    /*
    * 0表示关闭该巡航，1表示开启该巡航
    * */
    var status: Int = 0,
    /*
    * 该场景停留的时长
    * */
    val duratime: Int
)
