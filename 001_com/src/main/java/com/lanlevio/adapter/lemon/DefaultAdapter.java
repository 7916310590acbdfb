/*
 * Subclass of BaseAdapter2 that adds only the shared INSTANCE.
 */
package com.lanlevio.adapter.lemon;

public class DefaultAdapter extends BaseAdapter2 {
    public static final DefaultAdapter INSTANCE = new DefaultAdapter();

}
