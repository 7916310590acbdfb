package com.fenravio.recorder.mix.audio;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.libcore.mediastore.MediaStorageController30;
import com.lanlevio.adapter.lemon.ExtraDataCopier;
import com.lanlevio.adapter.lemon.PcmMixer;
import com.velravik.sdk.device.bean.AvData;

/**
 * Recording of the played stream into an MP4 file: start, stop (the file then goes to the album)
 * and the frame queues the recording thread reads.
 */
public interface IRecodeManager {
    void startRecode(String mFile, VideoPlayType mRecordPlayType, int mSpeed, PlayStatus playStatus, String galleryId,
                     OnRecodingTimeCallback time);

    void stopRecode(OnRecodeStatusCallBack onRecodeStatusCallBack, MediaStorageController30 mediaStorageController);

    boolean isRecoding();

    /** The HEVC codec header (VPS, SPS, PPS, SEI) of extraData, each unit behind a start code. */
    default byte[] copyHevcExtraData(byte[] extraData) {
        return ExtraDataCopier.copyHevcExtraData(null, extraData);
    }

    /** The frames being recorded: device audio and video, and the phone's microphone while talking. */
    interface IDataCache {
        void putAudioData(AvData data);

        void putVideoData(AvData data);

        void putMicData(byte[] data, int length);

        AvData getAudioData(boolean isTalking);

        AvData getVideoData(boolean videoCaching);

        boolean hasData(boolean isTalking, boolean videoCaching);

        void reset();
    }

    /** Shared audio handling of the cache and the recording thread. */
    interface RecodeParams {
        /** Adds the 16-bit PCM of src into dst, clamped, over length bytes. */
        default void mixAudioData(byte[] src, byte[] dst, int length) {
            PcmMixer.mixPcm(null, src, dst, length);
        }
    }

    interface OnRecodingTimeCallback {
        void onRecodingTime(int seconds);
    }

    interface OnRecodeStatusCallBack {
        void onStopRecodeUi();

        void onSuccess(Uri uri, String fileName);

        void onFail(@Nullable Throwable error, String message);
    }
}
