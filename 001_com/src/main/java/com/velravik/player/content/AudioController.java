/*
 * Drives two-way audio with one device: talkback, where local recording is sent to the device, and
 * live listening, where device audio is played locally. talk and stopTalk send start and stop
 * talkback commands and start or stop the shared AudioControlManager recorder; sendAudioRecordData
 * forwards each recorded frame. startDanaAudio and stopDanaAudio send start and stop audio
 * commands, register the per-device dispatcher callback and install a data callback that cuts
 * incoming PCM into 160-byte frames for the playback queue. Each transition is reported to the
 * inherited state listener, and StateMonitor watch and unwatch calls are paired with successful
 * starts and with stops. Most commands are subscribed on the io scheduler, so listener callbacks
 * can arrive off the main thread.
 */
package com.velravik.player.content;

import android.content.Context;
import android.media.AudioFormat;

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
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.fenvaren.ddp.SyncQueue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds no state of its own: the command client, the audio dispatcher and
 * mOnMediaStateChangedListener are inherited from MediaController, and recorder and track state
 * live in the AudioControlManager singleton.
 */
public class AudioController extends MediaController {

    private static final String TAG = "AudioController";


    public AudioController(Context context) {
    }

    //***********************Dispatch Callback**********************************************************
    public void sendAudioRecordData(Device device, AvData audioRecordData) {
        // A null device drops the frame without sending anything.
        if (device == null) {
            return;
        }

        SendMediaDataRequest request = setupAudioDataRequest(audioRecordData);

        // The trampoline scheduler starts the send on the calling thread; the response is ignored.
        getCommand().sendMediaData(setupCmdDeviceInfo(device, true), request)
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                    }
                });
    }

    /**
     * Wraps one recorded AvData frame in a media-data request.
     */
    public SendMediaDataRequest setupAudioDataRequest(AvData audioRecordData) {
        SendMediaDataRequest request = new SendMediaDataRequest();
        request.setData(audioRecordData);
        return request;
    }

    //***********************Dispatch Message******************************************************************
    public void talk(UniqueId uniqueId, Device device, VelravikPlayer player) {
        // Without a device nothing is reported, not even STARTING.
        if (device == null) {
            return;
        }

        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTING);

        // Channel choice follows setupStartRequest: channel 1 for IPC devices, otherwise a channel
        // only when exactly one is selected.
        StartTalkBackRequest request = setupStartRequest(device, uniqueId);

        DisposableObserver<StartTalkBackResponse> subscriber = new DisposableObserver<StartTalkBackResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure removes the LIVE_TALKBACK watch and stops the recorder, so no
                // recording is left running after a failed start.
                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);

                boolean isCmdError = e instanceof BaseCmdResponse;
                // Only a command error with code 20181 becomes TALK_ALREADY; every other
                // throwable, including ones that are not BaseCmdResponse, gives START_FAIL.
                if (isCmdError && ((BaseCmdResponse) e).getCode() == 20181) {
                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.TALK_ALREADY);
                } else {
                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
                }

                AudioControlManager.get().stopAudioRecord();
                LogUtil.s(TAG, "talk controller command failed errCode = " +
                        (isCmdError ? ((BaseCmdResponse) e).getCode() : -1));
            }

            @Override
            public void onNext(StartTalkBackResponse response) {
                // Recording starts only after the device accepts talkback, at the device's record
                // sample rate, mono 16-bit PCM, and STARTED is reported after the recorder has
                // started.
                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);

                AudioControlManager.get().startAudioRecord(device, device.getAudioRecordSampleRate(),
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTED);
                LogUtil.s(TAG, "start talk controller command success");
            }

        };

        // The observer is created locally and not stored, so nothing here keeps a handle to cancel
        // the request.
        getCommand().startTalkBack(setupCmdDeviceInfo(device, true), request)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * With success true no stop command is sent and STOPPED follows STOPPING at once.
     * nochangeState true stops the recorder and removes the watch before the command. With false,
     * that teardown waits for the device to confirm the stop.
     */
    public void stopTalk(UniqueId uniqueId, Device device, boolean success, boolean nochangeState) {
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPING);

        // Immediate teardown: the recorder stays stopped even if the stop command later fails.
        if (nochangeState) {
            AudioControlManager.get().stopAudioRecord();
            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        }

        if (!success) {
            final boolean finalNochangeState = nochangeState;
            StopTalkBackRequest request = setupStopTalkBackRequest(device, uniqueId);
            getCommand().stopTalkBack(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .delay(20, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                            // Only with nochangeState false are the recorder and watch released
                            // here, once the device has confirmed.
                            if (!finalNochangeState) {
                                AudioControlManager.get().stopAudioRecord();
                                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            }
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                            LogUtil.s(TAG, "stop talk controller command success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            int errCode = throwable instanceof BaseCmdResponse ? ((BaseCmdResponse) throwable).getCode() : -1;
                            // The local side was already torn down before the command, so a failed
                            // command is still reported as STOPPED.
                            if (finalNochangeState) {
                                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                                LogUtil.s(TAG, "stopTalk controller command failed errCode = " + errCode + " propagate STOPPED");
                            } else {
                                // If the listener throws one of the three caught exception types
                                // while handling STOP_FAIL, STOPPED is reported instead; any other
                                // exception is not caught here.
                                try {
                                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
                                    LogUtil.s(TAG, "stopTalk controller command failed errCode = " + errCode + " propagate STOP_FAIL");
                                } catch (IllegalStateException e) {
                                    LogUtil.e("AudioRecord", "stopTalk IllegalStateException ");
                                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                                } catch (NullPointerException e) {
                                    LogUtil.e("AudioRecord", "stopTalk NullPointerException ");
                                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                                } catch (IllegalThreadStateException e) {
                                    LogUtil.e("AudioRecord", "stopTalk IllegalThreadStateException ");
                                    mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                                }
                            }
                        }
                    });

        } else {
            // With success true and nochangeState false, this method leaves the recorder and the
            // LIVE_TALKBACK watch as they were.
            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
        }
    }

    /**
     * The dispatcher callback is registered before the command is sent, so it is already in place
     * when the response arrives. The track, the LIVE_AUDIO watch and the PCM data callback are set
     * up only after the device accepts.
     */
    public void startDanaAudio(UniqueId uniqueId, Device device, VelravikPlayer player) {
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTING);

        registerAudioCallback(device, player);

        StartAudioRequest request = setupStartAudioRequest(uniqueId, device);
        // retry(2) resubscribes after an error up to two more times, so the start command is tried
        // at most three times before onError runs.
        getCommand().startAudio(setupCmdDeviceInfo(device, true), request)
                .subscribeOn(Schedulers.io())
                .retry(2)
                .subscribe(new DisposableObserver<StartAudioResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure reverses every step startDanaAudio can have taken: the watch,
                        // the dispatcher callback and the audio track.
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);

                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);

                        unregisterAudioCallback(device);

                        AudioControlManager.get().stopAudioTrack();
                        LogUtil.s(TAG, "startDanaAudio controller command errCode = " +
                                (e instanceof BaseCmdResponse ? ((BaseCmdResponse) e).getCode() : -1));
                    }

                    @Override
                    public void onNext(StartAudioResponse response) {
                        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);

                        // The track uses the device's track sample rate.
                        // setDanaAudioPlayerCallback reads the same rate again from DeviceCache,
                        // with 16000 as the fallback.
                        AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(),
                                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
                        LogUtil.s(TAG, "start audio controller command success");
                    }
                });
    }

    /**
     * Looks up the LIVE_VIDEO raw-data callback for this device from DevicePlayHelper and adds it
     * to the dispatcher under the device id; a null device is ignored.
     */
    public void registerAudioCallback(Device device, VelravikPlayer player) {
        if (device == null) {
            return;
        }

        getAudioDispatcher().register(device.getDeviceId(), DevicePlayHelper.getInstance().
                getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    /**
     * Looks up the callback the same way registerAudioCallback does and removes it from the
     * dispatcher.
     */
    public void unregisterAudioCallback(Device device) {
        if (device == null) {
            return;
        }

        getAudioDispatcher().unregister(device.getDeviceId(), DevicePlayHelper.getInstance().
                getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    /**
     * Local playback is torn down before any command is sent: the LIVE_AUDIO watch is removed,
     * releaseAudio runs and every dispatcher callback is cleared. releaseAudio itself reports
     * STOPPED and then IDLE, so the listener sees STOPPING, STOPPED, IDLE and then, when a command
     * is sent, STOPPED or STOP_FAIL.
     */
    public void stopDanaAudio(UniqueId uniqueId, Device device, VelravikPlayer player, boolean success, boolean nochangeState) {
        if (device == null) {
            return;
        }

        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPING);

        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);

        releaseAudio(Category.LIVE_VIDEO, device.getDeviceId(), uniqueId, player);

        // Clears all dispatcher callbacks under this device id, not only one looked up by
        // category.
        getAudioDispatcher().unregisterAll(device.getDeviceId());
        // With success true no stop command is sent and STOPPED is reported directly.
        if (!success) {
            final boolean finalNochangeState = nochangeState;
            StopAudioRequest request = setupStopAudioRequest(uniqueId, device);
            getCommand().stopAudio(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                            LogUtil.s(TAG, "stop audio controller command success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // With nochangeState true the failure is still reported as STOPPED and
                            // playback stays torn down.
                            if (finalNochangeState) {
                                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                            } else {
                                // On failure with nochangeState false, the dispatcher callback,
                                // watch, track and data callback are restored so playback continues.
                                registerAudioCallback(device, player);
                                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                                AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                                // STOP_FAIL is reported only after playback has been restored.
                                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
                            }
                            LogUtil.s(TAG, "stop audio controller command failed code = " +
                                    (throwable instanceof BaseCmdResponse ? ((BaseCmdResponse) throwable).getCode() : -1));
                        }
                    });
        } else {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        }
    }

    /**
     * Passes a null data callback with sample rate 0 to DevicePlayHelper for this category and
     * device, then stops the shared track. STOPPED is reported before this work and IDLE after it.
     */
    public void releaseAudio(final Category category, final String deviceId, final UniqueId uniqueId, VelravikPlayer player) {
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, null);

        AudioControlManager.get().stopAudioTrack();
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Each call builds a new callback, so a partial frame held by an earlier callback is
     * discarded. The sample rate comes from the cached device, or 16000 when the id is not in
     * DeviceCache.
     */
    public void setDanaAudioPlayerCallback(Category category, String deviceId, VelravikPlayer player) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        int sampleRate = (device != null ? device.getAudioTrackSampleRate() : 16000);
        DevicePlayHelper.getInstance().insertAudioDataCallback(
                category,
                deviceId,
                sampleRate,
                new OnAudioDataCallback() {
                    byte [] data;

                    // Scratch space for one full 160-byte frame copied straight from a received
                    // buffer. byteBuffer wraps this same array, so bytes copied in are the ones
                    // read out as samples.
                    private byte[] apmData = new byte[320/2];
                    // Holds a frame assembled across calls; tempOffset counts its valid bytes and
                    // stays between 0 and 159 between calls. tempBuffer wraps this array.
                    private byte[] tempData = new byte[320/2];

                    private int tempOffset = 0;

                    private int dataOffset = 0;
                    private ByteBuffer byteBuffer = ByteBuffer.wrap(apmData);
                    private ByteBuffer tempBuffer = ByteBuffer.wrap(tempData);
                    // Shared playback queue: a buffer is taken with producerGet, filled from 160
                    // frame bytes read as little-endian 16-bit samples, and returned with
                    // producerPut. At most 80 samples fit, so queue buffers must not be longer
                    // than that.
                    private SyncQueue<short[]> recvDataSyncQueue = AudioControlManager.get().getQueue();
                    @Override
                    public void onRecieve(String s, String s2, MsgType msgType, AvData avData) {
                        data = avData.getData();
                        // A message without data is ignored and leaves any parked bytes in place.
                        if (data != null) {
                            processData(data, 0);
                        }
                    }

                    // Splits the PCM stream into 160-byte frames; leftover bytes are kept in tempData for the next call
                    private void processData(byte[] data, int offset){
                        // count is the number of full frames after offset and last is the number
                        // of trailing bytes. Example: with tempOffset 0 and 400 bytes, count is 2
                        // and last is 80, so two frames go out and 80 bytes are parked. For the
                        // next 400 bytes, the first 80 complete the parked frame, then the
                        // recursion at offset 80 gets count 2 and last 0 and sends bytes 80 to
                        // 399.
                        final int count = (data.length - offset)/(320/2);
                        final int last = (data.length - offset)%(320/2);
                        short[] out;
                        if (last == 0) {
                            if (tempOffset > 0){
                                int tempRemain = 320/2 - tempOffset;
                                // tempRemain is capped by the buffer length. Example: with
                                // tempOffset 100 and a 30-byte buffer, 30 bytes are appended,
                                // tempOffset becomes 130 and nothing is sent yet.
                                if (tempRemain > data.length){
                                    tempRemain = data.length;
                                }
                                System.arraycopy(data, 0, tempData, tempOffset, tempRemain);
                                if (tempOffset + tempRemain < 320/2) {
                                    tempOffset += tempRemain;
                                    return;
                                }
                                // When producerGet returns null the assembled frame is dropped,
                                // but tempOffset is still reset below.
                                out = recvDataSyncQueue.producerGet(150L);
                                if (out != null){
                                    tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
                                    recvDataSyncQueue.producerPut(out);
                                }
                                // tempOffset + tempRemain is exactly 160 at this point, so
                                // tempOffset becomes 0. The recursive call then handles data from
                                // tempRemain onward without entering this branch again.
                                tempOffset = (tempOffset+tempRemain)%(320/2);
                                processData(data, tempRemain);
                                return;
                            }
                            // Frames start at offset; the queue is asked once per frame, and a
                            // null buffer skips only that frame.
                            for (int i=0; i<count; i++){
                                out = recvDataSyncQueue.producerGet(150L);
                                if (out != null) {
                                    System.arraycopy(data, i*320/2 + offset, apmData, 0, apmData.length);
                                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
                                    recvDataSyncQueue.producerPut(out);
                                }
                            }
                        } else {
                            // Completes a parked frame exactly as the other branch does; the split
                            // by last matters only once tempOffset is 0.
                            if (tempOffset > 0){
                                int tempRemain = 320/2 - tempOffset;
                                if (tempRemain > data.length){
                                    tempRemain = data.length;
                                }
                                System.arraycopy(data, 0, tempData, tempOffset, tempRemain);
                                if (tempOffset + tempRemain < 320/2) {
                                    tempOffset += tempRemain;
                                    return;
                                }
                                out = recvDataSyncQueue.producerGet(150L);
                                if (out != null){
                                    tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
                                    recvDataSyncQueue.producerPut(out);
                                }
                                tempOffset = (tempOffset+tempRemain)%(320/2);
                                processData(data, tempRemain);
                                return;
                            }
                            for (int i=0; i<count; i++){
                                out = recvDataSyncQueue.producerGet(150L);
                                if (out != null){
                                    System.arraycopy(data, i*320/2 + offset, apmData, 0, apmData.length);
                                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
                                    recvDataSyncQueue.producerPut(out);
                                }
                            }

                            // Reached only with tempOffset 0, so the last trailing bytes are
                            // parked at the start of tempData and tempOffset becomes last.
                            System.arraycopy(data, offset+count*320/2, tempData, tempOffset, last);
                            tempOffset = last;
                        }
                    }
                }
        );
    }

    /**
     * IPC devices use channel 1. Otherwise the channel is the first entry of a ChannelNumber or
     * the first entry of the first row of a MultiChannelNumber. Any other UniqueId leaves ch_no
     * unset.
     */
    public StopAudioRequest setupStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest request = new StopAudioRequest();
        if (DeviceHelper.isIpc(device)) {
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
     * Picks the channel the same way setupStopAudioRequest does.
     */
    public StartAudioRequest setupStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest request = new StartAudioRequest();
        if (DeviceHelper.isIpc(device)) {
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
     * Picks the channel the same way setupStopAudioRequest does.
     */
    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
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
     * Unlike the other request builders, a non-IPC channel is set only when the id holds exactly
     * one entry. For example, ChannelNumber {3, 5} leaves ch_no unset here, while
     * setupStopTalkBackRequest would use 3.
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        StartTalkBackRequest request = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else {
            if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] indexList = (int[]) uniqueId.getUniqueId();
                if (indexList.length == 1)
                    request.setCh_no(indexList[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] indexList = (int[][]) uniqueId.getUniqueId();
                if (indexList.length == 1)
                    request.setCh_no(indexList[0][0]);
            }
        }
        return request;
    }

    public void setSilence(boolean isSilence) {
        AudioControlManager.get().setMute(isSilence);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        AudioControlManager.get().setRecordCallback(recordCallback);
    }

    /**
     * Passes tempo, rate and the enable flag unchanged to the shared manager.
     */
    public void soundTounch(float tempo, float rate, boolean use) {
        AudioControlManager.get().startAudioSoundTounch(tempo, rate, use);
    }
}
