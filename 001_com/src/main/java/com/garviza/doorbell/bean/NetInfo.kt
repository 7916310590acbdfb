/*
 * Pairs the bell's and the repeater's network info, both of the same BellNetInfo type.
 */
package com.garviza.doorbell.bean

import com.lanlevio.adapter.lemon.NonNull2

data class NetInfo(
    @NonNull2
    val bell: BellNetInfo,
    @NonNull2
    val repeater: BellNetInfo
)
