package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** H13/H17 cloud state: the cache is read first, and a device it does not hold falls through to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudStateServiceTest {

    private static Device device(String id) {
        Device device = new Device();
        device.setDeviceId(id);
        return device;
    }

    @Test
    public void aDeviceNotCachedGivesNothingAndNoError() {
        CloudStateService.getCloudInfoFromCache(device("cam-not-cached")).test()
                .assertNoErrors().assertNoValues().assertComplete();
    }
}
