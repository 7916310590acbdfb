/*
 * Holds bidding constants: numeric reasons for losing a bid, and the string keys under which bid
 * win and loss values are passed back.
 */
package com.zj.ada.ys.constant

import androidx.annotation.Keep

@Keep
object EzvizAdBidding {
    /**
     * 竞败原因
     */
    @Keep
    object BIDDING_TYPE {
        /**
         * Codes run from 1 to 5, with 5 for any reason not covered by the others.
         */
        const val BIDDINGLOSS_LOW_PRICE: Int = 1 // 价格低
        const val BIDDINGLOSS_TIME_OUT: Int = 2   // 超时
        const val BIDDINGLOSS_NO_AD: Int = 3   // 无填充
        const val BIDDINGLOSS_AD_DATA_ERROR: Int = 4  // 广告数据有问题
        const val BIDDINGLOSS_OTHER: Int = 5   // 其他原因
    }

    /**
     * 竞价回传参数
     */
    @Keep
    object BIDDING_KEY {
        /**
         * Each key's text is identical to its constant's name.
         */
        const val HIGHEST_LOSS_PRICE: String = "HIGHEST_LOSS_PRICE" // 竞价失败回传参数
        const val LOSS_REASON: String = "LOSS_REASON" // 竞价失败回传参数
        const val WIN_PRICE: String = "WIN_PRICE" // 竞价时，竞价成功回传参数
        const val COST_PRICE: String = "COST_PRICE" // 竞价时，竞价成功回传参数
        const val WIN_BIDDER: String = "WIN_BIDDER" // 竞价时，竞价成功回传参数
    }
}
