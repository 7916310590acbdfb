/*
 * Lists per-channel IR night settings, defaulting to channels 1 and 2 with mode and sensitivity 0.
 */
package com.garviza.doorbell.bean

import com.lanlevio.adapter.lemon.NonNull2

data class IrNightCfg(
    @NonNull2
    val cfgs: List<IrNightInfo> = listOf(IrNightInfo(1, 0, 0), IrNightInfo(2, 0, 0))
)
