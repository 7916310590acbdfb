/*
 * Exposes one shared, eagerly created instance through INSTANCE.
 */
package com.lanlevio.adapter.lemon;

public class BaseAdapterSingleton extends BaseAdapter2 {

    public static final BaseAdapterSingleton INSTANCE = new BaseAdapterSingleton();

}
