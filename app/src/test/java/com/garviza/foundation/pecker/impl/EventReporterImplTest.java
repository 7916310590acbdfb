package com.garviza.foundation.pecker.impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** Event report signing: each request's X-Nonce (which its X-Signature signs) is fresh, so none repeats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventReporterImplTest {

    @Test
    public void noncesOfTwoThousandRequestsAllDiffer() throws Exception {
        EventReporterImpl reporter = new EventReporterImpl();
        Method getNonce = EventReporterImpl.class.getDeclaredMethod("getNonce");
        getNonce.setAccessible(true);

        Set<Object> nonces = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            nonces.add(getNonce.invoke(reporter));
        }
        assertEquals(2000, nonces.size());
    }
}
