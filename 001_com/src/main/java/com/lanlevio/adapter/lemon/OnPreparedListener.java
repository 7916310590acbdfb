package com.lanlevio.adapter.lemon;

/**
 * Told once a Player3IjkPlayer has decoded its first frame.
 */
public interface OnPreparedListener {
    void onPrepared(Player3IjkPlayer player);
}
