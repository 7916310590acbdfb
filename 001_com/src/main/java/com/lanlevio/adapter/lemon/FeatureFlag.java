/*
 * A flag exposes an int mask and whether it is on by default.
 */
package com.lanlevio.adapter.lemon;

public interface FeatureFlag {

    int getMask();

    boolean enabledByDefault();
}
