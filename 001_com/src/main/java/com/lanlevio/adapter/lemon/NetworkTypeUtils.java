package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.networkmonitor.NetUtil;

/**
 * The network type check (Wi-Fi, mobile, none) under the name the device pages use; the members
 * are NetUtil's.
 */
public class NetworkTypeUtils extends NetUtil {
}
