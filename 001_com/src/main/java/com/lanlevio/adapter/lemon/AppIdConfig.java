/*
 * Holds one app id as a compile-time constant, which the compiler inlines into every caller.
 */
package com.lanlevio.adapter.lemon;

public class AppIdConfig {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

}
