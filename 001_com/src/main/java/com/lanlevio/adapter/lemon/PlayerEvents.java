package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.velravik.sdk.device.bean.AvData;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Recording of the played stream into a video file: the recorder, the frame queues the recording
 * thread reads (FrameSource) and the callbacks for progress and for the saved file.
 */
public interface PlayerEvents {
    /** Annex-B start code in front of every H.264/H.265 unit of the codec header. */
    byte[] AVC_START_CODE = {0, 0, 0, 1};
    byte[] HEVC_START_CODE = {0, 0, 0, 1};
    /** Shared work buffer of ExtraDataCopier. */
    ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();

    void startH265Record(@NonNull String deviceId, int channelId, int videoNo, VideoPlayType videoPlayType, int format,
                         PlayStatus playStatus, String audio, PlayCallback callback);

    void startRecord(@NonNull String deviceId, int channelId, int videoNo, int streamType, VideoPlayType videoPlayType,
                     int format, PlayStatus playStatus, String audio, PlayCallback callback);

    void stopRecord(PlaybackCallback callback);

    boolean isRecordRunning();

    byte[] toHevcExtraData(byte[] data);

    byte[] toAvcExtraData(byte[] data);

    /** The frames being recorded: device audio and video, and the phone's microphone while talking. */
    interface FrameSource {
        void putMicData(byte[] pcmData, int length);

        void mixPcm(byte[] micData, byte[] pcmData, int length);

        @Nullable
        AvData getVideoData(boolean isPlayer);

        void setStartRecordAudioTime(long startRecordAudioTime, int cacheSize);

        void putAudioData(AvData data);

        void putVideoData(AvData data);

        boolean hasData(boolean isMicAudio, boolean thread);

        @Nullable
        AvData getAudioData(boolean isPlayer);

        void reset();
    }

    /** Marks the parts of the recorder that run a recording. */
    interface RecordingControl {
    }

    /** Seconds recorded so far. */
    interface PlayCallback {
        void onProgress(int second);
    }

    /** End of a recording. */
    interface PlaybackCallback {
        void onStopping();

        void onSaved(Uri uri, File file);

        void onFail(@Nullable Throwable error, String message);
    }
}
