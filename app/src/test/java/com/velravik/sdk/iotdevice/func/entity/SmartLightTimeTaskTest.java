package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.entity.device.extend.LightColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** H26 light timers: a timer task's bytes as the light gets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartLightTimeTaskTest {

    @Test
    public void fullBrightnessIsSentAs100AndReadBack() {
        SmartLightTimeTask task = new SmartLightTimeTask();
        task.setBrightness(100);
        task.setColor(new LightColor(1, 2, 3));
        SmartLightTimeTask read = new SmartLightTimeTask();
        read.parseBytesToTask(task.convertThisToBytes());
        assertEquals(100, read.getBrightness());
    }
}
