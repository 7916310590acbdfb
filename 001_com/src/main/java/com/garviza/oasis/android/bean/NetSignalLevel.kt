/*
 * Signal level codes 0 to 5, with a mapping from each level to a quality score from 20 to 100.
 */
package com.garviza.oasis.android.bean

enum class NetSignalLevel(val level: Int) {
    QUALITY_NO_SERVICE(0),
    QUALITY_POOR(1),
    QUALITY_FAIR(2),
    QUALITY_GOOD(3),
    QUALITY_EXCELLENT(4),
    QUALITY_UNKNOWN(5);

    companion object {

        /**
         * 将信号等级转换为信号质量(20-100)，未知等级返回 -1
         */
        fun getQuality(level: Int):Int {
            // Each known level adds 20 to the score: level 0 gives 20, level 3 gives 80 and level
            // 4 gives 100.
            return when {
                level == NetSignalLevel.QUALITY_NO_SERVICE.level -> {
                    20
                }

                level == NetSignalLevel.QUALITY_POOR.level -> {
                    40
                }

                level == NetSignalLevel.QUALITY_FAIR.level -> {
                    60
                }

                level == NetSignalLevel.QUALITY_GOOD.level -> {
                    80
                }

                level == NetSignalLevel.QUALITY_EXCELLENT.level -> {
                    100
                }

                // QUALITY_UNKNOWN (5) and any value outside 0 to 5, such as 7 or -1, both give -1.
                level == NetSignalLevel.QUALITY_UNKNOWN.level -> {
                    -1
                }

                else -> {
                    -1
                }
            }


        }
    }
}
