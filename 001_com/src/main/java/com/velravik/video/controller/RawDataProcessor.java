/*
 * Routes one device's raw audio and video frames to per-channel DistributeController instances,
 * each wired to a DecoderHelper that reports decoded frames back through onDecodedData to the
 * registered frame listeners. start() builds the channel map and must run before any frames are
 * routed; stop() empties it again. Every video frame for the device also updates the traffic and
 * low-frame-rate monitors. Frames tagged with the "DOWN_LOAD" live id take a separate path into a
 * DownloadHelper. Live audio passes through an AudioProcess installed by insertAudioDataCallback,
 * guarded by mAudioLock.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DownDataCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RawDataProcessor implements OnDecodedDataCallback {

    private static final String TAG = "RawDataProcessor";
    private String mDeviceId;
    private Category mCategory;
    /**
     * Channels this processor serves. pause, resume and both record methods read mChannels[0], so
     * they need at least one entry.
     */
    private int[] mChannels;
    private AudioProcess mAudioProcess;
    /**
     * Guards mAudioProcess, which insertAudioDataCallback can replace while the audio callback is
     * using it.
     */
    private final Object mAudioLock = new Object();

    /**
     * Keyed by channel number. start() fills it and stop() empties it, so frames that arrive
     * outside that window find no controller and are dropped.
     */
    private ConcurrentHashMap<Integer, DistributeController> mDistributeController = new ConcurrentHashMap<Integer, DistributeController>();
    /**
     * Chooses decoder out type 0 (true) or 2 (false), and is part of the identity used by isSame
     * and equals.
     */
    private boolean mIsFishDev = false;
    /**
     * In single-channel mode, true routes video by the frame's own channel number instead of
     * applying the live or SD channel filter.
     */
    private boolean mIsNvrOrDvr = false;


    private TrafficMonitorHelper mTrafficMonitorHelper;
    private LowFrameRateMonitorHelper mLowFrameRateMonitorHelper;

    private Context mContext;
    private OnAudioDataCallback mInsertAudioCallback;
    private int mAudioSampleRate;
    private int mAudioChannel;
    private int mAudioSampleBit;

    private boolean mIsOneChannel;
    private CopyOnWriteArrayList<OnFigureOutFrameListener> mOnFigureOutFrameListenerList;

    /**
     * Shared by every processor with the same device id; while its scale is above 1, SD card audio
     * is discarded.
     */
    private final SdFastForwardHackHelper ffHack;

    /**
     * The low-frame-rate monitor gets a low threshold of 20 and a high threshold of 30, each with
     * a window of 3.
     */
    public RawDataProcessor(Context context, String deviceId, Category category, int[] channels, boolean isFishDev,
                            boolean isNvrOrDvr) {
        mDeviceId = deviceId;
        mIsNvrOrDvr = isNvrOrDvr;
        mContext = context;
        mCategory = category;
        mChannels = channels;
        mIsFishDev = isFishDev;
        // Assigned here even though the field is declared near the end of the class; the download
        // path in the video callback relies on it being non-null.
        downHelper = new DownloadHelper();

        mTrafficMonitorHelper = new TrafficMonitorHelper(context, deviceId);
        mLowFrameRateMonitorHelper = new LowFrameRateMonitorHelper(deviceId);
        mLowFrameRateMonitorHelper.setLowThreshold(20);
        mLowFrameRateMonitorHelper.setLowWindow(3);
        mLowFrameRateMonitorHelper.setHighThreshold(30);
        mLowFrameRateMonitorHelper.setHighWindow(3);

        ffHack = SdFastForwardHackHelper.getInstanceForDeviceId(deviceId);
    }

    /**
     * Values reach only the DecoderHelpers that start() creates later, so call this first;
     * controllers that already exist keep the earlier values.
     */
    public void setAudioParam(int audioSampleRate, int audioChannel, int audioSampleBit) {
        mAudioSampleRate = audioSampleRate;
        mAudioChannel = audioChannel;
        mAudioSampleBit = audioSampleBit;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public Category getCategory() {
        return mCategory;
    }

    public int[] getChannels() {
        return mChannels;
    }

    /**
     * False for a null array and for any length other than 1.
     */
    public boolean isOneChannel() {
        return mChannels != null && mChannels.length == 1;
    }

    /**
     * Same test as equals, but against loose arguments. A null deviceId never matches, and
     * Arrays.equals treats two null channel arrays as equal.
     */
    public boolean isSame(String deviceId, Category category, int[] channels, boolean isFishDev) {
        if (deviceId != null && deviceId.equals(mDeviceId)
                && category == mCategory
                && Arrays.equals(channels, mChannels)
                && isFishDev == mIsFishDev) {
            return true;
        }
        return false;
    }

    /**
     * Reconciles the map with mChannels. Example: with the map holding {1, 2} and mChannels {2,
     * 3}, controller 1 is removed and stopped, 3 is created and started, and 2 is left alone.
     * Calling it again with nothing changed creates nothing.
     */
    public void start() {
        if (null != mDistributeController) {
            boolean isContianChannel = false;
            // Removing entries while iterating keySet is allowed because ConcurrentHashMap's
            // iterator is weakly consistent.
            for (int channel : mDistributeController.keySet()) {
                isContianChannel = false;
                for (int channelTemp : mChannels) {
                    if (channel == channelTemp) {
                        isContianChannel = true;
                        break;
                    }
                }
                if (!isContianChannel) {
                    DistributeController distribute = mDistributeController.remove(channel);
                    if (null != distribute) {
                        distribute.stop();
                    }
                }
            }

            for (int channel : mChannels) {
                DistributeController distribute = null;
                if (!mDistributeController.containsKey(channel)) {
                    distribute = new DistributeController(mDeviceId, channel, mCategory);
                    // MP4 transcoding never drops frames and, further down, runs without speed
                    // limiting.
                    if (Category.MP4_TRANS == mCategory) {
                        distribute.setNeverNotDrop(true);
                    }
                    DecoderHelper decoderHelper = new DecoderHelper(mContext, channel);
                    decoderHelper.setOnDecodedDataCallback(this);
                    decoderHelper.setOutType(mIsFishDev ? 0 : 2);
                    decoderHelper.setAudioParam(mAudioSampleRate, mAudioChannel, mAudioSampleBit);
                    // The same DecoderHelper receives the distributed frames and also handles
                    // record commands, which the record methods below reach through
                    // getOnRecordCmdCallback.
                    distribute.setDistributeCallback(decoderHelper);
                    distribute.setOnRecordCmdCallback(decoderHelper);
                    distribute.setIslimitSpeed((Category.MP4_TRANS == mCategory) ? false : true);
                    // Live video keeps a cache of 4 frames.
                    if (mCategory == Category.LIVE_VIDEO) {
                        distribute.setCacheFrameSize(4);
                        distribute.setUseBufferCache(true);
                    }
                    // Stored before starting, so the video callback can find the controller as
                    // soon as it is running.
                    mDistributeController.put(channel, distribute);
                    distribute.start();
                    decoderHelper.start();
                }
            }
        }
    }

    /**
     * Only the first channel's controller is paused; other channels keep flowing.
     */
    public void pause() {
        if (null != mDistributeController) {
            DistributeController distributeController = mDistributeController.get(mChannels[0]);
            if (null != distributeController) {
                distributeController.pause();
            }
        }
    }

    public void resume() {
        Log.d(TAG, "resume");
        if (null != mDistributeController) {
            DistributeController distributeController = mDistributeController.get(mChannels[0]);
            if (null != distributeController) {
                distributeController.resume();
            }
        }
    }

    /**
     * Each controller is removed before it is stopped, so the data callbacks stop finding it. The
     * final clear also catches entries added during the loop.
     */
    public void stop() {
        if (null != mDistributeController) {
            for (int channel : mDistributeController.keySet()) {
                DistributeController distribute = mDistributeController.remove(channel);
                if (null != distribute) {
                    distribute.stop();
                }
            }
            mDistributeController.clear();
        }
    }

    /**
     * Records the first channel through its DecoderHelper, using the controller's current video
     * fps. Nothing happens if start() has not yet created that controller.
     */
    public void startRecord(String filePath, int type) {
        if (null != mDistributeController) {
            OnRecordCmdCallback onRecordCmdCallback;
            DistributeController distributeController = mDistributeController.get(mChannels[0]);
            if (null != distributeController) {
                onRecordCmdCallback = distributeController.getOnRecordCmdCallback();
                if (null != onRecordCmdCallback) {
                    onRecordCmdCallback.onStartRecord(filePath, distributeController.getVideoFps(), type);
                }
            }
        }
    }

    /**
     * Same as the other overload, but the DecoderHelper reports the outcome of starting the
     * recording to the given callback.
     */
    public void startRecord(String filePath, OnRecordInitResultCallback callback) {
        if (null != mDistributeController) {
            OnRecordCmdCallback onRecordCmdCallback;
            DistributeController distributeController = mDistributeController.get(mChannels[0]);
            if (null != distributeController) {
                onRecordCmdCallback = distributeController.getOnRecordCmdCallback();
                if (null != onRecordCmdCallback) {
                    onRecordCmdCallback.onStartRecord(filePath, distributeController.getVideoFps(), callback);
                }
            }
        }
    }

    public void stopRecord() {
        if (null != mDistributeController) {
            OnRecordCmdCallback onRecordCmdCallback;
            DistributeController distributeController = mDistributeController.get(mChannels[0]);
            if (null != distributeController) {
                onRecordCmdCallback = distributeController.getOnRecordCmdCallback();
                if (null != onRecordCmdCallback) {
                    onRecordCmdCallback.onStopRecord();
                }
            }
        }
    }

    /**
     * Formatted per-second traffic. The helper is assigned in the constructor and never cleared,
     * so the "0B/S" fallback is only defensive.
     */
    public String getCurrentTraffic() {
        if (null != mTrafficMonitorHelper) {
            return mTrafficMonitorHelper.getPrettyTrafficStat(TrafficMonitor.Unit.SECOND);
        }
        return "0B/S";
    }

    /**
     * The list is created on first use. Adding the same listener twice is ignored, and the
     * copy-on-write list lets onDecodedData iterate while listeners change.
     */
    public void registOnFigureOutFrameListener(OnFigureOutFrameListener onFigureOutFrameListener) {
        if (null == mOnFigureOutFrameListenerList) {
            mOnFigureOutFrameListenerList = new CopyOnWriteArrayList<OnFigureOutFrameListener>();
        }
        if (!mOnFigureOutFrameListenerList.contains(onFigureOutFrameListener)) {
            mOnFigureOutFrameListenerList.add(onFigureOutFrameListener);
        }
    }

    public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener onFigureOutFrameListener) {
        if (null != mOnFigureOutFrameListenerList) {
            mOnFigureOutFrameListenerList.remove(onFigureOutFrameListener);
        }
    }

    /**
     * A single slot: registering replaces any earlier listener, and unregistOnLowFrameRateListener
     * clears it by setting null.
     */
    public void registOnLowFrameRateListener(LowFrameRateMonitorHelper.FrameRateListener listener) {
        if (null != mLowFrameRateMonitorHelper) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(listener);
        }
    }

    public void unregistOnLowFrameRateListener() {
        if (null != mLowFrameRateMonitorHelper) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(null);
        }
    }

    public void registTrafficMonitor(TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        if (null != mTrafficMonitorHelper) {
            mTrafficMonitorHelper.startMonitorIfStop(listener);
        }
    }

    public void unregistTrafficMonitor() {
        if (null != mTrafficMonitorHelper) {
            mTrafficMonitorHelper.stopMonitor(mDeviceId);
        }
    }

    /**
     * Clears only the frame listeners; the low-frame-rate and traffic listeners stay registered.
     */
    public void unregistAll() {
        if (null != mOnFigureOutFrameListenerList) {
            mOnFigureOutFrameListenerList.clear();
        }
    }


    /**
     * Entry point for raw video. Download frames go into downHelper; everything else is filtered
     * by device id and routed by channel.
     */
    private OnVideoDataCallback mVideoRawDataCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String liveId, final String deviceId, MsgType type, final AvData data) {
            if (liveId.equals("DOWN_LOAD")) {
                try {
                    // Called for every download frame, so repeated calls must be harmless. If put
                    // is interrupted, the interrupt flag is restored instead of being swallowed.
                    downHelper.start();
                    downHelper.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            } else {
                // Frames for other devices are ignored. Traffic and frame rate are recorded before
                // the null check, so a null frame counts as 0 bytes but still ticks the frame-rate
                // monitor.
                if (deviceId.equals(mDeviceId)) {
                    if (null != mTrafficMonitorHelper) {
                        mTrafficMonitorHelper.addTrafficStat(System.currentTimeMillis(), data != null ? data.getSize
                                () : 0);
                    }
                    if (null != mLowFrameRateMonitorHelper) {
                        mLowFrameRateMonitorHelper.onFrame(deviceId);
                    }
                    if (data == null) {
                        return;
                    }
                    if (null != mDistributeController) {
                        DistributeController distributeController = null;
                        // For a single-channel device that is not an NVR or DVR, live video
                        // accepts only channel numbers 0 and 1, and SD card video accepts only
                        // other numbers. Both then go to mChannels[0]. Example: a live frame with
                        // ch_no 2 is dropped, and so is an SD frame with ch_no 0. Other categories
                        // are not filtered.
                        if (isOneChannel()) {
                            if (!mIsNvrOrDvr) {
                                if (mCategory == Category.LIVE_VIDEO) {
                                    if (data.getCh_no() != 1 && data.getCh_no() != 0) {
                                        return;
                                    }
                                } else if (mCategory == Category.SDCARD_VIDEO) {
                                    if (data.getCh_no() == 1 || data.getCh_no() == 0) {
                                        return;
                                    }
                                }
                                distributeController = mDistributeController.get(mChannels[0]);
                            } else {
                                // Looked up by the frame's channel number, so frames for channels
                                // outside mChannels find no controller and are dropped.
                                distributeController = mDistributeController.get(data.getCh_no());
                            }
                        } else {
                            distributeController = mDistributeController.get(data.getCh_no());
                        }
                        // Controllers that exist but are not running do not receive data.
                        if (distributeController != null && distributeController.isRunning()) {
                            distributeController.sendVideoData(data);
                        }
                    }
                }
            }
        }
    };

    public synchronized OnVideoDataCallback getVideoRawDataCallback() {
        return mVideoRawDataCallback;
    }

    /**
     * Entry point for raw audio. Null data is logged and dropped, and audio tagged "DOWN_LOAD" is
     * ignored.
     */
    private OnAudioDataCallback mAudioDataCallback = new OnAudioDataCallback() {

        @Override
        public void onRecieve(final String liveId, final String deviceId, MsgType type, AvData data) {
            if (null == data) {
                Log.save(TAG, "onReceive, data == null");
                return;
            }
            if (!liveId.equals("DOWN_LOAD") && deviceId.equals(mDeviceId)) {
                // Live audio is dropped entirely unless insertAudioDataCallback created an
                // AudioProcess. Otherwise it passes through that process before reaching the
                // inserted callback and the recorder.
                if (mCategory == Category.LIVE_VIDEO) {
                    synchronized (mAudioLock) {
                        if (null != mAudioProcess) {
                            if (null == mAudioProcess.getCallback()) {
                                // Attached only once per AudioProcess, so liveId, deviceId and
                                // type are captured from the first packet and reused for every
                                // later processed packet.
                                mAudioProcess.setOnAudioDataProcessCallback(new AudioProcess.OnAudioDataProcessed() {

                                    @Override
                                    public void onAudioDataProcessed(AvData avData) {

                                        if (null == avData) {
                                            return;
                                        }
                                        if (null != mInsertAudioCallback) {
                                            mInsertAudioCallback.onRecieve(liveId, deviceId, type, avData); // 第三方音频填充
                                        }
                                        if (null != mDistributeController) {
                                            DistributeController distributeController = null;
                                            // Single-channel mode always uses mChannels[0];
                                            // otherwise the processed packet's own channel number
                                            // picks the controller.
                                            if (isOneChannel()) {
                                                distributeController = mDistributeController.get(mChannels[0]);
                                            } else {
                                                distributeController = mDistributeController.get(avData.getCh_no());
                                            }
                                            if (null != distributeController && distributeController.isRunning()) {
                                                OnRecordCmdCallback onRecordCmdCallback = distributeController
                                                        .getOnRecordCmdCallback();
                                                if (null != onRecordCmdCallback) {
                                                    onRecordCmdCallback.onAudioDataReceive(deviceId, type, avData);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            mAudioProcess.sendAudioData(data);
                        }
                    }
                } else if (mCategory == Category.SDCARD_VIDEO) {
                    // While fast forward runs faster than 1x, SD card audio reaches neither the
                    // inserted callback nor the recorder.
                    if (ffHack.getCurrentFastForwardScale() > 1)
                        return;
                    if (null != mInsertAudioCallback) {
                        mInsertAudioCallback.onRecieve(liveId, deviceId, type, data);
                    }
                    if (null != mDistributeController) {
                        DistributeController distributeController = null;
                        if (isOneChannel()) {
                            distributeController = mDistributeController.get(mChannels[0]);
                        } else {
                            distributeController = mDistributeController.get(data.getCh_no());
                        }
                        if (null != distributeController && distributeController.isRunning()) {
                            OnRecordCmdCallback onRecordCmdCallback = distributeController.getOnRecordCmdCallback();
                            if (null != onRecordCmdCallback) {
                                onRecordCmdCallback.onAudioDataReceive(deviceId, type, data);
                            }
                        }
                    }
                } else {
                    // Other categories pass audio straight through, with no filtering or
                    // processing.
                    if (null != mInsertAudioCallback) {
                        mInsertAudioCallback.onRecieve(liveId, deviceId, type, data);
                    }
                    if (null != mDistributeController) {
                        DistributeController distributeController = null;
                        if (isOneChannel()) {
                            distributeController = mDistributeController.get(mChannels[0]);
                        } else {
                            distributeController = mDistributeController.get(data.getCh_no());
                        }
                        if (null != distributeController && distributeController.isRunning()) {
                            OnRecordCmdCallback onRecordCmdCallback = distributeController.getOnRecordCmdCallback();
                            if (null != onRecordCmdCallback) {
                                onRecordCmdCallback.onAudioDataReceive(deviceId, type, data);
                            }
                        }
                    }
                }
            }
        }
    };

    public OnAudioDataCallback getAudioDataCallback() {
        return mAudioDataCallback;
    }

    /**
     * A null callback stops and discards the AudioProcess. A new, different callback stops the old
     * process and creates a fresh one, but only when category is LIVE_VIDEO. Passing the current
     * callback again changes nothing, so a new sampleRate is ignored in that case.
     */
    public void insertAudioDataCallback(Category category, int sampleRate, OnAudioDataCallback audioCallback) {
        synchronized (mAudioLock) {
            if (null == audioCallback) {
                if (null != mAudioProcess) {
                    mAudioProcess.stop();
                }
                mAudioProcess = null;
            } else if (audioCallback != mInsertAudioCallback && null != audioCallback) {
                if (null != mAudioProcess) {
                    mAudioProcess.stop();
                }
                if (category == Category.LIVE_VIDEO) {
                    mAudioProcess = new AudioProcess();
                    // 设置转码丢弃未播放的数据
                    mAudioProcess.setDropOldData(true);
                    mAudioProcess.setSampleRate(sampleRate);
                    mAudioProcess.start();
                }
            }
            mInsertAudioCallback = audioCallback;
        }
    }


    /**
     * Called by the DecoderHelper of every channel. Synchronizing the method delivers frames to
     * listeners one at a time, tagged with this processor's device id and the decoder's channel.
     */
    @Override
    public synchronized void onDecodedData(int channelId, long timestamp, int width, int height, ByteBuffer outBuffer,
                                           int format, int dataType) {
        if (null != mOnFigureOutFrameListenerList) {
            for (OnFigureOutFrameListener listener : mOnFigureOutFrameListenerList) {
                listener.onFigureOutFrame(mDeviceId, channelId, width, height, outBuffer, timestamp, format, dataType);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Compares the same four fields as isSame; a null device id on the other instance never
        // matches.
        if (o instanceof RawDataProcessor) {
            RawDataProcessor tmp = (RawDataProcessor) o;
            if (Arrays.equals(tmp.mChannels, mChannels)
                    && tmp.mCategory == mCategory
                    && null != tmp.mDeviceId && tmp.mDeviceId.equals(mDeviceId)
                    && tmp.mIsFishDev == mIsFishDev) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives every "DOWN_LOAD" video frame from the video callback.
     */
    private DownloadHelper downHelper;

    /**
     * Forwarded to downHelper, which the constructor always creates, so the null check is
     * defensive.
     */
    public void setStopTimestamp(long timeStamp) {
        if (downHelper != null) {
            downHelper.setStopTimestamp(timeStamp);
        }
    }

    public void setDownCallback(DownDataCallback downDataCallback) {
        if (downHelper != null) {
            downHelper.setDownDataCallback(downDataCallback);
        }
    }
}
