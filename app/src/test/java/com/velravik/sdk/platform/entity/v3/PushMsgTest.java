package com.velravik.sdk.platform.entity.v3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** H14 messages: a message's read state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMsgTest {

    @Test
    public void aMessageWithoutRecordingMarkedReadIsRead() {
        PushMsg msg = new PushMsg();
        msg.setRead(true);
        assertTrue(msg.isRead());
    }
}
