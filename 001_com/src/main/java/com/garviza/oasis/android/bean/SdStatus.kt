/*
 * Read-only view of SD card state, implemented by SDStatusV2.
 */
package com.garviza.oasis.android.bean

interface SdStatus {

    val status: Int

    val formatProgress: Int

    val sdSize: Int

    val sdFree: Int

    val designSize: Int
}
