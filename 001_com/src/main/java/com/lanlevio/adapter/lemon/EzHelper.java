/*
 * Both methods have empty bodies, so calling them has no effect.
 */
package com.lanlevio.adapter.lemon;

import com.zj._ez;

public final class EzHelper {
    public static void reset(_ez ez) {
    }

    public static void configure(_ez ez, int level) {
    }
}
