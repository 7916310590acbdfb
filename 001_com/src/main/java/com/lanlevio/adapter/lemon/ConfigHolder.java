/*
 * Plain mutable holder for a context, a name, settings and an enabled flag.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public final class ConfigHolder {
    public Context context;
    public String name;
    public ConfigSettings settings;
    public boolean enabled;

}
