package com.garviza.ipcdouble.view

/**
 * What PlayStatusView shows over a double-camera player: loading, an error or device state panel,
 * or nothing (None).
 */
enum class PlayAction {
    None,
    PlayLoading,
    PlayError,
    PlayMobile,
    PlayDevClose,
    PlayDevOpening,
    PlayDevOffline,
    PlayEnd,
    PlayUploading,
    PlayNoRecord,
    PlayNoMemory,
    PlayIsExporting,
    PlayNoCloudService
}
