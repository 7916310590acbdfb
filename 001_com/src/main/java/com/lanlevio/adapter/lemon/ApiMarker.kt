package com.lanlevio.adapter.lemon

/**
 * Marker interface.
 */
@ew2
@SinceKotlin(version = "1.3")
@sj1
interface ApiMarker
