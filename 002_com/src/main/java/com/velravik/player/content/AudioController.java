/*
 * Drives live audio for a device: two-way talk, where local microphone recording is sent to the
 * device, and listening, where device audio plays through an AudioTrack. Each start or stop first
 * reports STARTING or STOPPING to the media state listener, then STARTED, STOPPED or a failure
 * state. With the login flag set, no device command is sent and local recording or playback
 * changes at once; otherwise a start or stop command runs on an Rx scheduler and the local side
 * changes in its callbacks. Received audio is cut into 160-byte frames of 16-bit little-endian
 * samples and put on AudioControlManager's shared queue, and StateMonitor watch and unwatch calls
 * bracket each session.
 */
package com.velravik.player.content;

import android.content.Context;
import android.media.AudioFormat;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.fenvaren.ddp.SyncQueue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AudioController extends MediaController {

    private static final String TAG = AudioController.class.getSimpleName();

    /**
     * Audio processing is initialised on the AudioControlManager singleton, so every instance of
     * this controller shares one recorder, track and queue.
     */
    public AudioController(Context context) {
        AudioControlManager.get().initApm(context);
    }

    public void soundTounch(float tempo, float rate, boolean use) {
        AudioControlManager.get().startAudioSoundTounch(tempo, rate, use);
    }

    /**
     * Returns at once for a null device, before STARTING is reported; the two branches differ only
     * in whether a startTalkBack command must succeed before recording starts.
     */
    public void talk(final UniqueId uniqueId, final Device device, final VelravikPlayer player, boolean mIsLogin) {
        if (device == null) {
            return;
        }

        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTING);
        // With the login flag set, no command is sent: the talk session is watched and recording
        // starts immediately.
        if (mIsLogin) {
            device.isCallAnswer = true;
            StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
            // Records mono 16-bit PCM at the device's own record sample rate.
            AudioControlManager.get().startAudioRecord(device, device.getAudioRecordSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTED);
        } else {
            device.isCallAnswer = false;
            // The monitor watch and the recorder start only in onNext, so a rejected command never
            // turns on the microphone.
            getCommand().startTalkBack(setupCmdDeviceInfo(device, true), setupStartRequest(device, uniqueId))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<StartTalkBackResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(final Throwable e) {
                            Log.e(TAG, "startTalkBack onError: ", e);
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            if (e instanceof BaseCmdResponse) {
                                // Error code 20181 is reported as TALK_ALREADY instead of
                                // START_FAIL; both paths stop the recorder and clear the talk
                                // watch.
                                if (((BaseCmdResponse) e).getCode() == 20181) {
                                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.TALK_ALREADY);
                                    AudioControlManager.get().stopAudioRecord();
                                    return;
                                }

                            }
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
                            AudioControlManager.get().stopAudioRecord();
                        }

                        @Override
                        public void onNext(StartTalkBackResponse response) {
                            StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            AudioControlManager.get().startAudioRecord(device, device.getAudioRecordSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTED);
                        }
                    });
        }

    }

    /**
     * Wraps one recorded AvData chunk in a SendMediaDataRequest and sends it on the calling
     * thread, because Schedulers.immediate does not switch threads; the response is ignored, and a
     * null device sends nothing.
     */
    public void sendAudioRecordData(Device device, AvData avData) {
        if (device == null) {
            return;
        }

        getCommand().sendMediaData(setupCmdDeviceInfo(device, true), setupAudioDataRequest(avData))
                .subscribeOn(Schedulers.immediate())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse t) {
                    }
                });
    }

    public SendMediaDataRequest setupAudioDataRequest(AvData avData) {
        SendMediaDataRequest avDataRequest = new SendMediaDataRequest();
        avDataRequest.setData(avData);
        return avDataRequest;
    }

    /**
     * Recording and the talk watch are stopped before any device command, so the microphone is off
     * even when the stop command fails.
     */
    public void stopTalk(final UniqueId uniqueId, final Device device, boolean isLogin, final boolean forceToClose) {
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPING);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        AudioControlManager.get().stopAudioRecord();
        if (!isLogin) {
            getCommand().stopTalkBack(setupCmdDeviceInfo(device, true), setupStopTalkBackRequest(device, uniqueId))
                    .subscribeOn(Schedulers.io())
                    .retry(2)
                    .delay(20, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            Log.d(TAG, "call() called with: baseCmdResponse = [" + baseCmdResponse + "]");
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "stopTalk stopTalkBack", throwable);
                            // When forceToClose is set, a failed stop is still reported as
                            // STOPPED.
                            if (forceToClose) {
                                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                                return;
                            }
                            // If the listener throws while handling STOP_FAIL, the state is
                            // reported as STOPPED instead.
                            try {
                                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
                            } catch (Throwable throwable1) {
                                Log.e(TAG, "call: onTalkStateChanged", throwable1);
                                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                            }
                        }
                    });
        } else {
            // With the login flag set, no stop command is needed, so STOPPED is reported at once.
            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
        }
    }


    /**
     * Sends a close-connection command and discards its result and any error; the empty callbacks
     * run on the main thread.
     */
    public void closeDeviceConn(Device device) {
        getCommand().closeConn(setupCmdDeviceInfo(device, true))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                    }
                });
    }

    //dana 语音开始
    public void startDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer player, boolean mIsLogin) {
        Log.d(TAG, "startDanaAudio() called with: uniqueId = [" + uniqueId + "], device = [" + device + "], player = [" + player + "], isCallAnswer = [" + mIsLogin + "]");
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTING);

        // The raw-data callback is registered before either branch, so it is in place whether
        // playback starts at once or after the command succeeds.
        registerAudioCallback(device, player);

        if (mIsLogin) {
            Log.d(TAG, "startDanaAudio: isCallAnswer");
            StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
            // Starts mono 16-bit playback at the device's track sample rate, then installs the
            // frame-splitting callback that feeds it.
            AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
        } else {
            Log.d(TAG, "startDanaAudio() called with: uniqueId =" + uniqueId + ", device =" + device.getDeviceId());
            // On the command path, the watch, track and callback are set up only in onNext.
            getCommand().startAudio(setupCmdDeviceInfo(device, true), setupStartAudioRequest(uniqueId, device)).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<StartAudioResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(final Throwable e) {
                            Log.e(TAG, "startDanaAudio onError: ", e);
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                            // A failed start unregisters the callback added above and stops the
                            // track, leaving no local playback state.
                            unregisterAudioCallback(device);
                            AudioControlManager.get().stopAudioTrack();
                        }

                        @Override
                        public void onNext(StartAudioResponse response) {
                            Log.i(TAG, "startDanaAudio done: " + response);
                            StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
                        }
                    });
        }

    }

    /**
     * 注册音频回调
     *
     * @param device
     * @param player
     */
    public void registerAudioCallback(Device device, VelravikPlayer player) {
        if (device == null) {
            Log.e(TAG, "registerAudioCallback: device is null");
            return;
        }
        // The callback is looked up from DevicePlayHelper for LIVE_VIDEO and this device, and the
        // audio dispatcher registers it under the device id.
        OnAudioDataCallback callback = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId());
        Log.i(TAG, "registerAudioCallback: " + device.getDeviceId() + ",callback=" + callback);
        getAudioDispatcher().register(device.getDeviceId(), callback);
    }

    public void unregisterAudioCallback(Device device) {
        if (device == null) {
            return;
        }
        // Unregisters the callback that the same lookup returns now, keyed by the device id.
        getAudioDispatcher().unregister(device.getDeviceId(), DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    /**
     * Local playback is torn down before the device command is sent; a null device makes this a
     * no-op.
     */
    public void stopDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer player, boolean mIsLogin, final boolean forceToClose) {
        if (device == null) {
            return;
        }
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPING);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
        // releaseAudio already reports STOPPED and then IDLE, so the listener later sees a second
        // STOPPED or a STOP_FAIL once the command finishes.
        releaseAudio(Category.LIVE_VIDEO, device.getDeviceId(), uniqueId, player);
        // Removes every dispatcher callback for this device, not just the one
        // registerAudioCallback added.
        getAudioDispatcher().unregisterAll(device.getDeviceId());
        if (!mIsLogin) {
            getCommand().stopAudio(setupCmdDeviceInfo(device, true), setupStopAudioRequest(uniqueId, device)).subscribeOn(Schedulers.newThread()).subscribe(new Action1<BaseCmdResponse>() {
                @Override
                public void call(BaseCmdResponse baseCmdResponse) {
                    mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (forceToClose) {
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                        return;
                    }
                    // On a non-forced failure, the session is watched again and the frame callback
                    // is reinstalled before STOP_FAIL is reported; the AudioTrack stopped by
                    // releaseAudio is not restarted here.
                    StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                    Log.save(TAG, " stopAudio() failed.>> startAudioTrack ");
                    Log.save(TAG, "不再 startAudioTrack throwable:" + throwable.getMessage());
                    setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                    mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
                }
            });
        } else {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        }
    }

    //dana 語音結束
    public void releaseAudio(Category category, String deviceId, UniqueId uniqueId, VelravikPlayer player) {
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        // The device's audio data callback is replaced with null and a sample rate of 0, so no
        // more received audio reaches the queue.
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, null);
        AudioControlManager.get().stopAudioTrack();
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    public void setDanaAudioPlayerCallback(Category category, String deviceId, final VelravikPlayer player) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // If the device is not in DeviceCache, 8000 is used as the playback sample rate.
        int audioTrackSampleRate = device != null ? device.getAudioTrackSampleRate() : 8000;
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, audioTrackSampleRate, new OnAudioDataCallback() {
            byte[] data;
            // Frames go into the same queue that AudioControlManager uses for playback.
            SyncQueue<short[]> recvDataSyncQueue = AudioControlManager.get().getQueue();
            // apmData holds one whole 160-byte frame cut straight from a payload; tempData gathers
            // a frame that spans two payloads, with tempOffset counting its filled bytes.
            byte[] apmData = new byte[160];
            byte[] tempData = new byte[160];
            int tempOffset = 0;
            int dataOffset = 0;
            // Each buffer wraps its array, so bytes copied into apmData or tempData are read
            // through byteBuffer or tempBuffer with no extra copy.
            ByteBuffer byteBuffer = ByteBuffer.wrap(apmData), tempBuffer = ByteBuffer.wrap(tempData);


            // Splits data from dataOffset into 160-byte frames. Example: a 400-byte payload with
            // nothing pending gives loop 2 and mod 80, so bytes 0–319 go out as two frames and
            // bytes 320–399 wait in tempData with tempOffset 80. The next 400-byte payload copies
            // 80 bytes to finish that frame and sends it, then recurses at offset 80, where loop
            // is 2 and mod 0, sending bytes 80–399.
            private void function(byte[] data, int dataOffset) {
                int loop = (data.length - dataOffset) / 160; //能被dataBuffer整除的次数
                int mod = (data.length - dataOffset) % 160; //不能被整除的剩余数量
                short[] dataBuffer;
                int leftLength;
                if (mod == 0) {
                    if (tempOffset > 0) {
                        leftLength = 160 - tempOffset;
                        // leftLength is capped at the payload length, so a payload shorter than
                        // the gap is copied in full without reading past its end.
                        leftLength = leftLength > data.length ? data.length : leftLength;
                        System.arraycopy(data, 0, tempData, tempOffset, leftLength);
                        // The pending frame is still not full, so the bytes are kept for the next
                        // payload and nothing is sent.
                        if (tempOffset + leftLength < 160) {
                            tempOffset += leftLength;
                            return;
                        }
                        // Takes a free sample buffer from the queue; when it returns null, the
                        // frame is dropped but the offsets still advance.
                        dataBuffer = recvDataSyncQueue.producerGet(150);
                        if (dataBuffer != null) {
                            // Reads the completed tempData frame as little-endian 16-bit samples
                            // into dataBuffer before giving it back to the queue.
                            tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataBuffer);
                            recvDataSyncQueue.producerPut(dataBuffer);
                        }
                        // Here tempOffset + leftLength equals 160, so the pending count returns to
                        // 0.
                        tempOffset = (tempOffset + leftLength) % 160; //记录多余的数据
                        // Recurses with leftLength as the start offset so the rest of the payload
                        // is framed; the pending count is now 0, so the recursion does not come
                        // back to this branch.
                        function(data, leftLength);
                    } else {
                        // Aligned payload with nothing pending: each full frame is copied into
                        // apmData and converted in turn.
                        for (int i = 0; i < loop; i++) {
                            dataBuffer = recvDataSyncQueue.producerGet(150);
                            if (dataBuffer != null) {
                                System.arraycopy(data, dataOffset + i * 160, apmData, 0, 160);
                                byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataBuffer);
                                recvDataSyncQueue.producerPut(dataBuffer);
                            }
                        }
                    }
                } else if (tempOffset > 0) {
                    leftLength = 160 - tempOffset;
                    leftLength = leftLength > data.length ? data.length : leftLength;
                    System.arraycopy(data, 0, tempData, tempOffset, leftLength);
                    if (tempOffset + leftLength < 160) {
                        tempOffset += leftLength;
                        return;
                    }
                    dataBuffer = recvDataSyncQueue.producerGet(150);
                    if (dataBuffer != null) {
                        tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataBuffer);
                        recvDataSyncQueue.producerPut(dataBuffer);
                    }
                    tempOffset = (tempOffset + leftLength) % 160;//记录多余的数据
                    function(data, leftLength);
                } else {
                    for (int i = 0; i < loop; i++) {
                        dataBuffer = recvDataSyncQueue.producerGet(150);
                        if (dataBuffer != null) {
                            System.arraycopy(data, dataOffset + i * 160, apmData, 0, 160);
                            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dataBuffer);
                            recvDataSyncQueue.producerPut(dataBuffer);
                        }
                    }
                    // tempOffset is 0 in this branch, so the leftover mod bytes go to the start of
                    // tempData and become the pending count.
                    System.arraycopy(data, dataOffset + loop * 160, tempData, tempOffset, mod);
                    tempOffset = mod; //记录多余的数据
                }
            }

            @Override
            public void onRecieve(final String deviceId, MsgType msgType, AvData avData) {
                data = avData.getData();
                if (data != null) {
                    function(data, 0);
                }
            }
        });
    }

    /**
     * An IPC device always uses channel 1; otherwise the first channel of the UniqueId is used,
     * and any other UniqueId type leaves the channel unset.
     */
    public StopAudioRequest setupStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest stopAudioRequest = new StopAudioRequest();

        if (DeviceHelper.isIpc(device)) {
            stopAudioRequest.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channelNumber = (int[]) uniqueId.getUniqueId();
            stopAudioRequest.setCh_no(channelNumber[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] multiChannelNumber = (int[][]) uniqueId.getUniqueId();
            stopAudioRequest.setCh_no(multiChannelNumber[0][0]);
        }
        return stopAudioRequest;
    }

    /**
     * Uses the same channel choice as setupStopAudioRequest.
     */
    public StartAudioRequest setupStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest startAudioRequest = new StartAudioRequest();

        if (DeviceHelper.isIpc(device)) {
            startAudioRequest.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channelNumber = (int[]) uniqueId.getUniqueId();
            startAudioRequest.setCh_no(channelNumber[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] multiChannelNumber = (int[][]) uniqueId.getUniqueId();
            startAudioRequest.setCh_no(multiChannelNumber[0][0]);
        }
        return startAudioRequest;
    }

    // 录音流程
    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        StopTalkBackRequest stopTalkBackRequest = new StopTalkBackRequest();

        if (DeviceHelper.isIpc(device)) {
            stopTalkBackRequest.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channelNumber = (int[]) uniqueId.getUniqueId();
            stopTalkBackRequest.setCh_no(channelNumber[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] multiChannelNumber = (int[][]) uniqueId.getUniqueId();
            stopTalkBackRequest.setCh_no(multiChannelNumber[0][0]);
        }

        return stopTalkBackRequest;
    }

    /**
     * Unlike the other builders, a channel is set only when the UniqueId holds exactly one entry;
     * with several channels, the request goes out without a channel number.
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        StartTalkBackRequest startTalkBackRequest = new StartTalkBackRequest();

        if (DeviceHelper.isIpc(device)) {
            startTalkBackRequest.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channelNumber = (int[]) uniqueId.getUniqueId();
            if (channelNumber.length == 1) {
                startTalkBackRequest.setCh_no(channelNumber[0]);
            }
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] multiChannelNumber = (int[][]) uniqueId.getUniqueId();
            if (multiChannelNumber.length == 1) {
                startTalkBackRequest.setCh_no(multiChannelNumber[0][0]);
            }
        }

        return startTalkBackRequest;
    }

    /**
     * Passes the mute flag to the shared AudioControlManager.
     */
    public void setSilence(boolean isSilence) {
        AudioControlManager.get().setMute(isSilence);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        AudioControlManager.get().setRecordCallback(recordCallback);
    }
}
