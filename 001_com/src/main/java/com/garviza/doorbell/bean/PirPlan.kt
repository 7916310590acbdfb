/*
 * Holds one PIR detection plan that can be serialized and cloned. It keeps weekday flags, a start
 * and end window in seconds, mode, sensitivity, a delay time and two radius and angle pairs.
 */
package com.garviza.doorbell.bean

import java.io.Serializable

data class PirPlan(
    /**
     * 星期中激活天数
     */
    var week_count: Int = 7,
    /**
     * W[7]=0/1:不激活/激活,上者：星期日
     */
    var week: IntArray = intArrayOf(0, 0, 0, 0, 0, 0, 0),
    /**
     * 0~86399秒
     */
    var start_time: Int = 0,
    /**
     * 结束时间（秒）
     */
    var end_time: Int = 24 * 60 * 60,

    /**
     * 从1开始，通道功能模式：0：失能 1：联动模式（默认） 2：sidekick模式（关灯时报警）3：继电器控制模式
     */
    var mode: Int = 1,
    /**
     * 从1开始。0~10， 0不检测，1~10递增，默认：1
     */
    var sensitivity: Int = 1,
    /**
     * 每次检测到往后延时的时间(分钟)
     */
    var stay_time: Int = 0,
    /**
     * 监测范围：圆心到边缘的长度（米）
     */
    var radius_a: Int = 3, var radius_b: Int = 3,
    /**
     * 视角
     */
    var angle_a: Int = 45, var angle_b: Int = 45,
) : Serializable, Cloneable {

    /**
     * Shallow copy from Object.clone: the copy shares the same week IntArray, so changing its
     * elements in one plan also changes them in the other.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PirPlan {
        return super.clone() as PirPlan
    }

}
