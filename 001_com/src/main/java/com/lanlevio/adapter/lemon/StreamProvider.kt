/*
 * Marker-derived API with one method that opens a StreamHandle from an enable flag.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.3")
interface StreamProvider : ApiMarker {
    fun openStream(enable: Boolean): StreamHandle
}
