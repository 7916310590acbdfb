/*
 * Probes device audio state: whether a short recording can start on the microphone, and whether
 * the phone is in an active call.
 */
package com.garviza.foundation.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MediaUtil {
    /**
     * 判断麦克风是否可以使用
     */
    public static boolean isMicAvailable() {
        boolean available = true;
        // A 44100 Hz mono recorder with a 44100-byte buffer is opened only for this probe and
        // released in the finally block whatever the try block does.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }
            // Availability is judged by recorder state: not idle before the start, not recording
            // after it, or an IllegalStateException each give false.
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
                available = false;
            }
            record.stop();
        } catch (IllegalStateException e) {
            available = false;
        } finally {
            record.release();
        }
        Log.d("MediaUtil", " available   :  " + available);
        return available;
    }

    /**
     * 判断电话占线
     */
    public static boolean isPhoneOffHook(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the off-hook state counts; ringing or idle returns false.
        return TelephonyManager.CALL_STATE_OFFHOOK == tm.getCallState();
    }
}
