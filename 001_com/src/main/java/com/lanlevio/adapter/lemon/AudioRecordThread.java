/*
 * Runs a capture loop on its own thread that reads PCM from an AudioRecord, cleans it, and
 * delivers each 640-byte frame to a device through the SDK, to an optional listener, to recording
 * record managers and, when saving, to a file. startWork sets running and starts the thread;
 * stopWork clears running and joins, after which run releases the processors and the recorder. In
 * file mode, samples go through SoundTouch for tempo and pitch, and its callback re-chunks the
 * output into 640-byte frames in processSamples before the same cleaning and send steps. Setters
 * called from other threads change volatile flags that the loop reads on each iteration.
 */
package com.lanlevio.adapter.lemon;

import android.media.AudioRecord;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.audio.AecMobile;
import com.garviza.libplayer3.audio.HowlingSuppression;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.util.SoundTouch;
import com.velravik.sdk.utils.device.ProductFeature;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Triple;

import okhttp3.internal.Util;

public class AudioRecordThread extends Thread{
    public static final String TAG = "AudioRecordThread";
    public AudioRecord audioRecord;
    /**
     * Loop condition for run; set by startWork, cleared by stopWork or by run itself after a short
     * read.
     */
    public volatile boolean running;
    public AudioDataListener dataListener;
    public String deviceId;
    public SoundTouch soundTouch;
    public AecMobile aecProcessor = null;
    public volatile boolean fileMode = false;
    public volatile float tempo = 1.0F;
    public volatile float pitchSemiTones = -0.318F;
    /**
     * Managers that receive three-frame batches; when null or empty, accumulateFrames falls back
     * to defaultRecordManager.
     */
    public List<RecodeManagerWrapper> recordManagers;
    public final RecodeManagerWrapper defaultRecordManager;
    /**
     * While true, frames are written to outputStream and are not sent to the device.
     */
    public volatile boolean saveEnabled;
    public FileOutputStream outputStream;
    public volatile String savePath;
    /**
     * Static, so the scale applies to every instance at once; turned on through setVolumeScale.
     */
    public static volatile boolean volumeScaleEnabled = false;
    public static volatile double volumeScale = 1.0;

    private static final int PENDING_SIZE = 80;
    /**
     * Carries fewer than 80 trailing samples from one SoundTouch callback to the next;
     * pendingCount says how many are valid.
     */
    public final short[] pendingSamples = new short[PENDING_SIZE];
    public int pendingCount = 0;
    public volatile boolean sendDisabled = false;
    /**
     * Read once when run builds its AvData, so a change after the thread starts does not reach
     * that loop.
     */
    public DataCode dataCode = DataCode.PCM;
    public ConnectWay connectWay;
    /**
     * When enabled is false or fastReply is true, run still reads from the recorder but discards
     * the data.
     */
    public boolean enabled;
    public volatile boolean fastReply;

    /**
     * Decodes little-endian 16-bit samples: bytes {0x34, 0x12} give 0x1234. The low byte is masked
     * so its sign is dropped, the high byte keeps the sign, and an odd trailing byte is ignored.
     */
    public static short[] bytesToShorts(byte[] bytes) {
        int i = 0;
        int length = bytes.length / 2;
        short[] shorts = new short[length];
        while (i < length) {
            shorts[i] = (short) ((bytes[i * 2] & 255) | (bytes[(i * 2) + 1] << 8));
            i++;
        }
        return shorts;
    }

    /**
     * Sets both static fields, so scaling turns on for all instances together.
     */
    public static void setVolumeScale(double scale) {
        volumeScale = scale;
        volumeScaleEnabled = true;
    }

