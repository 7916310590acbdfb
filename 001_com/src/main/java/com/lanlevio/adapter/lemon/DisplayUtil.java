/*
 * Converts dp to pixels using the system display density, truncating toward zero.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;

public final class DisplayUtil {

  public static int scaleByDensity(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }

}
