/*
 * Assigns views unique ids, using the platform generator from API 17 on and the counter below on
 * older versions.
 */
package com.quaterel.timeline.util;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static void setId(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setId(generateViewId());
        } else {
            view.setId(View.generateViewId());
        }
    }

    /**
     * Compare-and-set loop: it reads the counter, computes the next value and retries if another
     * thread changed the counter in between. It returns the value read, so ids run 1 to 16777215
     * and then repeat; at 16777215 it returns 16777215 and stores 1.
     */
    public static int generateViewId() {
        int result;
        int newValue;
        AtomicInteger atomicInteger;
        do {
            atomicInteger = sNextGeneratedId;
            result = atomicInteger.get();
            newValue = result + 1;
            // Wrap around to 1 once past 0x00FFFFFF
            if (newValue > 16777215) {
                newValue = 1;
            }
        } while(!atomicInteger.compareAndSet(result, newValue));

        return result;
    }
}
