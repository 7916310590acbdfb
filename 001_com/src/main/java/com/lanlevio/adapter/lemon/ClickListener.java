package com.lanlevio.adapter.lemon;

/**
 * Single no-argument method, so a lambda can implement it.
 */
public interface ClickListener {

    /**
     * click event occur.
     */
    void onClick();
}
