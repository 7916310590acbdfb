/*
 * Returns Collections' immutable empty map for any data source; the argument is never read, so
 * null is accepted.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

/**
 * Internal helper class for headers support.
 */
public final class DataSourceHeaders {
    public static Map emptyHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
