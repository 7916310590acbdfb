/*
 * Mixes two 16-bit little-endian PCM files sample by sample into a third by adding each pair of
 * samples and clamping the sum to the 16-bit range. mixPcm reads both inputs in 2048-byte chunks;
 * the first input's length sets the output length, and chunks read after the second input has
 * ended pass through unchanged. The listener is called only if the whole output was written
 * without an exception, and all three streams are closed in finally either way.
 */
package com.fenravio.recorder.mix.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 描述：多音频混音器
 */
public class MultiAudioMixer {
    private OnAudioMixListener mOnAudioMixListener;

    public void setOnAudioMixListener(OnAudioMixListener onAudioMixListener) {
        mOnAudioMixListener = onAudioMixListener;
    }

    public void mixPcm(String srcPcmPath, String mixPcmPath, String dstPath) throws IOException {
        int bufferSizeInBytes = 2048;

        byte[] buffer1 = new byte[bufferSizeInBytes];
        byte[] buffer2 = new byte[bufferSizeInBytes];
        byte[] mixByte = new byte[bufferSizeInBytes];

        FileInputStream fis1 = null;
        FileInputStream fis2 = null;

        FileOutputStream fos = null;
        boolean end1 = false;
        try {
            fis1 = new FileInputStream(srcPcmPath);
            fis2 = new FileInputStream(mixPcmPath);
            fos = new FileOutputStream(dstPath);
            while (!end1) {
                int len1 = fis1.read(buffer1);
                end1 = len1 == -1;
                if (end1) {
                    break;
                }
                // Pre-filling with the source chunk lets it pass through unchanged when the second
                // file has no more data.
                System.arraycopy(buffer1, 0, mixByte, 0, len1);

                boolean end2 = fis2.read(buffer2) == -1;
                if (!end2) {
                    // Walks all 2048 bytes even after a short final read, but only len1 bytes are
                    // written below.
                    for (int i = 0; i < bufferSizeInBytes; i += 2) {
                        // Low byte first: bytes 0x10, 0x27 give 0x2710, which is 10000.
                        short srcData1 = (short) ((buffer1[i] & 0xff) | (buffer1[i + 1] & 0xff) << 8);
                        short srcData2 = (short) ((buffer2[i] & 0xff) | (buffer2[i + 1] & 0xff) << 8);
                        int mixData = (int) ((srcData2 * 1.0F) + (srcData1 * 1.0F));

                        // Clamps instead of wrapping: 20000 + 15000 = 35000 becomes 32767, and
                        // -20000 + -15000 becomes -32768.
                        if (mixData > 32767) {
                            mixData = 32767;
                        } else if (mixData < -32768) {
                            mixData = -32768;
                        }
                        mixByte[i] = (byte) (mixData & 0xff);
                        // The unsigned shift and mask extract the high byte; -1 is stored as 0xFF,
                        // 0xFF.
                        mixByte[i + 1] = (byte) ((mixData >>> 8) & 0xff);
                    }
                }
                fos.write(mixByte, 0, len1);
            }
            if (mOnAudioMixListener != null) {
                mOnAudioMixListener.onMixComplete();
            }
        } finally {
            if (fis1 != null) {
                fis1.close();
            }
            if (fis2 != null) {
                fis2.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    public interface OnAudioMixListener {
        void onMixComplete();
    }
}
