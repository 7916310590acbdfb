/*
 * Holds pan and tilt angle limits; each length is max minus min, e.g. 170 and -170 give 340.
 */
package com.garviza.common.bean.ptz

data class PtzConfig(
    var maxPanAngle: Int = 0,
    var minPanAngle: Int = 0,
    var minTileAngle: Int = 0,
    var maxTileAngle: Int = 0,
) {
    fun getPanLen(): Int {
        return maxPanAngle - minPanAngle
    }

    fun getTileLen(): Int {
        return maxTileAngle - minTileAngle
    }
}
