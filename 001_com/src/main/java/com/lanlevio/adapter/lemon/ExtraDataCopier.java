/*
 * Filters codec configuration data so that only parameter-set and SEI units remain. Both methods
 * walk the input one byte at a time. At a four-byte start-code window they read the next header
 * byte, set a keep flag, and write 00 00 00 01 before each kept unit. Other bytes are copied only
 * while the flag is on. The static PlayerEvents.outputBuffer is reset, filled, and then copied
 * out; null or empty input returns null.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class ExtraDataCopier {
    public static byte[] copyAvcExtraData(PlayerEvents playerEvents, byte[] extraData) {
        if (extraData != null && extraData.length != 0) {
            PlayerEvents.outputBuffer.reset();
            int len = extraData.length;
            boolean isSpsPps = false;
            int i = 0;

            while (i < len) {
                // Near the end of the input, copyOfRange pads past the array with zeros, so
                // building the window never throws while i < len.
                int next = i + 4;
                byte[] head = Arrays.copyOfRange(extraData, i, next);
                if (Arrays.equals(head, PlayerEvents.AVC_START_CODE)) {
                    // A start code with no byte after it leaves the flag unchanged, and its four
                    // bytes are skipped.
                    if (next < len) {
                        // NAL type: 7 = SPS, 8 = PPS, 6 = SEI
                        byte nalType = (byte)(extraData[next] & 31);
                        if (nalType == 7 || nalType == 8 || nalType == 6) {
                            isSpsPps = true;
                            ByteArrayOutputStream outputBuffer = PlayerEvents.outputBuffer;
                            outputBuffer.write(0);
                            outputBuffer.write(0);
                            outputBuffer.write(0);
                            outputBuffer.write(1);
                        } else {
                            isSpsPps = false;
                        }
                    }
                    i = next;
                    continue;
                }
                // Bytes before the first start code are dropped, because the flag starts out
                // false.
                if (isSpsPps) {
                    PlayerEvents.outputBuffer.write(extraData[i]);
                }

                ++i;
            }

            return PlayerEvents.outputBuffer.toByteArray();
        } else {
            Log.e("IRecodeManager", "copyAvcExtraData, byte array data is empty");
            return null;
        }
    }

    public static byte[] copyHevcExtraData(PlayerEvents playerEvents, byte[] extraData) {
        if (extraData != null && extraData.length != 0) {
            PlayerEvents.outputBuffer.reset();
            int len = extraData.length;
            boolean isVpsSpsPps = false;
            int i = 0;

            while (i < len) {
                int next = i + 4;
                byte[] head = Arrays.copyOfRange(extraData, i, next);
                // Unlike the AVC method, a start code in the last four bytes is not treated as
                // one, and its bytes are copied while the flag is on.
                if (next < len && Arrays.equals(head, PlayerEvents.HEVC_START_CODE)) {
                    // first NAL header byte of VPS, SPS, PPS and prefix SEI
                    byte nalType = extraData[next];
                    // The whole header byte is compared, so each type appears shifted left by one
                    // bit; for example, VPS type 32 shows up as 64.
                    if (nalType != 64 && nalType != 66 && nalType != 68 && nalType != 78) {
                        isVpsSpsPps = false;
                    } else {
                        isVpsSpsPps = true;
                        ByteArrayOutputStream outputBuffer = PlayerEvents.outputBuffer;
                        outputBuffer.write(0);
                        outputBuffer.write(0);
                        outputBuffer.write(0);
                        outputBuffer.write(1);
                    }
                    i = next;
                    continue;
                }
                if (isVpsSpsPps) {
                    PlayerEvents.outputBuffer.write(extraData[i]);
                }

                ++i;
            }

            return PlayerEvents.outputBuffer.toByteArray();
        } else {
            Log.e("IRecodeManager", "copyHevcExtraData, byte array data is empty");
            return null;
        }
    }
}
