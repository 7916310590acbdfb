/*
 * Mutable stats: a ratio defaulting to 1.0, a count, a maxCount and an enabled flag.
 */
package com.lanlevio.adapter.lemon;

public final class ClickStats {

    public float ratio = 1.0f;

    public int count;
    public int maxCount;
    public boolean enabled;
}
