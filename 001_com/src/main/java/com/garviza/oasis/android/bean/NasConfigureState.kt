/*
 * Snapshot of NAS configuration state: the selected device and its credential, pwd, the listed
 * dirs, and flags for which actions are enabled.
 */
package com.garviza.oasis.android.bean

data class NasConfigureState(
    val isDeviceSelected: Boolean,
    val selectedDevice: NasStateActionParamsSelectNas,
    val deviceCredential: NasConfigureStateCredential,
    val enableSelectDir: Boolean,
    val enableCreateDir: Boolean,
    val pwd: String,
    val dirs: List<NasConfigureStateDir>,
    val enableSaveNasConfig: Boolean,
    val canGoBack: Boolean,
)
