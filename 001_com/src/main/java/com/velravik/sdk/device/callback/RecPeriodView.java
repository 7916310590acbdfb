package com.velravik.sdk.device.callback;

import java.util.List;

/**
 * Receives the days that have recordings; null when they could not be read.
 */
public interface RecPeriodView {
    void onGetPecPeriod(List<String> periods, boolean isForNas);

    default void onGetPecPeriod(List<String> periods) {
        onGetPecPeriod(periods, false);
    }
}
