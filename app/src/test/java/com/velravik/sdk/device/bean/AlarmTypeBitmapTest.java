package com.velravik.sdk.device.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Each alarm type holds a bit of its own, so one mask tells them apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmTypeBitmapTest {

    @Test
    public void aPetDetectionMaskHoldsNoMotionDetection() {
        assertEquals(0, AlarmTypeBitmap.PETD.getValue() & AlarmTypeBitmap.MD.getValue());
    }
}
