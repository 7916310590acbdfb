/*
 * Holds a nasEnabled flag, a status code, and NAS and storage info; isConnectNasToPlay passes only
 * status to NASStatus for the check.
 */
package com.garviza.oasis.android.bean

data class NasState constructor(
        // 是否启用 nas
        var nasEnabled: Int,
        // see NASStatus
        var status: Int,
        var nasInfo: NasStateNasInfo,
        var storageInfo: NasStateStorageInfo
) {
    fun isConnectNasToPlay(): Boolean {
        return NASStatus.isConnectNasToPlay(status)
    }
}
