/*
 * Shared constants: one phone model string and one column count.
 */
package com.garviza.libcore

object BaseConstants {


    /**
     * 小米mix fold 手机型号
     */
    const val PHONE_MODEL_MIX_FOLD: String = "M2011J18C"

    const val HW_WIDTH_COLUMNS_DIALOG: Int = 4

}
