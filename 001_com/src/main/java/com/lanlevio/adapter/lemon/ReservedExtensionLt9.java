/*
 * Interface that adds nothing to PermissionProvider beyond a separate type name.
 */
package com.lanlevio.adapter.lemon;

public interface ReservedExtensionLt9 extends PermissionProvider {

}