    /**
     * Cleans pcm in place in a fixed order: echo cancellation, then noise suppression/AGC, then
     * howling suppression. Any stage that is null is skipped.
     */
    public final void processBuffer(byte[] pcm, Triple<NsAgcProcessor, PcmProcessBuffer, HowlingSuppression> triple) {
        NsAgcProcessor nsAgcProcessor = triple.getFirst();
        PcmProcessBuffer pcmProcessBuffer = triple.getSecond();
        HowlingSuppression howlingSuppression = triple.getThird();
        // The AEC output replaces pcm only when non-null; on an exception the error is logged and
        // pcm goes on unchanged to the next stages. The sample count passed is pcm.length / 2, so
        // 320 for a 640-byte frame.
        if (this.aecProcessor != null) {
            try {
                short length = (short) (pcm.length / 2);
                byte[] aecOutput = this.aecProcessor.processNearend(pcm, null, length, (short) 160);
                if (aecOutput != null) {
                    System.arraycopy(aecOutput, 0, pcm, 0, pcm.length);
                }
            } catch (Exception e) {
                Log.e("player3/aecm", "processS16le error: " + e.getMessage());
            }
        }
        // pcmProcessBuffer must be non-null whenever nsAgcProcessor is set; it feeds the processor
        // fixed-size sample batches and writes the results back into pcm.
        if (nsAgcProcessor != null) {
            pcmProcessBuffer.processInPlace(pcm, new SampleProcessor() {
                @Override
                public short[] processShorts(short[] samples) {
                    return nsAgcProcessor.process(samples);
                }
            });
        }
        if (howlingSuppression != null) {
            howlingSuppression.processBytes(pcm);
        }
    }

