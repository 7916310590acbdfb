/*
 * Records a cloud recording into a file at a given path by replaying its downloaded raw stream
 * through the device player. The cloud player downloads raw video and audio and pushes each chunk
 * into the MP4_TRANS player opened through DevicePlayHelper. Once that player reports its first
 * frame, recording to the file starts. Call setInfo, then startTrans; stopTrans calls stop on the
 * player that startTrans creates. The volatile transing flag, the startingRecord guard and the two
 * Rx subscriptions are shared by the frame listener, the download callbacks and the timers. A run
 * ends through the finish, error, timeout or stop path, which stop playback, drop the raw-data
 * callbacks and stop the cloud player.
 */
package com.velravik.player.record;

import com.garviza.foundation.logger.Log;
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
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.DownloadCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Mp4TransHelper {

    /**
     * Volatile because the caller, the main-thread timeout, the finishing timer on a new thread
     * and the frame listener all set or read it. It is true from startTrans until a finish, error,
     * timeout or stop path clears it.
     */
    private volatile boolean mIsTransing = false; // 是否正在转换的标志

    public boolean isTransing() {
        return mIsTransing;
    }

    public void setIsTransing(boolean isTransing) {
        mIsTransing = isTransing;
    }


    private String mDeviceId;
    private CalreRioPlayInfo mInfo;
    private String mFilePath;
    private int mDuration;

    private OnMp4TransStateListener mListener;


    /**
     * Stores the run's inputs. startTrans and every callback read these fields directly, so
     * calling this again during a run changes the device id, path and listener that running
     * callbacks use.
     */
    public void setInfo(String deviceId, CalreRioPlayInfo info, String filePath, int duration, OnMp4TransStateListener listener) {
        mDeviceId = deviceId;
        mInfo = info;
        mDuration = duration;
        mFilePath = filePath;
        mListener = listener;
    }


    /**
     * Cancels a run at any point. The pending 500 ms finish timer is unsubscribed first so it
     * cannot report a finish afterwards, then the timeout is cancelled and the record, device
     * playback, raw-data callbacks and cloud player are released. The file at the output path is
     * deleted if present, so a stopped run leaves no file behind.
     */
    public void stopTrans() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        cancelTimeOutListener();
        setIsTransing(false);
        DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
        DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
        DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
        mCloudPlayer.stop();
        File file = new File(mFilePath);
        Log.e("zzq-stopTrans :","stopTrans :"+file.exists());
        if (file.exists()){
            file.delete();
        }

    }

    /**
     * Holds the 60 s timeout; cancelled when recording starts, on error and by stopTrans.
     */
    private Subscription timeOutSubscription;

    /**
     * 超时监听
     */
    private void startTimeOutListener() {
        // Fires once after 60 seconds and runs its action on the main thread, so firing means no
        // frame started a recording and no error or stop cancelled it first. No record is stopped
        // here because none was started. The listener is told of the timeout even when the flag
        // was already cleared.
        timeOutSubscription = Observable.timer(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isTransing()) {
                            setIsTransing(false);
                            DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
                            DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                            DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                            mCloudPlayer.stop();
                        }
                        if (mListener != null) {
                            mListener.onMp4TransTimeOut();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Nulls the field only after unsubscribing a live subscription; with no live timer it does
     * nothing, so repeated calls are harmless.
     */
    private void cancelTimeOutListener() {
        if (timeOutSubscription != null && !timeOutSubscription.isUnsubscribed()) {
            timeOutSubscription.unsubscribe();
            timeOutSubscription = null;
        }
    }

    private CalreRioPlayback mCloudPlayer;
    /**
     * startingRecord is reset so the first frame of this run starts a fresh recording. A new cloud
     * player is made per run, and stopTrans and the callbacks act on the latest one.
     */
    public void startTrans(){
        startingRecord = false;
        setIsTransing(true);
        mCloudPlayer = new CalreRioPlayback();

        if (mListener != null) {
            mListener.onMp4TransStarted();
        }
        // 启动超时监听...
        startTimeOutListener();
        // 开始播放SDK(播放器)

        AudioTrackExtendData audioTrackExtendData = DeviceCache.getInstance().getDevice(mDeviceId).getAudioTrackExtendData();

        // The device's cached audio track settings configure the player's audio, falling back to
        // 8000 Hz, one channel and 16-bit samples when the device has none. The isFishDevice and
        // isDvrOrNvr results for the cached device are passed along too.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),  Category.MP4_TRANS, mDeviceId,
                new int[]{0}, 
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000, 
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1, 
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16, 
                DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(mDeviceId)), 
                DeviceHelper.isDvrOrNvr(DeviceCache.getInstance().getDevice(mDeviceId)),
                new OnFigureOutFrameListener() {
                    @Override
                    public void onFigureOutFrame(String s, int i, int i1, int i2, ByteBuffer byteBuffer, long l, int i3, int i4) {
                        // The first decoded frame while a run is active starts the recording.
                        // startingRecord keeps later frames from starting it again. The timeout is
                        // cancelled, so after this only the end callback, an error or stopTrans
                        // ends the run.
                        if (isTransing()
                                && !startingRecord) {
                            startingRecord = true;
                            cancelTimeOutListener();
                            // 开始录制
                            DevicePlayHelper.getInstance().startRecord(mDeviceId, mFilePath, Category.MP4_TRANS, 1);
                            // Registered once per run when recording starts. When DevicePlayHelper
                            // calls end, downloading is marked off and the delayed teardown
                            // begins.
                            DevicePlayHelper.getInstance().setEnd(new DownloadCallback() {
                                @Override
                                public void end() {
                                    Log.e("zzq-onFigureOutFrame", " zzq -native-stop  video_for_raw = 35");
                                    DevicePlayHelper.getInstance().setDownloading(false);
                                    // The teardown waits 500 ms on a new thread; the subscription
                                    // is kept in subscribe so stopTrans can cancel it before it
                                    // runs.
                                    subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long aLong) {
                                                    // 结束

                                                    setIsTransing(false);

                                                    DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                                    DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);

                                                    DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    mCloudPlayer.stop();
                                                    // The finish is posted to the main thread through a
                                                    // one-item observable, and its error branch reports
                                                    // the same finish.
                                                    Observable.just(null)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Action1<Object>() {
                                                                @Override
                                                                public void call(Object o) {
                                                                    if (mListener != null) {
                                                                        mListener.onMp4TransFinished(mFilePath);
                                                                    }
                                                                }
                                                            }, new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                    if (mListener != null) {
                                                                        mListener.onMp4TransFinished(mFilePath);
                                                                    }
                                                                }
                                                            });
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    // 结束
                                                    setIsTransing(false);
                                                    DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                                                    DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
                                                    DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                                                    mCloudPlayer.stop();
                                                    Observable.just(null)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Action1<Object>() {
                                                                @Override
                                                                public void call(Object o) {
                                                                    if (mListener != null) {
                                                                        mListener.onMp4TransFinished(mFilePath);
                                                                    }
                                                                }
                                                            }, new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                    if (mListener != null) {
                                                                        mListener.onMp4TransFinished(mFilePath);
                                                                    }
                                                                }
                                                            });
                                                }
                                            });
                                }
                            });
                        }
                    }
                });
        
        // One-element array so the anonymous receiver can add to it. It counts raw video bytes
        // received so far, not a percentage: chunks of 1000 and then 1500 bytes report 1000 and
        // then 2500.
        final int[] progress = {0};
        
        // 播放并返回原始流数据...
        mCloudPlayer.DownloadVideoRawByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE, mInfo, new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channelId, int dataCode, long timestamp, boolean isKeyFrame, byte[] rawData) {
                // 回调录制的进度...    说明：这里没有考虑线程安全问题
                AvData avData = new AvData();
                avData.setCh_no(channelId);
                avData.setData(rawData);
                avData.setData_type(DataType.VIDEO_DATA);
                avData.setKey_frame(isKeyFrame ? 1 : 0);
                avData.setSize(rawData.length);
                avData.setTime_stamp((int) timestamp);
                avData.setData_code(DataCode.getDataCode(dataCode));
                progress[0] += rawData.length;
                // The callback is looked up for every chunk, so after a stop path removes it,
                // later chunks are dropped here while progress still counts them.
                OnVideoDataCallback onVideoDataCallback = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                if (onVideoDataCallback != null) {
                    onVideoDataCallback.onRecieve(mDeviceId, MsgType.video_stream, avData);
                }
                if (mListener != null) {
                    mListener.onMp4TransProcessing(progress[0]);
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener calreRioPlaybackStateListener) {

            }
        }, new CalreRioPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] rawData) {
                // Audio chunks are tagged as channel 1 with data code 101 and get no timestamp;
                // they are dropped when no audio callback is registered.
                OnAudioDataCallback onAudioDataCallback = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                if (onAudioDataCallback != null) {
                    AvData avData = new AvData();
                    avData.setCh_no(1);
                    avData.setData(rawData);
                    avData.setData_type(DataType.AUDIO_DATA);
                    avData.setSize(rawData.length);
                    avData.setData_code(DataCode.getDataCode(101));
                    onAudioDataCallback.onRecieve(mDeviceId, MsgType.audio_stream, avData);
                }
            }
        }, new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                Log.e("zzq-nativePlaybackEnd", " zzq -native-stop  video_for_raw = 35");

            }

            // Tears down like the finish path, then on the main thread cancels the timeout and
            // reports an error rather than a finish. The flag is cleared first so a frame arriving
            // meanwhile does not start a recording.
            @Override
            public void onPlaybackError() {
                // 结束
                setIsTransing(false);

                DevicePlayHelper.getInstance().stopRecord(mDeviceId, Category.MP4_TRANS);
                DevicePlayHelper.getInstance().stopPlayDevice(Category.MP4_TRANS, mDeviceId);
                DevicePlayHelper.getInstance().removeVideoRawDataCallback(Category.MP4_TRANS, mDeviceId);
                DevicePlayHelper.getInstance().removeAudioRawDataCallback(Category.MP4_TRANS, mDeviceId);
                mCloudPlayer.stop();
                Observable.just(null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                cancelTimeOutListener();
                                if (mListener != null) {
                                    mListener.onMp4TransError();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                cancelTimeOutListener();
                            }
                        });
            }
        }, true);
        
    }

    /**
     * Pending 500 ms finish timer from the end callback; stopTrans unsubscribes it.
     */
    Subscription subscribe;
    
    /**
     * True once the current run has started recording; reset by startTrans.
     */
    boolean startingRecord;

}
