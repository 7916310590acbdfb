package com.lanlevio.adapter.lemon;

import com.fenvaren.ddp.SyncQueue;
import com.garviza.libplayer3.audio.HowlingSuppression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Cuts received 16-bit PCM into 10 ms frames (160 samples), runs each through noise suppression and
 * gain control and then howling suppression (each only when its Provider returns one) and puts it
 * in the audio track queue. Bytes that do not fill a frame wait for the next call.
 */
public class AudioFrameProcessor {
    public static final int FRAME_SAMPLES = 160;

    public interface Provider {
        NsAgcProcessor getNsAgcProcessor();

        HowlingSuppression getHowlingSuppression();
    }

    private final Provider provider;
    private final byte[] frame = new byte[FRAME_SAMPLES * 2];
    private int filled = 0;

    public AudioFrameProcessor(Provider provider) {
        this.provider = provider;
    }

    public synchronized void process(byte[] data, int offset) {
        if (data == null) {
            return;
        }
        while (offset < data.length) {
            int len = Math.min(frame.length - filled, data.length - offset);
            System.arraycopy(data, offset, frame, filled, len);
            filled += len;
            offset += len;
            if (filled == frame.length) {
                filled = 0;
                processFrame();
            }
        }
    }

    private void processFrame() {
        short[] samples = new short[FRAME_SAMPLES];
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        NsAgcProcessor nsAgc = provider.getNsAgcProcessor();
        HowlingSuppression hs = provider.getHowlingSuppression();
        if (nsAgc != null) {
            samples = nsAgc.process(samples);
        }
        if (hs != null) {
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
            hs.processBytes(frame);
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        }
        SyncQueue<short[]> queue = AudioControlManager.getInstance().getQueue();
        short[] p = queue.producerGet(150);
        if (p != null) {
            System.arraycopy(samples, 0, p, 0, Math.min(p.length, samples.length));
            queue.producerPut(p);
        }
    }
}
