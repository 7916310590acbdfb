package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Live audio (H9, D3): the buffer hands out queued packets in turn while its reader recycles each one it has played. */
public class AudioBufferManagerTest {
    @Test
    public void readsTheNextPacketAfterThePreviousWasRecycled() {
        AudioBufferManager buffer = new AudioBufferManager();
        for (int ts = 1; ts <= 2; ts++) {
            MediaDataPacket packet = MediaDataPacket.obtain();
            packet.data = new AvData();
            packet.data.setTime_stamp(ts);
            buffer.write(packet);
        }
        buffer.read().recycle();
        assertEquals(2, buffer.read().data.getTime_stamp());
    }
}
