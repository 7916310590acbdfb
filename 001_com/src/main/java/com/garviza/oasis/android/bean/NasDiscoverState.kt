/*
 * Wraps a device list that may be null.
 */
package com.garviza.oasis.android.bean

data class NasDiscoverState constructor(
        var devices: List<NasDiscoverDevice>?
)
