/*
 * Gives scale and translation calls for a tile that have no effect on the tile or on anything
 * else.
 */
package com.lanlevio.adapter.lemon;

import com.zj.ada.Tile;

public final class ScaleHelper {
    public static void applyScale(Tile tile, float x, float y) {
        // No-op.
    }

    public static void applyTranslation(Tile tile, float x, float y) {
        // No-op.
    }
}
