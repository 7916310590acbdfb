/*
 * Routes raw audio and video frames from a device callback to per-channel DistributeController
 * instances, each paired with a DecoderHelper that decodes frames and reports them back through
 * onDecodedData, which fans them out to the registered frame listeners. Every video frame for this
 * device also feeds the traffic and low-frame-rate monitors before it is filtered by channel.
 * Audio for non-live categories goes straight to the inserted callback and to the controller's
 * record handler; live audio first passes through an AudioProcess and is routed the same way from
 * its output. start() must run before any frame is forwarded, since the callbacks only deliver to
 * controllers that exist and report isRunning. setAudioParam must come before start() for new
 * decoders to see it. Pause, resume and recording act only on the controller of the first
 * configured channel.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RawDataProcessor implements OnDecodedDataCallback {

    private final static String TAG = "RawDataProcessor";
    private Context mContext;
    /**
     * Maps channel number to its controller; start() makes the key set match mChannels and stop()
     * empties it.
     */
    private ConcurrentHashMap<Integer, DistributeController> mDistributeController = new ConcurrentHashMap<Integer, DistributeController>();
    private String mDeviceId;
    private Category mCategory;
    private int[] mChannels;

    private TrafficMonitorHelper mTrafficMonitorHelper;
    private LowFrameRateMonitorHelper mLowFrameRateMonitorHelper;
    private boolean mIsOneChannel;
    private boolean mIsFishDev = false;
    private boolean mIsNvrOrDvr = false;
    private CopyOnWriteArrayList<OnFigureOutFrameListener> mOnFigureOutFrameListenerList;
    private OnAudioDataCallback mInsertAudioCallback;
    private AudioProcess mAudioProcess;
    private int mAudioSampleRate;
    private int mAudioChannel;
    private int mAudioSampleBit;

    public RawDataProcessor(Context context, String deviceId, Category category, int[] channels, boolean isFishDev, boolean isNvrOrDvr) {
        Log.d(TAG, "RawDataProcessor() called with: context = [" + context + "], deviceId = [" + deviceId + "], category = [" + category + "], channels = [" + channels + "], isFishDev = [" + isFishDev + "], isNvrOrDvr = [" + isNvrOrDvr + "]");
        mDeviceId = deviceId;
        mIsNvrOrDvr = isNvrOrDvr;
        mContext = context;
        mCategory = category;
        mChannels = channels;
        mIsFishDev = isFishDev;
        mTrafficMonitorHelper = new TrafficMonitorHelper(context, deviceId);
        mLowFrameRateMonitorHelper = new LowFrameRateMonitorHelper(deviceId);
        // Alert and recovery thresholds for the low-frame-rate monitor; their units are those
        // LowFrameRateMonitorHelper uses.
        mLowFrameRateMonitorHelper.setAlertLowFrameRate(20);
        mLowFrameRateMonitorHelper.setAlertLastTime(3);
        mLowFrameRateMonitorHelper.setSafeNormalFrameRate(30);
        mLowFrameRateMonitorHelper.setSafeLastTime(3);
    }

    /**
     * Only stores the values; start() reads them when it builds a DecoderHelper, so decoders
     * already created keep the parameters they were given.
     */
    public void setAudioParam(int samleRate, int channel, int bitWidth) {
        mAudioSampleRate = samleRate;
        mAudioChannel = channel;
        mAudioSampleBit = bitWidth;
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
     * Drives routing in both data callbacks; a null array or one with several channels counts as
     * multi-channel and is looked up by each frame's ch_no.
     */
    public boolean isOneChannel() {
        return mChannels != null && mChannels.length == 1;
    }

    /**
     * Compares the same fields as equals(); mIsNvrOrDvr is not part of the identity. Arrays.equals
     * is order-sensitive, so {1,2} and {2,1} differ, and a null devId gives false.
     */
    public boolean isSame(String devId, Category category, int[] channels, boolean isFishDev) {
        return devId != null && devId.equals(mDeviceId)
                && category == mCategory
                && Arrays.equals(channels, mChannels)
                && isFishDev == mIsFishDev;
    }

    /**
     * Reconciles the map with mChannels: controllers for channels not listed are removed and
     * stopped, then a controller and decoder are built for each listed channel that has none.
     * Existing channels are untouched, so repeated calls are harmless, and after stop() every
     * channel is rebuilt. mChannels must be non-null.
     */
    public void start() {
        if (mDistributeController != null) {
            // ConcurrentHashMap iterators tolerate removal of entries during iteration, so
            // removing inside this loop does not throw.
            Iterator<Integer> iterator = mDistributeController.keySet().iterator();
            while (iterator.hasNext()) {
                int next = iterator.next();
                boolean result = false;
                for (int channel : mChannels) {
                    if (next == channel) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    DistributeController removeController = mDistributeController.remove(next);
                    if (removeController != null) {
                        Log.d(TAG, "start: stop removeController ");
                        removeController.stop();
                    }
                }
            }
            for (int channel : mChannels) {
                if (!mDistributeController.containsKey(channel)) {
                    DistributeController controller = new DistributeController(mDeviceId, channel);
                    if (mCategory == Category.MP4_TRANS) {
                        controller.setNeverNotDrop(true);
                    }
                    DecoderHelper decoderHelper = new DecoderHelper(mContext, channel);
                    decoderHelper.setOnDecodedDataCallback(this);
                    // Output type 0 is used for fish-eye devices and 2 for all others; the values
                    // are interpreted by DecoderHelper.
                    decoderHelper.setOutType(mIsFishDev ? 0 : 2);
                    decoderHelper.setAudioParam(mAudioSampleRate, mAudioChannel, mAudioSampleBit);
                    // The decoder is both the sink for distributed frames and the record-command
                    // handler, which is how startRecord and the audio callbacks reach it through
                    // getOnRecordCmdCallback().
                    controller.setDistributeCallback(decoderHelper);
                    controller.setOnRecordCmdCallback(decoderHelper);
                    controller.setIslimitSpeed(mCategory != Category.MP4_TRANS);
                    // Live video gets a small frame cache of 4 with buffer caching enabled.
                    if (mCategory == Category.LIVE_VIDEO) {
                        controller.setCacheFrameSize(4);
                        controller.setUseBufferCache(true);
                    }
                    // The video and audio callbacks check isRunning(), so a frame that arrives
                    // between put and start is skipped rather than sent to a stopped controller.
                    mDistributeController.put(channel, controller);
                    controller.start();
                    if (mCategory == Category.MP4_TRANS) {
                        decoderHelper.setNeedMaxCache(false);
                    }
                    decoderHelper.start();
                }
            }
        }
    }

    /**
     * Acts only on mChannels[0]; with an empty channel array this throws, and before start() it
     * does nothing.
     */
    public void pause() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                controller.pause();
            }
        }
    }

    public void resume() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                controller.resume();
            }
        }
    }

    /**
     * Each controller is removed from the map before it is stopped. Afterwards the map is empty,
     * so a later start() builds every channel afresh.
     */
    public void stop() {
        if (mDistributeController != null) {
            for (int next : mDistributeController.keySet()) {
                DistributeController removeController = mDistributeController.remove(next);
                if (removeController != null) {
                    Log.d(TAG, "stop: stop removeController ");
                    removeController.stop();
                }
            }
            mDistributeController.clear();
        }
    }

    /**
     * Recording is handled by the first channel's decoder and uses the frame rate that controller
     * reports. Nothing happens if start() has not created the controller.
     */
    public void startRecord(String path, int mode) {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback cmdCallback = controller.getOnRecordCmdCallback();
                if (cmdCallback != null) {
                    cmdCallback.onStartRecord(path, controller.getVideoFps(), mode);
                }
            }
        }
    }

    public void stopRecord() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback cmdCallback = controller.getOnRecordCmdCallback();
                if (cmdCallback != null) {
                    cmdCallback.onStopRecord();
                }
            }
        }
    }

    /**
     * The helper's text ends in "/s"; the "0B/S" fallback only applies when no helper exists.
     */
    public String getCurrentTraffic() {
        if (mTrafficMonitorHelper != null) {
            return mTrafficMonitorHelper.getPrettyTrafficStat(TrafficMonitor.Unit.SECOND);
        }
        return "0B/S";
    }

    /**
     * The list is created on first use, and a listener already present is not added twice.
     * CopyOnWriteArrayList lets onDecodedData iterate while listeners are added or removed.
     */
    public void registOnFigureOutFrameListener(OnFigureOutFrameListener listener) {
        if (mOnFigureOutFrameListenerList == null) {
            mOnFigureOutFrameListenerList = new CopyOnWriteArrayList<>();
        }
        if (!mOnFigureOutFrameListenerList.contains(listener)) {
            mOnFigureOutFrameListenerList.add(listener);
        }
    }

    public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener listener) {
        if (mOnFigureOutFrameListenerList != null) {
            mOnFigureOutFrameListenerList.remove(listener);
        }
    }

    /**
     * The monitor holds a single listener, so a new registration replaces the previous one.
     */
    public void registOnLowFrameRateListener(LowFrameRateMonitorHelper.OnLowFrameRateListener listener) {
        if (mLowFrameRateMonitorHelper != null) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(listener);
        }
    }

    public void unregistOnLowFrameRateListener() {
        if (mLowFrameRateMonitorHelper != null) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(null);
        }
    }

    /**
     * Starts the once-per-second report to the listener; a second call only replaces the listener.
     */
    public void registTrafficMonitor(TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.startMonitor(mDeviceId, listener);
        }
    }

    public void unregistTrafficMonitor() {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.stopMonitor(mDeviceId);
        }
    }

    /**
     * Clears only the decoded-frame listeners; the low-frame-rate and traffic listeners stay
     * registered.
     */
    public void unregistAll() {
        if (this.mOnFigureOutFrameListenerList != null) {
            this.mOnFigureOutFrameListenerList.clear();
        }
    }

    /**
     * Receives raw video for any device and ignores frames whose deviceId differs from this
     * processor's; deviceId must be non-null.
     */
    private OnVideoDataCallback mVideoRawDataCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String deviceId, MsgType msgType, final AvData data) {
            if (deviceId.equals(mDeviceId)) {
                if (mTrafficMonitorHelper != null) {
                    // Counted before the null check and channel filtering, so a null frame adds a
                    // size of 0 and a frame dropped below still counts toward traffic and frame
                    // rate.
                    mTrafficMonitorHelper.addTrafficStat(System.currentTimeMillis(), data != null ? data.getSize() : 0);
                }
                if (mLowFrameRateMonitorHelper != null) {
                    mLowFrameRateMonitorHelper.addFrame(deviceId);
                }
                if (data == null) {
                    return;
                }
                DistributeController controller = null;
                if (mDistributeController != null) {
                    // A single-channel non-NVR/DVR source is filtered by ch_no and then sent to
                    // the one controller whatever its number. For example, LIVE_VIDEO with ch_no 2
                    // is dropped, while SDCARD_VIDEO with ch_no 3 goes to mChannels[0]. Other
                    // categories pass every ch_no.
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
                            controller = mDistributeController.get(mChannels[0]);
                        } else {
                            // For NVR/DVR and multi-channel sources, a frame whose ch_no has no
                            // controller finds null and is dropped.
                            controller = mDistributeController.get(data.getCh_no());
                        }
                    } else {
                        controller = mDistributeController.get(data.getCh_no());
                    }

                    if (controller != null && controller.isRunning()) {
                        controller.sendVideoData(data);
                    }
                }
            }
        }
    };

    /**
     * Routes audio by category. Non-live audio goes unchanged to the inserted callback and the
     * record handler. Live audio is only handled when an AudioProcess exists, so without one it
     * reaches neither the inserted callback nor the recorder.
     */
    private OnAudioDataCallback mAudioDataCallback = new OnAudioDataCallback() {

        @Override
        public void onRecieve(final String deviceId, final MsgType msgType, final AvData data) {
            if (data == null) {
                Log.w(TAG, "onReceive, data == null");
                return;
            }

            if (deviceId.equals(mDeviceId)) {
                if (mCategory != Category.LIVE_VIDEO) {
                    if (mInsertAudioCallback != null) {
                        mInsertAudioCallback.onRecieve(deviceId, msgType, data);
                    }
                    if (mDistributeController != null) {
                        DistributeController controller = null;
                        if (isOneChannel()) {
                            controller = mDistributeController.get(mChannels[0]);
                        } else {
                            controller = mDistributeController.get(data.getCh_no());
                        }
                        if (controller != null && controller.isRunning()) {
                            OnRecordCmdCallback nRecordCmdCallback = controller.getOnRecordCmdCallback();
                            if (nRecordCmdCallback != null) {
                                nRecordCmdCallback.onAudioDataReceive(deviceId, msgType, data);
                            }
                        }
                    }
                } else {
                    if (mAudioProcess != null) {
                        // The processed-data callback is installed once, on the first live audio
                        // frame, and captures that frame's deviceId and msgType for every later
                        // processed frame.
                        if (mAudioProcess.getCallback() == null) {
                            mAudioProcess.setOnAudioDataProcessCallback(new AudioProcess.OnAudioDataProcessed() {

                                @Override
                                public void onAudioDataProcessed(AvData data) {
                                    if (data == null) {
                                        return;
                                    }
                                    if (mInsertAudioCallback != null) {
                                        mInsertAudioCallback.onRecieve(deviceId, msgType, data);
                                    }
                                    if (mDistributeController != null) {
                                        DistributeController controller = null;
                                        if (isOneChannel()) {
                                            controller = mDistributeController.get(mChannels[0]);
                                        } else {
                                            controller = mDistributeController.get(data.getCh_no());
                                        }

                                        if (controller != null && controller.isRunning()) {
                                            OnRecordCmdCallback nRecordCmdCallback = controller.getOnRecordCmdCallback();
                                            if (nRecordCmdCallback != null) {
                                                nRecordCmdCallback.onAudioDataReceive(deviceId, msgType, data);
                                            } else {
                                                Log.e(TAG, "onAudioDataProcessed: nRecordCmdCallback = null");
                                            }
                                        } else {
                                            Log.e(TAG, "onAudioDataProcessed: nRecordCmdCallback = null " + controller);
                                        }
                                    }
                                }
                            });
                        }
                        // Processed output arrives through the callback above, which is set before
                        // the first frame is sent.
                        mAudioProcess.sendAudioData(data);
                    }
                }
            }
        }
    };

    public synchronized OnVideoDataCallback getVideoRawDataCallback() {
        return mVideoRawDataCallback;
    }

    public OnAudioDataCallback getAudioDataCallback() {
        return mAudioDataCallback;
    }

    /**
     * A null callback stops and drops the audio processor. A different non-null callback stops any
     * existing processor and builds a new one only when cat is LIVE_VIDEO, configured to drop old
     * data at the given sample rate. Passing the same callback again keeps the current processor.
     * Only cat decides whether a processor is built; the audio callback branches on mCategory.
     */
    public void insertAudioDataCallback(Category cat, int sampleRate, OnAudioDataCallback callback) {
        if (callback == null) {
            if (mAudioProcess != null) {
                mAudioProcess.stop();
            }
            mAudioProcess = null;
        } else {
            if (callback != mInsertAudioCallback) {
                if (mAudioProcess != null) {
                    mAudioProcess.stop();
                }
                if (cat == Category.LIVE_VIDEO) {
                    mAudioProcess = new AudioProcess();
                    mAudioProcess.setDropOldData(true);
                    mAudioProcess.setSampleRate(sampleRate);
                    mAudioProcess.start();
                }
            }
        }
        mInsertAudioCallback = callback;
    }

    @Override
    public synchronized void onDecodedData(int ch_No, long pts, int width, int height, ByteBuffer buffer, int size, int fishNumber) {
        if (mOnFigureOutFrameListenerList != null) {
            for (OnFigureOutFrameListener l : mOnFigureOutFrameListenerList) {
                l.onFigureOutFrame(mDeviceId, ch_No, width, height, buffer, pts, size, fishNumber);
            }
        }
    }

    /**
     * Uses the same identity fields as isSame(): channel array contents and order, category,
     * device id and fish-eye flag.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof RawDataProcessor) {
            RawDataProcessor target = (RawDataProcessor) obj;
            return Arrays.equals(target.mChannels, mChannels)
                    && target.mCategory == mCategory
                    && target.mDeviceId != null
                    && target.mDeviceId.equals(mDeviceId)
                    && target.mIsFishDev == mIsFishDev;
        }
        return false;
    }
}
