/*
 * Tracks SD-card playback for one device channel. When data time stamps jump by more than two
 * minutes, it stops the playback and restarts it just after the last continuous position. start
 * records the session with times turned from seconds into milliseconds, and handleData must then
 * be fed each packet's time stamp to advance the position. A jump posts a message to a main-looper
 * handler that fires after one second and calls stopSdPlay. Its callback, on success or on error,
 * calls startSdPlay with the new start. A separate pair of setters gives an elapsed playing time,
 * clamped at zero, and one shared instance comes from getInstance.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SdRepairHelper {
    public static final String TAG = "SdRepairHelper";
    private static SdRepairHelper mInstance;

    private String mDevId = null;
    private int mChannel = -1;
    private long mStartTime = -1;
    private long mTimeLength = -1;
    /**
     * Current playback position in milliseconds, -1 until the first data of a session.
     */
    private long mNowPlayingTime = -1;
    /**
     * Stamp of the first packet after (re)start, the anchor for computing positions.
     */
    private long mFirstSdTimeStamp = -1;
    private long mPreSdTimeStamp = -1;
    /**
     * True while a repair message is queued and not yet cancelled by newer data.
     */
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;
    private CmdDeviceInfo mInfo = null;
    private long sdStartPlayingTime=0;
    private long sdDisConnectPlayingTime=0;

    private SdRepairHelper() {
    }

    /**
     * Creates the single instance lazily, checking again under a class lock.
     */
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
     * startTime and timeLength arrive in seconds and are stored in milliseconds, e.g. 1 700 000
     * 000 becomes 1 700 000 000 000.
     */
    public void start(String devId, int channel, long startTime, long timeLength, CmdDeviceInfo info) {
        mDevId = devId;
        mChannel = channel;
        // 这里转成毫秒
        mStartTime = startTime * 1000;
        mTimeLength = timeLength * 1000;
        mInfo = info;

        mHasStarted = true;
    }

    /**
     * Compares only the device id, not the channel. devId must be non-null because equals is
     * called on it.
     */
    public boolean isStarted(String devId) {
        if (devId.equals(mDevId)) {
            return mHasStarted;
        } else {
            return false;
        }
    }

    /**
     * Acts only when both device and channel match the running session. It clears the fields and
     * drops any queued repair.
     */
    public void stop(String devId, int channel) {
        if (devId.equals(mDevId) && channel == mChannel) {
            uninit();
            mHanlder.removeMessages(1);
            mHasStarted = false;
        }
    }

    public void handleData(String devId, long timeStamp) {
        // Every call cancels a pending repair. The gap check below re-queues it while stamps stay
        // off, so the restart fires one second after the last out-of-range packet.
        if (mReadyToRepair) {
            mReadyToRepair = false;
            mHanlder.removeMessages(1);
        }

        // First data of a session anchors the position at the requested start time.
        if (mNowPlayingTime == -1) {
            mNowPlayingTime = mStartTime;
            mFirstSdTimeStamp = timeStamp;
            mPreSdTimeStamp = timeStamp;
        } else {
            if (Math.abs(timeStamp - mPreSdTimeStamp) > 120 * 1000) { // 认为这两个时间戳不连续,将停掉sd卡，重新获取sd卡数据
                mReadyToRepair = true;
                // mPreSdTimeStamp keeps the last continuous stamp, so later packets are still
                // measured against it.
                mHanlder.sendMessageDelayed(mHanlder.obtainMessage(1), 1000);
            } else {
                // Position is start + (stamp − first stamp). For example, 10 000 000 + (530 000 −
                // 500 000) = 10 030 000.
                mNowPlayingTime = mStartTime + timeStamp - mFirstSdTimeStamp;
                mPreSdTimeStamp = timeStamp;
            }
        }
    }

    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }

    private void stopSdPlay() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(mChannel);
        // Both outcomes of the stop request lead to the same restart, so a failed stop still
        // resumes playback.
        SdkManager.get().command().stopPlayRecord(mInfo, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<BaseCmdResponse>() {
                            @Override
                            public void call(BaseCmdResponse baseCmdResponse) {
                                // A stop() that runs while the request is in flight clears
                                // mHasStarted, and then no restart is made.
                                if (!mHasStarted) {
                                    return;
                                }
                                // With position 10 030 000 ms the new start is 10 031 000 ms.
                                // resetTime lets the next handleData re-anchor there, and
                                // startSdPlay receives 10 031 seconds.
                                mStartTime = mNowPlayingTime + 1000; // 加1秒
                                resetTime();
                                startSdPlay(mStartTime / 1000);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mHasStarted) {
                                    return;
                                }
                                mStartTime = mNowPlayingTime + 1000; // 加1秒
                                resetTime();
                                startSdPlay(mStartTime / 1000);
                            }
                        }
                );
    }

    /**
     * timeStamp is in seconds. Both the reply and any error are ignored.
     */
    private void startSdPlay(long timeStamp) {
                PlayRecordRequest request = new PlayRecordRequest();
                request.setCh_no(mChannel);
                request.setTime_stamp(timeStamp);
                SdkManager.get().command().playRecord(mInfo, request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<BaseCmdResponse>() {
                                    @Override
                                    public void call(BaseCmdResponse baseCmdResponse) {

                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                }
                        );
    }

    /**
     * Clears the session. mNowPlayingTime goes back to -1 so the next handleData re-anchors.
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

    /**
     * Runs on the main looper, and any message it receives triggers stopSdPlay. Only what = 1 is
     * ever posted or removed.
     */
    private Handler mHanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });

    public void setSdCardStartPlayingTime(long sdCardStartPlayingTime){
        sdStartPlayingTime=sdCardStartPlayingTime;
    }

    public void setSdCardDisConnectPlayingTime(long sdDisConnectPlayingTime){
        this.sdDisConnectPlayingTime=sdDisConnectPlayingTime;
    }

    /**
     * Disconnect time minus start time, never below 0. Start 5000 with disconnect 3000 gives 0, as
     * does an unset disconnect.
     */
    public long getSdCardPlayingTime(){
        long time=sdDisConnectPlayingTime-sdStartPlayingTime;
        return time<0?0:time;
    }

    public void resetSdCardPlayTime(){
        sdStartPlayingTime=0;
        sdDisConnectPlayingTime=0;
    }
}
