/*
 * Has one static adapt method from DownloadController to DownloadHandle; it returns null for any
 * controller.
 */
package com.lanlevio.adapter.lemon;

import com.byazt.hj.DownloadController;
import com.byazt.hj.DownloadHandle;

public final class DownloadControllerAdapter {
    public static DownloadHandle adapt(final DownloadController controller) {
        return null;
    }
}
