/*
 * Numeric ids for binding variables: 0 for all properties, 1 for viewModel.
 */
package com.garviza.video.plugin.db001;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
