package com.velravik.libanalytics.http.enums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The event type sent with a report is found again by its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventTypeTest {

    @Test
    public void anEventTypeIsFoundByItsName() {
        assertEquals(EventType.EVENT_TYPE_CRASH, EventType.fromTypeName("crash"));
    }
}