    /**
     * Returns a new array and leaves the input unchanged. Each little-endian 16-bit sample is
     * scaled and clamped.
     */
    public final byte[] scaleBytes(double scale, byte[] pcm) {
        int length = pcm.length;
        byte[] scaledPcm = new byte[pcm.length];
        // An odd trailing byte is not copied and stays zero in the result.
        for (int i = 0; i + 1 < length; i += 2) {
            // Rebuilds the signed sample, multiplies and truncates toward zero; with scale 2.0 a
            // sample of 20000 gives 40000, which is clamped to 32767.
            int scaled = (int) ((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8)) * scale);
            if (scaled <= -32768) {
                scaled = -32768;
            } else if (scaled >= 32767) {
                scaled = 32767;
            }
            scaledPcm[i] = (byte) scaled;
            scaledPcm[i + 1] = (byte) (scaled >> 8);
        }
        return scaledPcm;
    }

    /**
     * Called from the SoundTouch callback with its output samples. Every buffer argument comes
     * from run and is reused on each call, so frame and frameSlot keep their state between calls.
     */
    public final void processSamples(int newCount, short[] newSamples, short[] chunkSamples, ByteBuffer byteBuffer, byte[] chunkBytes, byte[] frame, int[] frameSlot, AvData avData, SendMediaDataRequest sendMediaDataRequest, Triple<NsAgcProcessor, PcmProcessBuffer, HowlingSuppression> triple) {
        short[] allSamples;
        int pending = this.pendingCount;
        int total = newCount + pending;
        // Prepends samples left from the previous call. Example: 30 pending plus 200 new gives
        // 230, so two 80-sample chunks are taken and 70 are kept again.
        if (pending > 0) {
            short[] joinedSamples = new short[total];
            System.arraycopy(this.pendingSamples, 0, joinedSamples, 0, pending);
            System.arraycopy(newSamples, 0, joinedSamples, this.pendingCount, newCount);
            this.pendingCount = 0;
            allSamples = joinedSamples;
        } else {
            allSamples = newSamples;
        }
        int chunkCount = total / PENDING_SIZE;
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            System.arraycopy(allSamples, chunk * PENDING_SIZE, chunkSamples, 0, PENDING_SIZE);
            // byteBuffer wraps chunkBytes and its position stays 0, so each new short view writes
            // the 80 samples as 160 little-endian bytes into chunkBytes.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(chunkSamples);
            // Each chunk fills slot frameSlot[0] of frame. Four slots of 160 bytes make one
            // 640-byte frame.
            System.arraycopy(chunkBytes, 0, frame, frameSlot[0] * 160, 160);
            // Once the fourth slot is filled the frame is complete: it is cleaned, optionally
            // scaled, sent unless sending is disabled or saving is on, and passed to the listener.
            // This path neither saves to file nor feeds record managers.
            if (frameSlot[0] < 3) {
                frameSlot[0] = frameSlot[0] + 1;
            } else {
                frameSlot[0] = 0;
                processBuffer(frame, triple);
                avData.setData(volumeScaleEnabled ? scaleBytes(volumeScale, frame) : frame);
                avData.setSize(frame.length);
                sendMediaDataRequest.setData(avData);
                if (!this.sendDisabled && !this.saveEnabled) {
                    SdkManager.get().command().sendMediaDataDirect(buildDeviceInfo(this.deviceId), sendMediaDataRequest);
                }
                if (this.dataListener != null) {
                    this.dataListener.onAudioData(frame, frame.length);
                }
            }
        }
        // leftover is below 80, so it always fits in pendingSamples.
        int leftover = total % PENDING_SIZE;
        if (leftover > 0) {
            System.arraycopy(allSamples, chunkCount * PENDING_SIZE, this.pendingSamples, 0, leftover);
            this.pendingCount = leftover;
        }
    }

    /**
     * On failure the error is logged and outputStream keeps its previous value, which
     * isReadyToSave then reflects.
     */
    public final void openOutputFile() {
        try {
            this.outputStream = new FileOutputStream(this.savePath);
        } catch (Exception e) {
            Log.e(TAG, "initFileOutputStream:Exception " + e);
        }
    }

    /**
     * Appends one frame at slot frameCount of sharedFrames and returns the updated count, which
     * the caller must pass back next time. When count 2 becomes 3, the 1920 bytes are handed on
     * and the count resets to 0. Three times pcm.length must fit in sharedFrames.
     */
    public int accumulateFrames(byte[] pcm, byte[] sharedFrames, int frameCount) {
        if (recordManagers == null || recordManagers.isEmpty()) {
            // With no registered managers, frames accumulate only while the default manager is
            // recording; otherwise frameCount comes back unchanged.
            if (defaultRecordManager != null && defaultRecordManager.isRecordRunning()) {
                System.arraycopy(pcm, 0, sharedFrames, frameCount * pcm.length, pcm.length);
                if (++frameCount >= 3) {
                    frameCount = 0;
                    defaultRecordManager.putMicData(Arrays.copyOf(sharedFrames, sharedFrames.length), sharedFrames.length);
                }
            }
        } else {
            // With registered managers, frames always accumulate, and each batch goes only to
            // managers recording at that moment.
            System.arraycopy(pcm, 0, sharedFrames, frameCount * pcm.length, pcm.length);
            if (++frameCount >= 3) {
                frameCount = 0;
                for (RecodeManagerWrapper rm : recordManagers) {
                    if (rm.isRecordRunning()) {
                        // Each manager gets its own copy, because sharedFrames is overwritten by
                        // the next frames.
                        rm.putMicData(Arrays.copyOf(sharedFrames, sharedFrames.length), sharedFrames.length);
                    }
                }
            }
        }
        return frameCount;
    }

    /**
     * Replaces the registered list with the given managers; managers must not be null, and an
     * empty list restores the default-manager path.
     */
    public void registerRecordManagers(List<RecodeManagerWrapper> managers) {
        Log.i(TAG, "registerRecordManagers " + managers.size());
        if (recordManagers == null) {
            recordManagers = new ArrayList<>();
        }
        recordManagers.clear();
        recordManagers.addAll(managers);
    }

    /**
     * Write errors are logged, not thrown, so the capture loop keeps running; writes are skipped
     * while outputStream is null.
     */
    public final void saveShortPcm(short[] shortArray) {
        try {
            byte[] pcmBytes = ShortArrayUtil.toBytes(shortArray);
            if (this.outputStream != null) {
                this.outputStream.write(pcmBytes);
            }
        } catch (Exception e) {
            Log.e(TAG, "saveAudio2File:Exception " + e);
        }
    }

    public final void savePcmBytes(byte[] bytes) {
        try {
            if (this.outputStream != null) {
                this.outputStream.write(bytes);
            }
        } catch (Exception e) {
            Log.e(TAG, "saveAudio2PcmFile: Exception " + e);
        }
    }

    public void setFastReply(boolean fastReply) {
        Log.i(TAG, "setFastReplyState -> " + fastReply);
        this.fastReply = fastReply;
    }

    /**
     * The flags are set before the stream opens, so run may reach its save step first; those
     * writes are skipped until outputStream exists.
     */
    public void startSaving(boolean save, String path) {
        this.saveEnabled = save;
        this.savePath = path;
        openOutputFile();
    }

    /**
     * Configures SoundTouch with the starting tempo and pitch and captures the default record
     * manager once; the thread is not started here.
     */
    public AudioRecordThread(AudioRecord audioRecord) {
        this.aecProcessor = null;
        this.fileMode = false;
        this.tempo = 1.0F;
        this.pitchSemiTones = -0.318F;
        this.pendingCount = 0;
        this.sendDisabled = false;
        this.dataCode = DataCode.PCM;
        this.connectWay = ConnectWay.AUDIO;
        this.enabled = true;
        this.fastReply = false;
        Log.d(TAG, "<init>, record=" + (audioRecord == null ? "null" : Integer.valueOf(audioRecord.hashCode())));
        this.audioRecord = audioRecord;
        this.soundTouch = new SoundTouch();
        this.soundTouch.setTempo(tempo);
        this.soundTouch.setPitchSemiTones(this.pitchSemiTones);
        this.defaultRecordManager = RecodeManagerWrapper.getInstance();
    }

    @Override
    public void run() {
        // Android priority -19 is the urgent-audio level, placing capture above normal threads.
        android.os.Process.setThreadPriority(-19);

        NsAgcProcessor nsAgcUtil = null;
        HowlingSuppression howlingSuppression = null;
        // Howling suppression is created unless the preference is set false, and closed after the
        // loop.
        if (AppPrefsUtil.getBoolean("com.garviza.pref.hsc.enable", true)) {
            Log.w(TAG, "HowlingSuppression is enabled");
            howlingSuppression = new HowlingSuppression(1, 16000);
            HowlingSuppressionRegistry.register(howlingSuppression);
            howlingSuppression.setEnableLogging(true);
        }
        // These buffers live for the whole run and are shared with processSamples through the
        // SoundTouch callback, so they are not reallocated per call.
        final short[] chunkSamples = new short[PENDING_SIZE];
        final short[] fileSamples = new short[4096];
        final byte[] chunkBytes = new byte[160];
        final ByteBuffer byteBufferWrap = ByteBuffer.wrap(chunkBytes);
        // frame holds one 640-byte frame. frames holds three frames for accumulateFrames.
        byte[] frame = new byte[640];
        byte[] frames = new byte[1920];
        AvData avData = new AvData();
        avData.setData_type(DataType.AUDIO_DATA);
        avData.setData_code(this.dataCode);
        avData.setCh_no(1);
        final SendMediaDataRequest sendMediaDataRequest = new SendMediaDataRequest();
        final int[] frameSlot = {0};
        // Noise suppression and AGC exist only when the preference allows and ProductFeature is
        // available; otherwise the triple holds null and processBuffer skips that stage.
        if (AppPrefsUtil.getBoolean("ns_agc", true)) {
            ProductFeature productFeatureGet = ProductFeature.get();
            if (productFeatureGet == null) {
                Log.d(TAG, "run: productFeature is null !!! set nsAgcUtil = null");
            } else {
                boolean enableAgcOnTalkRecording = productFeatureGet.isEnableAgcOnTalkRecording();
                Log.w(TAG, "using agc, init ns, enable agc: " + enableAgcOnTalkRecording);
                NsAgcProcessor nsAgcProcessor = new NsAgcProcessor();
                nsAgcProcessor.init(2, (short) 6, (short) 9, enableAgcOnTalkRecording);
                nsAgcUtil = nsAgcProcessor;
            }
        } else {
            Log.i(TAG, "agc close");
        }
        // 640-byte frames are processed in 160-sample batches, so two batches per frame.
        PcmProcessBuffer processBuffer = new PcmProcessBuffer(640, 160);
        final Triple<NsAgcProcessor, PcmProcessBuffer, HowlingSuppression> triple = new Triple<>(nsAgcUtil, processBuffer, howlingSuppression);
        SoundTouch.OnCallBackBufferListener onCallBackBufferListener = new SoundTouch.OnCallBackBufferListener() {
            @Override
            public void onCallBackBuffer(int sampleCount, short[] samples) {
                AudioRecordThread.this.processSamples(sampleCount, samples, chunkSamples, byteBufferWrap, chunkBytes, frame, frameSlot, avData, sendMediaDataRequest, triple);
            }
        };
        this.soundTouch.setOnCallBackBufferListener(onCallBackBufferListener);
        int frameCount = 0;
        // Each iteration rechecks the volatile flags, so mode changes take effect on the next
        // read.
        while (this.running) {
            if (!this.enabled || this.fastReply) {
                // The recorder is still read and the frame dropped, so capture continues without
                // sending anything.
                this.audioRecord.read(frame, 0, frame.length);
            } else if (this.fileMode) {
                // SoundTouch gets only full 4096-sample reads; a short or failed read ends the
                // loop.
                int samplesRead = this.audioRecord.read(fileSamples, 0, fileSamples.length);
                if (samplesRead == fileSamples.length) {
                    this.soundTouch.toProcessFile(fileSamples, this.audioRecord.getSampleRate(), this.audioRecord.getChannelCount());
                } else {
                    Log.e(TAG, "read audio for soundTouch failed, bytesRead=" + samplesRead + ", recordingState=" + this.audioRecord.getRecordingState());
                    this.running = false;
                }
            } else {
                int bytesRead = this.audioRecord.read(frame, 0, frame.length);
                // Cleaning happens before the length check, so sends, record managers, file saves
                // and the listener all get the cleaned frame.
                processBuffer(frame, triple);
                if (bytesRead == frame.length) {
                    avData.setData(volumeScaleEnabled ? scaleBytes(volumeScale, frame) : frame);
                    avData.setSize(frame.length);
                    sendMediaDataRequest.setData(avData);
                    // Sending is skipped while saving to a file or while sending is disabled.
                    if (!this.sendDisabled && !this.saveEnabled) {
                        SdkManager.get().command().sendMediaDataDirect(buildDeviceInfo(this.deviceId), sendMediaDataRequest);
                    }
                    frameCount = accumulateFrames(frame, frames, frameCount);

                    if (this.saveEnabled && !TextUtils.isEmpty(this.savePath)) {
                        // A path containing .pcm gets the raw bytes; any other path goes through
                        // the short conversion.
                        if (this.savePath.contains(".pcm")) {
                            savePcmBytes(frame);
                        } else {
                            saveShortPcm(bytesToShorts(frame));
                        }
                    }

                    if (this.dataListener != null) {
                        this.dataListener.onAudioData(frame, frame.length);
                    }
                } else {
                    // A short or negative read ends the loop, which then releases every resource.
                    Log.e(TAG, "read audio failed, bytesRead=" + bytesRead + ", recordingState=" + this.audioRecord.getRecordingState());
                    this.running = false;
                }
            }
        }
        // Cleanup runs on this thread after the loop, so stopWork's join returns only once the
        // recorder is released.
        Log.d(TAG, "audio thread finished, release()");
        if (howlingSuppression != null) {
            howlingSuppression.close();
        }
        if (nsAgcUtil != null) {
            nsAgcUtil.release();
        }
        this.soundTouch.close();
        this.audioRecord.release();
    }

    /**
     * Builds a new descriptor on each send, so a changed connectWay applies from the next frame.
     */
    public CmdDeviceInfo buildDeviceInfo(String deviceId) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(deviceId);
        deviceInfo.setDevice_type(DeviceType.IPC);
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        deviceInfo.setConnectWay(this.connectWay);
        return deviceInfo;
    }

    /**
     * SoundTouch is updated at once; fileMode switches the loop's path on its next iteration.
     */
    public void setPlaybackParams(float tempo, float pitchSemiTones, boolean fileMode) {
        this.pitchSemiTones = pitchSemiTones;
        this.tempo = tempo;
        this.fileMode = fileMode;
        this.soundTouch.setTempo(this.tempo);
        this.soundTouch.setPitchSemiTones(this.pitchSemiTones);
    }

    /**
     * running is set before start so the loop condition holds when run begins. A Thread can be
     * started only once, so an instance cannot be restarted after stopWork.
     */
    public void startWork() {
        if (this.running) {
            Log.d(TAG, "startWork, already running");
        } else {
            Log.d(TAG, "startWork, starting");
            this.running = true;
            start();
        }
    }

    /**
     * Clears the flags first so run stops writing, then flushes and closes the stream; flush
     * errors are logged and the close still happens.
     */
    public final void stopFileOutput() {
        this.saveEnabled = false;
        this.savePath = "";
        try {
            if (this.outputStream != null) {
                this.outputStream.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, "stopFileOutputStream:Exception " + e);
        } finally {
            if (this.outputStream != null) {
                Util.closeQuietly(this.outputStream);
            }
        }
    }

    /**
     * Blocks the caller until run has finished and released its resources; the Throwable only puts
     * the caller's stack in the log.
     */
    public void stopWork() {
        if (!this.running) {
            Log.d(TAG, "stopWork already stopped");
            return;
        }
        Log.d(TAG, "stopWork stopping", new Throwable());
        this.running = false;
        try {
            join();
        } catch (InterruptedException e) {
            Log.w(TAG, "stopWork interrupted", e);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * True when not saving, or when saving with an open stream.
     */
    public boolean isReadyToSave() {
        return !this.saveEnabled || this.outputStream != null;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSendDisabled(boolean sendDisabled) {
        this.sendDisabled = sendDisabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDataListener(AudioDataListener audioDataListener) {
        this.dataListener = audioDataListener;
    }

    /**
     * A null argument is ignored and the current value kept.
     */
    public void setConnectWay(ConnectWay connectWay) {
        if (connectWay != null) {
            this.connectWay = connectWay;
        }
    }

    public void setDataCode(DataCode dataCode) {
        this.dataCode = dataCode;
    }

    /**
     * Reusable little-endian buffer that lets a short-based processor work in place on a byte
     * frame of at most byteLength bytes.
     */
    public static class PcmProcessBuffer {
        public final ByteBuffer buffer;
        public final ShortBuffer shortBuffer;
        public final short[] samples;

        public PcmProcessBuffer(int byteLength, int batchSamples) {
            Log.i(AudioRecordThread.TAG, "[PCMProcessBuffer] len: " + byteLength + ", process: " + batchSamples);
            this.buffer = ByteBuffer.wrap(new byte[byteLength]);
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.shortBuffer = this.buffer.asShortBuffer();
            this.samples = new short[batchSamples];
        }

        /**
         * Data longer than the buffer capacity overflows the put. Each batch is read, the position
         * reset to the mark, and the processor's result written over it, so the processor should
         * return as many shorts as it gets. Samples after the last full batch pass through
         * unchanged.
         */
        public void processInPlace(byte[] data, SampleProcessor processor) {
            this.buffer.clear();
            this.shortBuffer.clear();
            this.buffer.put(data);
            this.buffer.rewind();
            int shortCount = data.length / 2;
            int batchCount = shortCount / this.samples.length;
            for (int i = 0; i < batchCount; i++) {
                this.shortBuffer.mark();
                this.shortBuffer.get(this.samples);
                this.shortBuffer.reset();
                this.shortBuffer.put(processor.processShorts(this.samples));
            }
            // buffer's position is still 0 after the rewind, since writes went through
            // shortBuffer, so this copies the processed bytes back into data.
            this.buffer.get(data);
        }
    }

    /**
     * Takes one batch of samples and returns the processed batch, which processInPlace writes back
     * in its place.
     */
    public interface SampleProcessor {
        short[] processShorts(short[] samples);
    }
}
