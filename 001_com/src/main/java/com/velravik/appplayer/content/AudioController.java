/*
 * Starts and stops live audio playback and two-way talk with a device, tying together SDK
 * commands, the shared audio manager and the media state listener inherited from BaseController.
 * Starting playback registers a dispatcher callback and sends a start request on the io scheduler.
 * Only after the device answers does it start the AudioTrack and install a callback that slices
 * received PCM bytes into 160-byte frames for the manager's buffer queue. Stopping reverses these
 * steps, and when the device rejects the stop outside of exit it restores the running state and
 * reports STOP_FAIL. Talk-back follows the same start/stop pattern with recording in place of
 * playback, and channel numbers come from the device type or the UniqueId.
 */
package com.velravik.appplayer.content;

import android.content.Context;
import android.media.AudioFormat;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.lanlevio.adapter.lemon.DoubleBufferQueue;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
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
import com.velravik.video.controller.DevicePlayManager;
import com.fenvaren.ddp.AppAudioControlManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

/**
 * Controller to handle audio operation
 */
public class AudioController extends BaseController {

    public static final String TAG = "AudioController";

    public AudioController(Context context) {
    }

    /**
     * 注册AUDIO数据的回调接口
     */
    public void registerAudioCallback(Device device, VideoPlayerController2 uniqueId) {
        // A null device is logged and ignored. Otherwise the dispatcher gets the callback that
        // DevicePlayManager holds for LIVE_VIDEO under this device id.
        if (device == null) {
            Log.e(TAG, "registerAudioCallback device = null");
            return;
        }
        getAudioDispatcher().register(device.getDeviceId(), DevicePlayManager.getInstance().getAudioCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    /**
     * 取消AUDIO的注册监听
     */
    public void unregisterAudioCallback(Device device) {
        // Looks the callback up again the same way registerAudioCallback does, so it removes
        // whatever DevicePlayManager holds for LIVE_VIDEO at this moment. A null device is ignored
        // without logging.
        if (device == null) {
            return;
        }
        getAudioDispatcher().unregister(device.getDeviceId(), DevicePlayManager.getInstance().getAudioCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    public void releaseAudio(Category category, String deviceId, UniqueId uniqueId, VideoPlayerController2 playerController) {
        // Listeners see STOPPED and then IDLE from this method alone, around clearing the device
        // callback (sample rate 0, null callback) and stopping the shared AudioTrack.
        mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        Log.i(TAG, "releaseAudio  insertAudioDataCallback " + deviceId);
        DevicePlayManager.getInstance().setAudioCallback(category, deviceId, 0, (OnAudioDataCallback) null);
        //释放播放器
        AppAudioControlManager.get().stopAudioTrack();
        mediaStateListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    public void insertAudioDataCallback(Category category, String deviceId, VideoPlayerController2 playerController) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Falls back to 8000 Hz when the device is not in DeviceCache; otherwise it uses the
        // device's playback sample rate, the same rate startDanaAudio passes to startAudioTrack.
        int addS = 8000;
        if (device != null) {
            addS = device.getAudioTrackSampleRate();
        }
        Log.i(TAG, "retryTsetDanaAudioPlayerCallback  insertAudioDataCallback " + deviceId);
        int finalSampleRateInHz = addS;
        // Replaces the callback for this category and device. Each installed instance keeps its
        // own partial-frame state, so bytes of a frame split across packets are joined only within
        // one callback.
        DevicePlayManager.getInstance().setAudioCallback(category, deviceId, finalSampleRateInHz, new OnAudioDataCallback() {
            // Buffers are taken from, and handed back to, the audio manager's shared double-buffer
            // queue.
            public DoubleBufferQueue<short[]> queue = AppAudioControlManager.get().getQueue();
            public byte[] lastData;
            // keepData receives one whole frame copied from the packet, and byteBuffer wraps the
            // same array, so each copy is what the next decode reads.
            public byte[] keepData = new byte[160];
            // lastKeepData collects a frame that spans packets and bb wraps it for decoding.
            // lastKeepLen counts its filled bytes and is between 0 and 159 after every call.
            public byte[] lastKeepData = new byte[160];
            public int lastKeepLen = 0;
            public int offset = 0;
            public ByteBuffer byteBuffer = ByteBuffer.wrap(keepData);
            public ByteBuffer bb = ByteBuffer.wrap(lastKeepData);

            // Cuts the data into 160-byte frames for the playback queue; a remainder is kept for the next call
            public final void process(byte[] data, int startOffset) {
                // buffCount and the local offset count only the bytes from startOffset on; for 330
                // bytes from 0 that gives 2 whole frames and a 10-byte remainder.
                int buffCount = (data.length - startOffset) / 160;
                int offset = (data.length - startOffset) % 160;
                // Whole frames with a frame pending: the pending frame is topped up from the start
                // of data, staged, and the method recurses past the copied bytes. Trace with
                // lastKeepLen 60 and 320 bytes: 100 bytes complete the frame and lastKeepLen
                // becomes 0. process(data, 100) then finds 1 frame and a 60-byte remainder and
                // takes the last branch.
                if (offset == 0 && lastKeepLen > 0) {
                    int needCopy = 160 - lastKeepLen;
                    if (needCopy > data.length) {
                        needCopy = data.length;
                    }
                    System.arraycopy(data, 0, lastKeepData, lastKeepLen, needCopy);
                    // A null from dequeue drops this frame, yet lastKeepLen still advances, so the
                    // stream moves on without it.
                    short[] buff = queue.dequeue(150);
                    if (buff != null) {
                        // Reads little-endian 16-bit samples from the start of the wrapped array
                        // into buff, matching the 16-bit PCM encoding the AudioTrack is started
                        // with.
                        bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buff);
                        queue.stage(buff);
                    }
                    lastKeepLen = (lastKeepLen + needCopy) % 160;
                    process(data, needCopy);
                } else if (offset == 0) {
                    // No pending bytes and an exact multiple of 160: each frame is copied into
                    // keepData and decoded in turn.
                    for (int i = 0; i < buffCount; i++) {
                        short[] buff = queue.dequeue(150);
                        if (buff != null) {
                            System.arraycopy(data, i * 160 + startOffset, keepData, 0, 160);
                            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buff);
                            queue.stage(buff);
                        }
                    }
                } else if (lastKeepLen > 0) {
                    // Remainder with a frame pending: at most the missing bytes are taken from
                    // startOffset on. If they finish the frame, it is staged and the rest is
                    // handled by recursion. Otherwise all the bytes stay pending; for example,
                    // lastKeepLen 60 plus a 50-byte packet leaves 110.
                    int needCopy = 160 - lastKeepLen;
                    if (needCopy > data.length - startOffset) {
                        needCopy = data.length - startOffset;
                    }
                    System.arraycopy(data, startOffset, lastKeepData, lastKeepLen, needCopy);
                    lastKeepLen = (lastKeepLen + needCopy) % 160;
                    if (lastKeepLen == 0) {
                        short[] buff = queue.dequeue(150);
                        if (buff != null) {
                            bb.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buff);
                            queue.stage(buff);
                        }
                        process(data, startOffset + needCopy);
                    }
                } else {
                    // No pending bytes and a remainder: whole frames are staged, then the tail is
                    // stored at the start of lastKeepData (lastKeepLen is 0 here) so the next
                    // packet can finish it.
                    for (int i = 0; i < buffCount; i++) {
                        short[] buff = queue.dequeue(150);
                        if (buff != null) {
                            System.arraycopy(data, i * 160 + startOffset, keepData, 0, 160);
                            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buff);
                            queue.stage(buff);
                        }
                    }
                    System.arraycopy(data, startOffset + buffCount * 160, lastKeepData, lastKeepLen, offset);
                    lastKeepLen = offset;
                }
            }

            @Override
            public void onRecieve(String s, String s1, MsgType msgType, AvData avData) {
                // The latest payload is kept in lastData; a null payload is skipped without
                // touching the pending state.
                lastData = avData.getData();
                if (lastData != null) {
                    process(lastData, 0);
                }
            }
        });
    }

