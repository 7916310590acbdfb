/*
 * Enumerates play sources, with message variants for cloud and EMMC.
 */
package com.fenravio.libijkplayer.mvvm.mode;

public enum PlayType {
    LIVE,
    CLOUD,
    CLOUD_MSG,
    EMMC,
    EMMC_MSG,
    NONE,
    SNAP;
}
