package com.garviza.foundation.hash;

import com.lanlevio.adapter.lemon.Sha256Util;

/**
 * SHA-256 of a string as lowercase hex (the app's key for per-device settings).
 */
public class SHA256Util {

    public static String getSHA256(String str) {
        return Sha256Util.sha256Hex(str);
    }
}
