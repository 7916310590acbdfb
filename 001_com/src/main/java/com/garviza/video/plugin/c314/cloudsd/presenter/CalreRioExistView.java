/*
 * Callbacks that receive the days with recordings, or the error that stopped the lookup.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import java.util.List;

public interface CalreRioExistView {
    void onCalreRioExistResult(List<String> daysStr);

    void onCalreRioExistError(Throwable throwable);
}
