package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

/**
 * Hides ids, tokens and keys in logs: only the first and last quarter stay readable.
 */
public final class IdMasker {
    private IdMasker() {
    }

    /** Null and empty values are returned as they are; "abcdefgh" becomes "ab****gh". */
    public static String mask(String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        int keep = id.length() / 4;
        return id.substring(0, keep) + "****" + id.substring(id.length() - keep);
    }
}
