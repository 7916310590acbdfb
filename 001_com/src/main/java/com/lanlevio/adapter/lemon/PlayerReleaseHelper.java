/*
 * Releases the given player by calling its release method.
 */
package com.lanlevio.adapter.lemon;

import com.byazt.xz.Player;

import java.util.Map;

public final class PlayerReleaseHelper {
    public static void release(Player player, Map params) {
        player.release();
    }
}
