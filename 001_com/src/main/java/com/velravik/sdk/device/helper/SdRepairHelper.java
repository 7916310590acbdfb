/*
 * Tracks one SD-card record playback session and can restart playback through SdkManager commands.
 * start stores the device, channel, times and device info, converting the times from seconds to
 * milliseconds, and sets mHasStarted; stop and forceStop clear the session. stopSdPlay sends a
 * stop-record command, and on either its response or its error, if the session is still active,
 * restarts playback one second after mNowPlayingTime. A separate pair of fields records when SD
 * playback began and when the connection dropped, and getSdCardPlayingTime derives the elapsed
 * time from them.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SdRepairHelper {
    public static final String TAG = SdRepairHelper.class.getSimpleName();

    private String mDevId = null;
    private int mChannel = -1;
    private long mStartTime = -1;
    private long mTimeLength = -1;
    private long mNowPlayingTime = -1;
    private long mFirstSdTimeStamp = -1;
    private long mPreSdTimeStamp = -1;
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;
    private CmdDeviceInfo mInfo = null;
    // SD卡实际开始播放时间
    private long sdStartPlayingTime = 0;
    // SD卡断开时时间
    private long sdDisConnectPlayingTime = 0;

    /**
     * Any message handled on the main looper triggers stopSdPlay. stop and forceStop remove
     * pending messages whose what is 1.
     */
    private Handler mHanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });

    private static SdRepairHelper mInstance;

    private SdRepairHelper() {
    }


    public static SdRepairHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdRepairHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdRepairHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears only the per-playback tracking, so a restart starts without first or previous
     * timestamps. Device, channel and info are kept, so startSdPlay can still address the same
     * device.
     */
    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }

    /**
     * timeStamp is in seconds; the caller divides mStartTime by 1000. The request leaves model and
     * rate off by setting their has-flags to false.
     */
    private void startSdPlay(long timeStamp) {

        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(mChannel);
        request.setTime_stamp(timeStamp);
        request.setHas_model(false);
        request.setModel(0);
        request.setHas_rate(false);
        request.setRate(0);

        SdkManager.get()
                .command()
                .playRecord(mInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {

                    @Override
                    public void accept(BaseCmdResponse response) {

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }


    private void stopSdPlay() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(mChannel);

        SdkManager.get()
                .command()
                .stopPlayRecord(mInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {

                    @Override
                    public void accept(BaseCmdResponse response) {
                        // A stop response that arrives after stop or forceStop is ignored, so a
                        // session that has ended is not restarted.
                        if (!mHasStarted) {
                            return;
                        }
                        // Example: mNowPlayingTime = 120000 ms gives mStartTime = 121000, and the
                        // request carries 121. With mNowPlayingTime = -1, mStartTime becomes 999
                        // and integer division sends 0.
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        if (!mHasStarted) {
                            return;
                        }
                        // The error path restarts exactly like the success path, so a failed stop
                        // still resumes playback from the next second.
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                });
    }

    public void handleData(final String devId, final long timeStamp) {

    }

    /**
     * Clears the session identity but leaves mHasStarted alone; stop and forceStop clear that flag
     * themselves after calling this.
     */
    private void uninit() {
        mDevId = null;
        mChannel = -1;
        mStartTime = -1;
        mTimeLength = -1;
        mNowPlayingTime = -1;
        mFirstSdTimeStamp = 1;
        mInfo = null;
    }

    public void forceStop() {
        Log.e(TAG, "force stop");
        uninit();
        mHanlder.removeMessages(1);
        this.mHasStarted = false;
    }


    public boolean isStarted(String dev_id) {
        boolean ret = false;
        // A different device ID returns false even while a session is active. A null dev_id throws
        // NullPointerException.
        if (dev_id.equals(mDevId)) {
            ret = mHasStarted;
        }
        return ret;
    }

    /**
     * 重置SD卡播放时间
     */
    public void resetSdCardPlayTime() {
        // After a reset both times are 0, so getSdCardPlayingTime returns 0 until new times are
        // set.
        sdStartPlayingTime = 0;
        sdDisConnectPlayingTime = 0;
    }

    public void setSdCardStartPlayingTime(long sdCardStartPlayingTime) {
        this.sdStartPlayingTime = sdCardStartPlayingTime;
    }


    public void setSdCardDisConnectPlayingTime(long sdCardDisConnectPlayingTime) {
        this.sdDisConnectPlayingTime = sdCardDisConnectPlayingTime;
    }

    public void start(String devId, int channel, long startTime, long timeLength, CmdDeviceInfo info) {
        this.mDevId = devId;
        this.mChannel = channel;
        // Example: startTime 3600 s and timeLength 600 s are stored as 3600000 ms and 600000 ms.
        this.mStartTime = startTime * 1000;
        this.mTimeLength = timeLength * 1000;
        this.mInfo = info;

        this.mHasStarted = true;
        Log.e(TAG, "start channel = " + channel);
    }

    public void stop(String dev_id, int channel) {
        // Both the device and the channel must match the active session; otherwise the call does
        // nothing.
        if (dev_id.equals(mDevId) && channel == this.mChannel) {
            Log.e(TAG, "stop channel = " + channel);
            uninit();
            mHanlder.removeMessages(1);
            this.mHasStarted = false;
        }
    }

    /**
     * 获取SD卡实际播放时间
     */
    public long getSdCardPlayingTime() {
        // Example: start 5000 and disconnect 8000 give 3000. If the disconnect time is unset (0)
        // while the start is 5000, the negative result is clamped to 0.
        long playingTime = sdDisConnectPlayingTime - sdStartPlayingTime;
        if (playingTime < 0) {
            return 0;
        } else {
            return playingTime;
        }
    }
}
