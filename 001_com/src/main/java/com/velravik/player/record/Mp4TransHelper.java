/*
 * Turns a cloud recording into an MP4 file by replaying it through the device decoder and
 * recording the result. Call setInfo before startTrans. startTrans opens a decode session under
 * Category.MP4_TRANS and feeds it the cloud file as AvData packets, through the raw-data callbacks
 * that DevicePlayHelper keeps for that category and device. The first decoded frame starts
 * recording and an mDuration-second timer. When that timer fires or playback fails, recording
 * stops, the callbacks are removed and onMp4TransFinished is posted to the main thread.
 */
package com.velravik.player.record;

import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class Mp4TransHelper {

    /**
     * Volatile because the io-thread timer clears it while the decoder callback reads it. Once it
     * is false, later frames no longer start a recording.
     */
    private volatile boolean mIsTransing = false;

    private CalreRioPlayback mCloudPlayer;
    private CalreRioPlayInfo mInfo;
    private String mFilePath;
    private OnMp4TransStateListener mListener;
    private int mDuration;
    private String mDeviceId;
    /**
     * Holds the duration timer so stopTrans can cancel it. It stays null until the first decoded
     * frame arrives.
     */
    private volatile Disposable mStopTimer;

    public boolean isTransing() {
        return mIsTransing;
    }

    public void setIsTransing(boolean transing) {
        this.mIsTransing = transing;
    }

    /**
     * Only stores the values; nothing starts until startTrans. duration is in seconds because it
     * feeds Observable.timer with TimeUnit.SECONDS, so 30 stops recording 30 seconds after the
     * first frame.
     */
    public void setInfo(String devid, CalreRioPlayInfo info, String filePath, int duration, OnMp4TransStateListener listener) {
        mDeviceId = devid;
        mInfo = info;
        mDuration = duration;
        mFilePath = filePath;
        mListener = listener;
    }

    /**
     * Manual stop: it cancels a pending timer, ends the decode session and stops the cloud player.
     * Unlike the timer and error paths, it does not itself call stopRecord or post
     * onMp4TransFinished. mCloudPlayer is created by startTrans, so calling this first throws a
     * NullPointerException.
     */
    public void stopTrans() {
        if (mStopTimer != null) {
            mStopTimer.dispose();
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
        setIsTransing(false);
        mCloudPlayer.stop();
    }

    /**
     * Sets the flag and reports onMp4TransStarted before any data flows, so the listener hears of
     * the start even if playback fails later. Each call builds a fresh player and frame listener,
     * so the first-frame guard resets for every conversion.
     */
    public void startTrans() {
        setIsTransing(true);
        mCloudPlayer = new CalreRioPlayback();
        if (mListener != null) {
            mListener.onMp4TransStarted();
        }
        // The decoder's audio format comes from the device's cached track data. Without that data
        // the defaults are 16000 Hz, one channel and 16-bit samples.
        AudioTrackExtendData audioTrackExtendData = DeviceCache.getInstance().getDevice(mDeviceId).getAudioTrackExtendData();
        // The channel list holds only 0. The fisheye and DVR/NVR flags are read from the same
        // cached Device.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.MP4_TRANS, mDeviceId, new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate(): 16000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum(): 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit(): 16,
                DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(mDeviceId)), DeviceHelper.isDvrOrNvr(DeviceCache.getInstance().getDevice(mDeviceId)), new OnFigureOutFrameListener() {
                    // Per-listener guard so that recording and the timer start only once, on the
                    // first frame seen while converting. Later frames pass straight through.
                    boolean startingRecord;
                    @Override
                    public void onFigureOutFrame(String s, int i, int i1, int i2, ByteBuffer byteBuffer, long l, int i3, int i4) {
                        // Start recording on the first decoded frame, stop after mDuration seconds
                        if (isTransing() && !startingRecord) {
                            startingRecord = true;
                            // Recording runs at the speed value that SpeedCloudCache currently
                            // holds.
                            DevicePlayHelper.getInstance().startRecord(mDeviceId, mFilePath, Category.MP4_TRANS, SpeedCloudCache.getInstance().getSpeedValue());
                            // The timer runs on the io scheduler, so the teardown below happens
                            // off the main thread. That is why the finish callback is moved back
                            // onto the main thread.
                            mStopTimer = Observable.timer(mDuration, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) {
                                            // Clearing the flag first makes isTransing report
                                            // false during teardown. After that, recording stops,
                                            // both raw-data callbacks are removed and the cloud
                                            // player halts.
                                            setIsTransing(false);
                                            DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                            DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                            DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                            mCloudPlayer.stop();
                                            // Observable.just moves the listener call onto the
                                            // main thread. Its error consumer is empty, so an
                                            // exception thrown by the listener is swallowed.
                                            Observable.just(new Object())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) {
                                                            if (mListener != null) {
                                                                mListener.onMp4TransFinished(mFilePath);
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) {
                                                        }
                                                    });
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // A timer failure runs the same teardown and still
                                            // reports onMp4TransFinished, so the listener cannot
                                            // tell a failed run from a complete one.
                                            setIsTransing(false);
                                            DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                            DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                            DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                            mCloudPlayer.stop();
                                            Observable.just(new Object())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) {
                                                            if (mListener != null) {
                                                                mListener.onMp4TransFinished(mFilePath);
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) {
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                });
        // Packets from the cloud file described by mInfo are reshaped into device-style AvData, so
        // the decode session handles them like a live stream.
        mCloudPlayer.playVideoRawByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE, mInfo, new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int dataCode, long timeStamp, long playedTime, boolean isKeyFrame, byte[] videoDataBytes) {
                // Each video packet becomes an AvData holding the channel, the bytes and their
                // size, a key-frame flag of 1 or 0, the timestamp and a DataCode mapped from the
                // raw code.
                AvData avData = new AvData();
                avData.setCh_no(channel);
                avData.setData(videoDataBytes);
                avData.setData_type(DataType.VIDEO_DATA);
                avData.setKey_frame(isKeyFrame ? 1 : 0);
                avData.setSize(videoDataBytes.length);
                avData.setTime_stamp(timeStamp);
                avData.setData_code(DataCode.getDataCode(dataCode));
                // The callback is looked up on every packet, and the packet is skipped when none
                // is found. The channel is passed as text, so 0 becomes "0".
                OnVideoDataCallback cb = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                if (cb != null) {
                    cb.onRecieve(channel + "", mDeviceId, MsgType.video_stream, avData);
                }
                // Progress is a fixed 50 on every video packet, not a real percentage, so
                // listeners learn only that data is flowing.
                if (mListener != null) {
                    mListener.onMp4TransProcessing(50);
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
            }
        }, new CalreRioPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(long timeStamp, byte[] audioDataBytes) {
                // Audio is wrapped only when an audio callback exists. It always goes as channel 1
                // with the id "audio", and the incoming timestamp is not set on it.
                OnAudioDataCallback cb = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                if (cb != null) {
                    AvData avData = new AvData();
                    avData.setCh_no(1);
                    avData.setData(audioDataBytes);
                    avData.setData_type(DataType.AUDIO_DATA);
                    avData.setSize(audioDataBytes.length);
                    avData.setData_code(DataCode.getDataCode(101));
                    cb.onRecieve("audio", mDeviceId, MsgType.audio_stream, avData);
                }
            }
        }, new OnCalreRioPlaybackStateListener() {
            @Override
            public void onMillisecondTimeChanged(long l) {

            }

            @Override
            public void onPlaybackError() {
                // A playback failure tears down exactly like the timer path and also ends with
                // onMp4TransFinished, even if recording never started.
                setIsTransing(false);
                DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                mCloudPlayer.stop();
                Observable.just(new Object())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                if (mListener != null) {
                                    mListener.onMp4TransFinished(mFilePath);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
            }

            // Reaching the end of the cloud stream triggers no teardown. A normal conversion ends
            // when the mDuration timer fires.
            @Override
            public void onPlaybackEnd() {
            }
        }, true);
    }

}
