package com.velravik.sdk.platform.constant.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device capability list from the cloud (device_feature) turned into features. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureTest {

    @Test
    public void listIsParsedAsDecimalNumbersSkippingBadAndUnknownEntries() {
        assertEquals(EnumSet.of(Feature.SUPPORT_BATTERY, Feature.SUPPORT_PIR),
                Feature.handlerDeviceFeatures("[4097, 4099]"));
        assertEquals(EnumSet.of(Feature.SUPPORT_BATTERY, Feature.SUPPORT_PIR),
                Feature.handlerDeviceFeatures("4097,x,1,4099,4097"));
    }

    @Test
    public void singleNumberAndEmptyInput() {
        assertEquals(EnumSet.of(Feature.SUPPORT_BATTERY), Feature.handlerDeviceFeatures("4097"));
        assertTrue(Feature.handlerDeviceFeatures("").isEmpty());
        assertTrue(Feature.handlerDeviceFeatures(null).isEmpty());
    }
}
