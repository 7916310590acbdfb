/*
 * Produces a DataSource by asking the given HTTP data source factory for a new one, adding nothing
 * else.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class DataSourceHelper {
    public static DataSource createDataSource(HttpDataSource.Factory dataSourceFactory) {
        return dataSourceFactory.createDataSource();
    }
}
