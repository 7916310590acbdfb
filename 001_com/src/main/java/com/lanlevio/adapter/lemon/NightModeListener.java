/*
 * Callback reporting a device's night mode with its version, or a failure by device id.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.IRNightMode;

public interface NightModeListener {
    void onNightModeChanged(String did, IRNightMode nightMode, int version);

    void onNightModeFailed(String did);
}
