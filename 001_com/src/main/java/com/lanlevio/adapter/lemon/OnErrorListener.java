package com.lanlevio.adapter.lemon;

/**
 * Told of a Player3IjkPlayer error; returns whether it was handled.
 */
public interface OnErrorListener {
    boolean onError(Player3IjkPlayer player, int what, int extra);
}
