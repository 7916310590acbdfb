/*
 * Runs a worker thread that reads packets from the shared data cache and writes them through a
 * native MuxingRecorder into one file, then hands the file to the media store. startRecode opens
 * the recorder with the codec extra data and starts the thread only if that succeeds. run loops
 * while recording or while queued data remains. stopRecode clears the flag, and a background
 * worker waits for run to finish before closing the recorder and saving. At normal speed, audio
 * and video are interleaved by timestamp and rebased to the first video frame; at other speeds
 * only video is written, with a fixed frame spacing.
 */
package com.fenravio.recorder.mix.audio;

import android.net.Uri;
import android.util.Log;

import com.garviza.libcore.mediastore.MediaStorageController30;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.jni.MuxingRecorder;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class RecodeThread extends Thread implements IRecodeManager.RecodeParams {
    public static final String TAG = "RecodeThread";
    /**
     * volatile because stopRecode writes it on the caller's thread while run reads it on this
     * thread.
     */
    private volatile boolean isRecoding;

    private String mFile;
    private VideoPlayType mRecordPlayType;
    private int mSpeed;
    private PlayStatus playStatus;

    private final IRecodeManager.IDataCache mDataCache;
    private final MuxingRecorder muxingRecorder = new MuxingRecorder();

    public RecodeThread(IRecodeManager.IDataCache iDataCache) {
        this.mDataCache = iDataCache;
    }

    private String galleryId;

    public void startRecode(String mFile, VideoPlayType mRecordPlayType, int mSpeed, PlayStatus playStatus, byte[] extraData, String galleryId, IRecodeManager.OnRecodingTimeCallback onRecodingTimeCallback) {
        Log.e(TAG, "startRecode: file = <" + mFile + ">");
        this.onRecodingTimeCallback = onRecodingTimeCallback;
        this.recordSeconds = 0;
        // The flag is set before the native recorder opens and is cleared again if startRecord
        // fails, since the thread then never starts.
        this.isRecoding = true;
        this.mRecordPlayType = mRecordPlayType;
        this.mSpeed = mSpeed;
        this.playStatus = playStatus;
        this.mCacheDuration = 0;
        // Clears packets queued before this start so the file begins with fresh data.
        this.mDataCache.reset();
        this.mFile = mFile;
        this.galleryId = galleryId;
        // extraData must be non-null because its length is read here. A non-zero result means the
        // native recorder did not open, and the thread is not started.
        int startRecord = muxingRecorder.startRecord(mFile, 1440, 2560, ProductFeature.get().deviceFrameRate(), 1, 16000, extraData, extraData.length);
        if (startRecord == 0) {
            start();
        } else {
            this.isRecoding = false;
            Log.e(TAG, "startRecode: startRecord = <" + startRecord + ">");
        }
    }

    private IRecodeManager.OnRecodeStatusCallBack onRecodeStatusCallBack;
    private IRecodeManager.OnRecodingTimeCallback onRecodingTimeCallback;
    private MediaStorageController30 mediaStorageController;

    public void stopRecode(IRecodeManager.OnRecodeStatusCallBack onRecodeStatusCallBack, MediaStorageController30 mediaStorageController) {
        Log.i(TAG, "stopRecode()");
        // Clearing the flag first lets run() drain what is still queued. The worker then waits
        // for that before closing the file and saving it.
        isRecoding = false;
        this.onRecodeStatusCallBack = onRecodeStatusCallBack;
        this.mediaStorageController = mediaStorageController;
        // The join runs on an RxJava io thread, so this call returns without waiting for run to
        // drain. Any exception there, including an interrupted join, is passed to onFail.
        Schedulers.io().createWorker().schedule(() -> {
            try {
                this.join();
                muxingRecorder.stopRecord();
                saveRecodeFileToMediaStorage();
            } catch (Exception e) {
                e.printStackTrace();
                if (onRecodeStatusCallBack != null) {
                    onRecodeStatusCallBack.onFail(null, e.getMessage());
                }
            }
        });
        // The UI callback fires right away, before the file is closed or saved.
        if (onRecodeStatusCallBack != null) {
            onRecodeStatusCallBack.onStopRecodeUi();
        }
    }

    public boolean isRecoding() {
        return isRecoding;
    }


    private boolean checkInvalidVideoPlayStatus() {
        // While playback is paused, run skips reading and leaves packets queued until playback
        // resumes.
        return playStatus != null && playStatus.getVideoStatus() == PlayStatus.VideoStatus.Pause;
    }

    private long mCacheDuration;
    private int recordSeconds;

    private void notifyTime(long currentVideoTimeStampMill, AvData med) {
        // A negative total_seq resets the baseline to this pts and reports nothing, so elapsed
        // time counts from that frame.
        if (med.getTotal_seq() < 0) {
            mCacheDuration = currentVideoTimeStampMill;
            return;
        }
        long durationMill = currentVideoTimeStampMill - mCacheDuration;
        if (durationMill < 0) {
            return;
        }
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(durationMill);
        // Reports only when the whole-second count changes. With baseline 0, pts 2500 gives 2; a
        // later pts of 2900 also gives 2, so no call is made.
        if (this.recordSeconds != seconds) {
            this.onRecodingTimeCallback.onRecodingTime(seconds);
            this.recordSeconds = seconds;
        }
    }

    @Override
    public void run() {
        // initVideoPts and initAudioPts are the output stamps. Each is built by adding a packet's
        // gap from mVideoLastPts or mAudioLastPts, so the file starts at the first video frame.
        long initVideoPts = 0;
        long initAudioPts = 0;
        AvData videoData = null;
        AvData audioData = null;
        boolean isCache = false;
        long mAudioLastPts = 0, mVideoLastPts = 0;
        // Any value below -2000 means no first video frame has been seen yet; the first frame
        // replaces it with its own pts.
        long startRecodeTime = -2001L;
        // Caching applies when the speed is not the normal one for the play type: SD needs mSpeed
        // 2 and the others need mSpeed 1. For example, SD with mSpeed 1 caches.
        if (mRecordPlayType == VideoPlayType.SD_PLAYTYPE ? mSpeed != 2 : mSpeed != 1) {
            isCache = true;
        }
        // The loop continues after stop while the cache still has data, so queued packets are
        // drained into the file.
        while (isRecoding || mDataCache.hasData(playStatus.isTalking(), isCache)) {
            try {
                boolean checkInvalidVideoPlayStatus = checkInvalidVideoPlayStatus();
                if (checkInvalidVideoPlayStatus) {
                    continue;
                }
                if (mSpeed == 1) {
                    if (videoData == null) {
                        // Passing isRecoding lets the cache repeat the last frame only while
                        // recording; during the drain, an empty queue yields null.
                        videoData = mDataCache.getVideoData(isRecoding);
                        if (videoData != null && startRecodeTime < -2000) {
                            // SD stamps are used as their int value, which keeps only the low 32
                            // bits of the long.
                            long firstVideoPts = mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE) ? (int) videoData.getTime_stamp() : videoData.getTime_stamp();
                            mVideoLastPts = mAudioLastPts = firstVideoPts;
                            startRecodeTime = mVideoLastPts;
                        }
                    }

                    // Audio is pulled only after the first video frame has fixed startRecodeTime.
                    // At most one packet of each kind is held at a time.
                    if (audioData == null && startRecodeTime > -2000) {
                        audioData = mDataCache.getAudioData(playStatus.isTalking());
                        if (audioData != null) {
                            if (mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE)) {
                                int audioPts = (int) audioData.getTime_stamp();
                                // 丢掉早于录制开始的音频
                                if (audioPts < startRecodeTime) {
                                    audioData = null;
                                }
                            } else {
                                long audioPts = audioData.getTime_stamp();
                                if (audioPts < startRecodeTime) {
                                    audioData = null;
                                }
                            }
                        }
                    }

                    if (videoData != null && audioData != null) {
                        long videoPts;
                        long audioPts;
                        if (mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE)) {
                            videoPts = (int) videoData.getTime_stamp();
                            audioPts = (int) audioData.getTime_stamp();
                        } else {
                            videoPts = videoData.getTime_stamp();
                            audioPts = audioData.getTime_stamp();
                        }

                        // The earlier packet goes out first, and ties go to audio. Example: with
                        // the first video held at 10000 and audio at 10020, video is written at 0
                        // and the audio at 20 in a later pass.
                        if (audioPts > videoPts) {
                            initVideoPts += videoPts - mVideoLastPts;
                            muxingRecorder.writePackets(videoData.getData(), videoData.getData().length, initVideoPts, 0, 1000, videoData.getKey_frame());
                            notifyTime(initVideoPts, videoData);
                            videoData = null;
                            mVideoLastPts = videoPts;
                        } else {
                            initAudioPts += audioPts - mAudioLastPts;
                            int audioRet = muxingRecorder.writePackets(audioData.getData(), audioData.getData().length,
                                    initAudioPts, 1, 1000, 0);
                            Log.e(TAG, "run: audioData = <" + audioRet + ">");
                            mAudioLastPts = audioPts;
                            audioData = null;
                        }
                    } else if (videoData != null) {
                        long videoPts;
                        if (mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE)) {
                            videoPts = (int) videoData.getTime_stamp();
                        } else {
                            videoPts = videoData.getTime_stamp();
                        }
                        initVideoPts += (videoPts - mVideoLastPts);
                        muxingRecorder.writePackets(videoData.getData(), videoData.getData().length, initVideoPts, 0, 1000, videoData.getKey_frame());
                        notifyTime(initVideoPts, videoData);
                        videoData = null;
                        mVideoLastPts = videoPts;
                    } else if (audioData != null) {
                        long audioPts;
                        if (mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE)) {
                            audioPts = (int) audioData.getTime_stamp();
                        } else {
                            audioPts = audioData.getTime_stamp();
                        }
                        initAudioPts += audioPts - mAudioLastPts;
                        int audioRet = muxingRecorder.writePackets(audioData.getData(), audioData.getData().length,
                                initAudioPts, 1, 1000, 0);
                        Log.e(TAG, "run: audioData = <" + audioRet + ">");
                        mAudioLastPts = audioPts;
                        audioData = null;
                    }
                } else {
                    // Non-normal speed path: only video is written. Source stamps serve only for
                    // startRecodeTime and the last-pts bookkeeping.
                    videoData = mDataCache.getVideoData(isRecoding);
                    if (videoData == null) {
                        continue;
                    }
                    if (startRecodeTime < -2000) {
                        long firstVideoPts = mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE) ? (int) videoData.getTime_stamp() : videoData.getTime_stamp();
                        mVideoLastPts = mAudioLastPts = firstVideoPts;
                        startRecodeTime = mVideoLastPts;
                    }
                    int frameGap = SpeedCloudCache.getInstance().getFrameGap();
                    // 计算当前录制的帧距
                    int recordFrameGap;
                    // Per-frame output gap: SD with recording sync uses the frame's own gap, or 10
                    // when that is 0 or less. SD without sync uses the cloud cache gap plus 3, and
                    // other types use the cloud cache gap.
                    if (mRecordPlayType == VideoPlayType.SD_PLAYTYPE) {
                        if (ProductFeature.get().isSupportRecSync()) {
                            if (videoData.getFrameGap() <= 0) {
                                recordFrameGap = 10;
                            } else {
                                recordFrameGap = videoData.getFrameGap();
                            }
                        } else {
                            recordFrameGap = frameGap + 3;
                        }
                    } else {
                        recordFrameGap = frameGap;
                    }
                    // Stamps grow by a fixed step: with a gap of 40, three frames land at 40, 80
                    // and 120.
                    initVideoPts += recordFrameGap;
                    muxingRecorder.writePackets(videoData.getData(), videoData.getData().length, initVideoPts, 0, 1000, videoData.getKey_frame());
                    notifyTime(initVideoPts, videoData);
                    mVideoLastPts = mRecordPlayType.equals(VideoPlayType.SD_PLAYTYPE) ? (int) videoData.getTime_stamp() : videoData.getTime_stamp();
                    // Audio counters follow the video ones in this path, which writes no audio.
                    mAudioLastPts = mVideoLastPts;
                    initAudioPts = initVideoPts;
                }
            } catch (Exception e) {
                // The loop ends after this and no later frames are passed to the recorder.
                muxingRecorder.stopRecord();
                Log.e(TAG, "run: e = <" + e.getMessage() + ">");
                break;
            }
        }
    }


    private void saveRecodeFileToMediaStorage() {
        try {
            // FileInputStream throws FileNotFoundException when the file is missing, and that is
            // reported through onFail.
            final File copyFile = new File(mFile);
            FileInputStream fileInputStream = new FileInputStream(mFile);
            Uri isCopyMediaResult = mediaStorageController.writeInputStreamToAlbum(
                    BaseApplication.mContext, copyFile.getAbsolutePath(),
                    galleryId, fileInputStream, copyFile.getName());
            // The local file is deleted and success reported only when the album write returned a
            // Uri and a callback exists; otherwise the outcome is only logged.
            if (onRecodeStatusCallBack != null && isCopyMediaResult != null) {
                boolean delete = copyFile.delete();
                Log.e(TAG, "saveRecodeFileToMediaStorage: delete = <" + delete + ">");
                onRecodeStatusCallBack.onSuccess(isCopyMediaResult, copyFile.getName());
            } else {
                Log.e(TAG, "saveRecodeFileToMediaStorage: isCopyMediaResult = <" + isCopyMediaResult + ">");
            }
        } catch (FileNotFoundException e) {
            if (onRecodeStatusCallBack != null) {
                onRecodeStatusCallBack.onFail(null, e.getMessage());
            }
        }
    }
}