    public SendMediaDataRequest createMediaDataRequest(AvData avData) {
        SendMediaDataRequest request = new SendMediaDataRequest();
        request.setData(avData);

        return request;
    }

    public void sendMediaData2(Device device, AvData avData) {
        if (device == null) {
            return;
        }
        // A null device is ignored. The trampoline scheduler keeps the subscription on the calling
        // thread, the response is discarded, and errors are only logged by ResponseObserver.
        getCommand().sendMediaData(createDeviceInfoForAudio(device, true), createMediaDataRequest(avData))
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new ResponseObserver<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {

                    }
                });
    }

    /**
     * The audio manager hands recorded audio to this listener; startTalkBack4 is what starts that
     * recording.
     */
    public void setRecordCallback2(AudioDataListener listener) {
        AppAudioControlManager.get().setRecordCallback(listener);
    }

    public void setMute3(boolean mute) {
        AppAudioControlManager.get().setMute(mute);
    }

    /**
     * IPC, ring and garage devices always use channel 1. Other devices take the first number of a
     * ChannelNumber or the first entry of the first row of a MultiChannelNumber, and any other
     * UniqueId leaves ch_no unset. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public StartAudioRequest createStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest request = new StartAudioRequest();
        if (DeviceHelper.isIpc(device) || DeviceHelper.isRing(device) || DeviceHelper.isGarage(device)) {
            request.setCh_no(1);
        } else {
            if (uniqueId instanceof UniqueId.ChannelNumber) {
                request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
            }
        }
        return request;
    }

    /**
     * Chooses the channel exactly as createStartAudioRequest does, so stop addresses the same
     * channel that start named.
     */
    public StopAudioRequest createStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest request = new StopAudioRequest();
        if (DeviceHelper.isIpc(device) || DeviceHelper.isRing(device) || DeviceHelper.isGarage(device)) {
            request.setCh_no(1);
        } else {
            if (uniqueId instanceof UniqueId.ChannelNumber) {
                request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
            }
        }
        return request;
    }

    /**
     * Requires a non-null device and listener, since both are used here without checks. The
     * dispatcher callback is in place before the request goes out, while the AudioTrack and
     * frame-slicing callback wait for the device's answer in onNext.
     */
    public void startDanaAudio(UniqueId uniqueId, Device device, VideoPlayerController2 playerController) {
        mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STARTING);
        //1. 启动 接收Audio数据
        registerAudioCallback(device, playerController);

        //2. 发送设备request
        StartAudioRequest request = createStartAudioRequest(uniqueId, device);
        CmdDeviceInfo deviceInfo = createDeviceInfoForAudio(device, true);
        Log.i(TAG, "startDanaAudio setupCmdDeviceInfo uniqueId=" + uniqueId + ",device=" + device.getDeviceId());
        // subscribeOn(io) sends the command off the calling thread, so the observer methods may
        // run on an io thread rather than the caller's.
        getCommand().startAudio(deviceInfo, request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StartAudioResponse>() {
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "startDanaAudio setupCmdDeviceInfo onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "startDanaAudio setupCmdDeviceInfo onError device.getDeviceId()=" + device.getDeviceId(), e);
                        // Failure reports START_FAIL and undoes the monitoring watch, the
                        // dispatcher registration and the shared AudioTrack.
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                        getMediaStateListener().onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                        unregisterAudioCallback(device);
                        AppAudioControlManager.get().stopAudioTrack();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(StartAudioResponse response) {
                        Log.i(TAG, "startDanaAudio setupCmdDeviceInfo success device.getDeviceId()=" + device.getDeviceId()
                                + ",response=" + response);
                        // The track is started at the device's rate before insertAudioDataCallback
                        // begins staging frames into the manager's queue, and STARTED is reported
                        // last.
                        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                        AppAudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), playerController);
                        getMediaStateListener().onAudioStateChanged(uniqueId, MediaState.STARTED);
                    }
                });

    }

    /**
     * A null device is ignored. Local teardown happens before the device is told: listeners see
     * STOPPING, then STOPPED and IDLE from releaseAudio, then a final STOPPED or STOP_FAIL.
     */
    public void stopDanaAudio(UniqueId uniqueId, Device device, VideoPlayerController2 playerController, boolean surfaceIsDestory, boolean byExit) {
        if (device == null) {
            return;
        }
        mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STOPPING);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
        releaseAudio(Category.LIVE_VIDEO, device.getDeviceId(), uniqueId, playerController);
        //2. 取消Audio的注册 unregisterAudioCallback
        getAudioDispatcher().unregisterAll(device.getDeviceId());
        // When the surface is destroyed, no stop command is sent and STOPPED is reported at once.
        if (!surfaceIsDestory) {
            getCommand().stopAudio(createDeviceInfoForAudio(device, true), createStopAudioRequest(uniqueId, device))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse response) {
                            mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // On exit, a failed stop still counts as STOPPED. Otherwise the steps
                            // of startDanaAudio's success path are repeated so playback resumes,
                            // and STOP_FAIL is reported.
                            if (byExit) {
                                mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                            } else {
                                registerAudioCallback(device, playerController);
                                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                                AppAudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), playerController);
                                getMediaStateListener().onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
                            }
                        }
                    });
        } else {
            mediaStateListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        }
    }

    /* talk-back */
    public StartTalkBackRequest createStartTalkBackRequest(Device device, UniqueId uniqueId) {
        // Unlike the audio request builders, a channel is set only when the UniqueId holds exactly
        // one entry, or one row for MultiChannelNumber; a ChannelNumber of {3, 5} leaves ch_no
        // unset. IPC, ring and garage devices still use channel 1.
        StartTalkBackRequest request = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device) || DeviceHelper.isRing(device) || DeviceHelper.isGarage(device)) {
            request.setCh_no(1);
        } else {
            if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] uniqueId1 = (int[]) uniqueId.getUniqueId();
                if (uniqueId1.length == 1) {
                    request.setCh_no(uniqueId1[0]);
                }
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] uniqueId1 = ((int[][]) uniqueId.getUniqueId());
                if (uniqueId1.length == 1) {
                    request.setCh_no(uniqueId1[0][0]);
                }
            }
        }
        return request;
    }

    public StopTalkBackRequest createStopTalkBackRequest(Device device, UniqueId uniqueId) {
        // Takes the first channel whatever the array length, so for multi-entry ids it can name a
        // channel that createStartTalkBackRequest left unset.
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device) || DeviceHelper.isRing(device) || DeviceHelper.isGarage(device)) {
            request.setCh_no(1);
        } else {
            if (uniqueId instanceof UniqueId.ChannelNumber) {
                request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
            }
        }
        return request;
    }

    /**
     * Requires a non-null device, which is used without a check. Monitoring and recording are
     * stopped locally before any stop request is sent.
     */
    public void stopTalkBack4(UniqueId uniqueId, Device device, boolean surfaceIsDestory, boolean byExit) {
        mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STOPPING);

        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        AppAudioControlManager.get().stopAudioRecord();

        //1. 发送设备reset
        if (!surfaceIsDestory) {
            // The device's reply reaches the consumers 20 ms after it arrives, while RxJava's
            // delay(time, unit) passes errors on without waiting. A failure outside exit reports
            // STOP_FAIL and restarts monitoring and recording at the device's record rate.
            getCommand()
                    .stopTalkBack(createDeviceInfoForAudio(device, true), createStopTalkBackRequest(device, uniqueId))
                    .subscribeOn(Schedulers.io())
                    .delay(20, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse response) {
                            mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            if (byExit) {
                                mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                            } else {
                                mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
                                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                                AppAudioControlManager.get().startAudioRecord(device.getDeviceId(), device.getAudioRecordSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            }
                        }
                    });
        } else {
            mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
        }
    }

    /**
     * A null device is ignored. Recording and monitoring start only after the device accepts in
     * onNext; a failure reports START_FAIL, unwatches and stops recording.
     */
    public void startTalkBack4(UniqueId uniqueId, Device device, VideoPlayerController2 playerController) {
        if (device == null) {
            return;
        }
        mediaStateListener.onTalkStateChanged(uniqueId, MediaState.STARTING);

        getCommand()
                .startTalkBack(createDeviceInfoForAudio(device, true), createStartTalkBackRequest(device, uniqueId))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StartTalkBackResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                        getMediaStateListener().onTalkStateChanged(uniqueId, MediaState.START_FAIL);
                        AppAudioControlManager.get().stopAudioRecord();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(StartTalkBackResponse response) {
                        // Recording is tied to the device id and uses the device's record sample
                        // rate as mono 16-bit PCM, the same setup stopTalkBack4 restores after a
                        // failed stop.
                        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                        AppAudioControlManager.get().startAudioRecord(device.getDeviceId(), device.getAudioRecordSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        getMediaStateListener().onTalkStateChanged(uniqueId, MediaState.STARTED);
                    }
                });

    }

}
