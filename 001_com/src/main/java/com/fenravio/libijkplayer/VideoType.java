/*
 * Enumerates whether video is live, recorded, or both.
 */
package com.fenravio.libijkplayer;

public enum VideoType {
    BOTH,
    LIVE,
    RECORD;
}
