/*
 * Declares a single method that maps an Android Context to a list of strings.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.util.List;

public interface PermissionProvider {

    List<String> getPermissions(Context context);
}
