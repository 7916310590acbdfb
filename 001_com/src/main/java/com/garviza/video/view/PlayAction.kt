/*
 * Lists the playback states a status view can be given; None is the starting state.
 */
package com.garviza.video.view

enum class PlayAction {
    None,
    ShowPlayLoading,
    Pause,
    Playing,
    ShowPlayingError,
    ShowDeviceSleep,
    ShowDeviceOpeningSleep,
    ShowDeviceOpenedSleep,
    ShowDeviceOffline,
    ShowPlayingMobile,
    ShowEnd,
    PlayNoMemory
}
