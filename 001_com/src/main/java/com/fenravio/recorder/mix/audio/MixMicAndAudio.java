/*
 * Records microphone PCM alongside camera AAC frames, then after stop turns the camera audio into
 * PCM, mixes the microphone track into it, re-encodes the mix to AAC and muxes it into the
 * recorded MP4 in place. Capture runs in run() on a single-thread executor: camera frames arrive
 * through writeAacToLocalFile into two parallel queues and are drained to a file, while microphone
 * callbacks write either real or filler PCM. After stopMicRecordAndMixStreamAudio, each
 * post-processing stage runs on a private HandlerThread and hands off to the next by message codes
 * 3, 4, 5 and 7. mMixState tracks the stage (1 idle or failed, 2 recording, then 3, 4, 6, 7), is
 * reported to OnMixStateListener, and any failure goes through stopProcessForError.
 */
package com.fenravio.recorder.mix.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.garviza.foundation.logger.Log;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description 混音class
 * 流程：开始录制麦克风声音录制-》停止代码麦克风-》麦克风和音频混音-》混音结果pcm变为aac-》追加aac到MP4
 */
public class MixMicAndAudio extends Thread {

    private static final String TAG = "MixMicAndAudio";
    /**
     * Intermediate files of the pipeline, each resolved inside mStrOutputDir under these fixed
     * names.
     */
    private static final String FILE_NAME_CAMERA_AAC = "camServer.aac";
    private static final String FILE_NAME_CAMERA_PCM = "camServer.pcm";
    private static final String FILE_NAME_MIC_PCM = "micAudio.pcm";
    private static final String FILE_NAME_CAMERA_MIX_MIC_PCM = "mixAudioAndMic.pcm";
    private static final String FILE_NAME_CAMERA_MIX_MIC_AAC = "mixAudioAndMicResult.aac";

    private ExecutorService executorService;

    private String mStrOutputDir;
    /**
     * Read and written from the caller, capture, mic callback and handler threads; any value above
     * 1 counts as active (see isMixActivate), and 2 keeps the capture loop draining.
     */
    private volatile int mMixState = 1;
    /**
     * Set once any talking mic chunk is written; if still false at stop, decoding, mixing and
     * muxing are skipped.
     */
    private boolean mIsRecordOnce;
    /**
     * Filler chunk for non-talking periods, sized by the first silent callback and reused
     * afterwards.
     */
    private byte[] muteBytes;
    private String mStrOriginalMp4Path;
    private String mDeviceId;

    private File mCamAacFile;
    private File mCamAacToPcmFile;
    private File mMicCacheFile;
    private File mOutputMixPcmFile;
    private File mOutputMixAacResultFile;

    /**
     * Volatile because the stop and error paths close and null these streams while the capture
     * loop and mic callback may be writing to them.
     */
    private volatile FileOutputStream mCameraAacFOS;
    private volatile FileOutputStream mMicPcmFOS;

    /**
     * Filled in step by writeAacToLocalFile, one pts per frame; the pts queue outlives capture and
     * is handed to AACToPCM.decode.
     */
    private BlockingQueue<byte[]> mCamAacQueue;
    private LinkedBlockingQueue<Long> mCamPtsQueue;

    private MicRecorder mMicAudioRecorder;
    private OnMixStateListener mOnMixStateListener;

    /**
     * Lazily creates one single-thread executor; stopProcessForError shuts it down and nulls it,
     * so a later start gets a fresh one.
     */
    private synchronized ExecutorService executorService(){
        if (executorService == null){
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    private final Handler mHandler;

    {
        // Each instance starts its own HandlerThread; once its looper quits (on success, the
        // no-talk skip or an error), later messages are not delivered, so this instance cannot
        // drive the post-processing chain again.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each code names the step that follows the previous one: 3 decode, 4 mix, 5
                // encode, 7 mux.
                switch (msg.what) {
                    case 3:
                        changeAudioAacToPcm();
                        break;
                    case 4:
                        // mixPcm calls its listener synchronously on this thread, so the encode
                        // step is queued as message 5 instead of running inside the mix call.
                        mixAudioAndMicPcm(()->mHandler.sendEmptyMessage(5));
                        break;
                    case 5:
                        changeMixPcmToMixAac();
                        break;
                    case 7:
                        appendAacToMp4();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 开始录制麦克风声音
     */
    public synchronized void startMicRecorder(String strOutputDir, String strOriginalMp4Path,String deviceId,OnMixStateListener onMixStateListener) {
        mDeviceId = deviceId;
        mStrOriginalMp4Path = strOriginalMp4Path;
        mIsRecordOnce = false;
        mMixState = 2;
        mOnMixStateListener = onMixStateListener;
        if (mOnMixStateListener!=null){
            mOnMixStateListener.onMixStateChangeListener(2);
        }
        this.mStrOutputDir = strOutputDir;
        // A recorder left from an earlier start is reused; if opening the mic file fails,
        // mMicPcmFOS stays null and the callback's null check drops every mic chunk.
        if (mMicAudioRecorder == null) {
            this.mMicAudioRecorder = new MicRecorder();
            try {
                if (mMicPcmFOS==null){
                    mMicCacheFile = new File(mStrOutputDir, FILE_NAME_MIC_PCM);
                    mMicCacheFile.deleteOnExit();
                    mMicPcmFOS = new FileOutputStream(mMicCacheFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("MixMicAndAudio",  "Recorder output mic pcm file error : " + e.getMessage());
            }
        }
        // This Thread's run() executes as a task on the executor thread, not through
        // Thread.start().
        executorService().execute(this);
    }
    @Override
    public void run() {
        // Queues are created only here, so frames passed to writeAacToLocalFile before this point
        // are dropped by its null check.
        mCamAacQueue = new LinkedBlockingQueue<>();
        mCamPtsQueue = new LinkedBlockingQueue<>();
        try {
            // On FileNotFoundException the stream stays null and drained frames are discarded
            // instead of written.
            if (mCameraAacFOS == null){
                mCamAacFile = new File(mStrOutputDir, FILE_NAME_CAMERA_AAC);
                mCamAacFile.deleteOnExit();
                mCameraAacFOS = new FileOutputStream(mCamAacFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mMicAudioRecorder.startRecordAudio();
        mMicAudioRecorder.setOnReceiveMicPcmDataListener((int size, byte[] des)->{
            try {
                if (mMixState == 2 && mMicPcmFOS != null) {
                    // Silent periods still write a chunk of the same size, so the mic file grows
                    // by the same byte count whether or not the user talks and stays in step with
                    // capture time.
                    if (PlayStatusManger.getInstance().getPlayStatus(mDeviceId).isTalking()) {
                        mMicPcmFOS.write(des,0,size);
                        mIsRecordOnce = true;
                    } else {
                        if(muteBytes == null){
                            muteBytes = new byte[size];
                            for (int i = 0; i < size; i++) {
                                muteBytes[i] = 1;
                            }
                        }
                        mMicPcmFOS.write(muteBytes,0,size);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("MixMicAndAudio", "Recorder output mic pcm file error : " + e.getMessage());
            }
        });
        // Keeps draining after recording ends until the queue is empty; stopProcessForError nulls
        // the queue, which also ends the loop.
        while (mMixState == 2 || (mCamAacQueue!=null && mCamAacQueue.size() > 0)) {
            fetchMicDataInChildThreadInLoop();
            try {
                byte[] aacBytes = mCamAacQueue.poll();
                // Read into a local once because stop may null the field concurrently; a stream
                // closed between read and write shows up as the IOException logged below.
                FileOutputStream cameraAacFOS = mCameraAacFOS;
                if (aacBytes != null && cameraAacFOS!=null) {
                    cameraAacFOS.write(aacBytes);
                }
                // 队列为空时短暂休眠
                if (mCamAacQueue.size() == 0) {
                    SystemClock.sleep(10);
                }
            }catch (IOException e){
                Log.e("MixMicAndAudio","Recorder write aac file error,err msg:"+e.getMessage());
            }
        }
    }

    /**
     * 若MicRecorder有buffer则从MicRecorder获取
     */
    public void fetchMicDataInChildThreadInLoop() {
        if (mMixState <= 1) {
            return;
        }
        if (mMicAudioRecorder != null) {
            mMicAudioRecorder.getEachBufferSize();
        }
    }

    /* ------------------------------------录制结束，混合数据-------------------------------*/


    /**
     * 停止麦克风的录制，并且开始混音流程
     */
    public synchronized void stopMicRecordAndMixStreamAudio() {
        if (mMixState<=1){
            return;
        }
        // Pending camera frames are discarded rather than written before the camera file is
        // closed.
        if (mCamAacQueue!=null){
            mCamAacQueue.clear();
        }
        if (mMicAudioRecorder!=null){
            mMicAudioRecorder.stopRecordAudio();
            mMicAudioRecorder = null;
        }
        try {
            // Both files are flushed and closed before decoding and mixing read them; nulling them
            // also stops further writes from the capture loop and mic callback.
            if (mMicPcmFOS != null) {
                mMicPcmFOS.flush();
                mMicPcmFOS.close();
                mMicPcmFOS = null;
            }
            if (mCameraAacFOS != null) {
                mCameraAacFOS.flush();
                mCameraAacFOS.close();
                mCameraAacFOS = null;
            }
        } catch (IOException e) {
            Log.e("MixMicAndAudio", "stopMicRecordAndMixStreamAudio error-->" + e.getMessage());
            e.printStackTrace();
        }
        // Without any talking the mic track holds only filler, so the pts are dropped, state jumps
        // straight to 7 and the looper quits, leaving the MP4 untouched.
        if (mIsRecordOnce){
            mHandler.sendEmptyMessage(3);
        }else {
            // 无说话情况下不走合并流程
            if (mCamPtsQueue!=null){
                mCamPtsQueue.clear();
            }
            mMixState = 7;
            mHandler.getLooper().quitSafely();
            if (mOnMixStateListener!=null){
                mOnMixStateListener.onMixStateChangeListener(7);
            }
        }
    }

    /**
     * 将aac存储到本地文件处
     */
    public void writeAacToLocalFile(byte[] aacBytes, long pts) {
        if (mMixState <= 1) {
            return;
        }
        if (mCamPtsQueue == null || mCamAacQueue == null) {
            return;
        }
        try {
            // The pts is queued before its frame so both queues stay index-aligned; put never
            // blocks on these unbounded queues.
            mCamPtsQueue.put(pts);
            mCamAacQueue.put(aacBytes);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将摄像机aac转为pcm
     */
    private void changeAudioAacToPcm() {
        if (mMixState <= 1) {
            return;
        }
        if (mCamAacFile == null){
            return;
        }
        // Decodes the whole camera AAC file into camServer.pcm using the pts collected during
        // capture; start sets state 3, completion queues the mix step, and an error aborts.
        mCamAacToPcmFile = new File(mStrOutputDir, FILE_NAME_CAMERA_PCM);
        new AACToPCM(mCamAacFile.getAbsolutePath(), mCamAacToPcmFile.getAbsolutePath(), new AACToPCM.OnAacToPcmListener() {
            @Override
            public void onStart() {
                mMixState = 3;
                if (mOnMixStateListener!=null){
                    mOnMixStateListener.onMixStateChangeListener(3);
                }
            }

            @Override
            public void onComplete() {
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onError(int code, String msg) {
                stopProcessForError();
            }
        }).decode(mCamPtsQueue);
    }

    /**
     * 将摄像头声音以及mic声音在AAC转PCM完成后混合
     */
    private void mixAudioAndMicPcm(MultiAudioMixer.OnAudioMixListener listener) {
        if (mMixState <= 1) {
            return;
        }
        // Aborts if either PCM input is missing or an earlier error has already nulled the pts
        // queue.
        if (!mMicCacheFile.exists() || !mCamAacToPcmFile.exists() || mCamPtsQueue==null){
            stopProcessForError();
            return;
        }
        mMixState = 4;
        MultiAudioMixer multiAudioMixer = new MultiAudioMixer();
        multiAudioMixer.setOnAudioMixListener(listener);
        if (mOutputMixPcmFile==null){
            mOutputMixPcmFile = new File(mStrOutputDir, FILE_NAME_CAMERA_MIX_MIC_PCM);
            mOutputMixPcmFile.deleteOnExit();
        }
        try {
            // Camera PCM is the first input, so its length sets the output length; mic PCM is
            // summed into it.
            multiAudioMixer.mixPcm(mCamAacToPcmFile.getAbsolutePath(), mMicCacheFile.getAbsolutePath(), mOutputMixPcmFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            stopProcessForError();
        }
    }

    /**
     * 将混合后的pcm转换为AAC文件
     */
    private void changeMixPcmToMixAac() {
        if (mMixState <= 1) {
            return;
        }
        if (mOutputMixAacResultFile == null) {
            mOutputMixAacResultFile = new File(mStrOutputDir, FILE_NAME_CAMERA_MIX_MIC_AAC);
        }
        try {
            // Encodes the mixed PCM written by the previous step; on finish state becomes 6 and
            // the MP4 step is queued.
            PCMToAAC pcmToAAC = new PCMToAAC(mOutputMixPcmFile.getAbsolutePath(), mOutputMixAacResultFile.getAbsolutePath(), new PCMToAAC.OnReceiveAacResultListener() {
                @Override
                public void onPcmToAacFinish() {
                    mMixState = 6;
                    if (mOnMixStateListener!=null){
                        mOnMixStateListener.onMixStateChangeListener(6);
                    }
                    mHandler.sendEmptyMessage(7);
                }

                @Override
                public void onPcmToAacFail() {
                    stopProcessForError();
                }
            });
            pcmToAAC.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopProcessForError();
        }
    }

    private void appendAacToMp4() {
        // Works on a copy: the original is copied to _bak.mp4, the backup and mixed AAC are muxed
        // into _new.mp4, and only on success is the original replaced.
        File file = new File(mStrOriginalMp4Path);
        if (!file.exists()){
            stopProcessForError();
            return;
        }
        mMixState = 7;
        boolean isFileCopyFinish = false;
        try {
            isFileCopyFinish = FileUtils.fileCopy(mStrOriginalMp4Path, mStrOriginalMp4Path+"_bak.mp4");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MixMicAndAudio","file copy fail in append aac to mp4,err msg:"+e.getMessage());
            stopProcessForError();
        }
        // If the copy threw, stopProcessForError has already reset state to 1, so this check stops
        // it running twice; a copy that returns false without throwing still aborts here.
        if (!isFileCopyFinish){
            if (mMixState > 1){
                stopProcessForError();
            }
            return;
        }
        new MergeAacToMp4(new MergeAacToMp4.OnMergeAacToMp4() {
            @Override
            public void onMergeFinish() {
                // On success the looper quits, 7 is reported and state returns to 1 before the
                // files are swapped.
                mHandler.getLooper().quitSafely();
                if (mOnMixStateListener!=null){
                    mOnMixStateListener.onMixStateChangeListener(7);
                }
                mMixState = 1;
                FileUtils.deleteSingleFile(mStrOriginalMp4Path+"_bak.mp4");
                // The original is deleted before the rename, so the original path briefly does not
                // exist.
                FileUtils.deleteSingleFile(mStrOriginalMp4Path);
                FileUtils.renameFile(mStrOriginalMp4Path+"_new.mp4",mStrOriginalMp4Path);
            }

            @Override
            public void onMergeFail() {
                stopProcessForError();
                FileUtils.deleteSingleFile(mStrOriginalMp4Path+"_bak.mp4");
                FileUtils.deleteSingleFile(mStrOriginalMp4Path+"_new.mp4");
            }
        }).muxVideoAudio(mStrOriginalMp4Path+"_bak.mp4", mOutputMixAacResultFile.getAbsolutePath(),mStrOriginalMp4Path+"_new.mp4");
    }

    public boolean isMixActivate(){
        return mMixState > 1;
    }

    /**
     * Abort path: resetting to 1 and nulling the queues ends run()'s loop, quitting the looper
     * stops later stage messages, then both files are closed, the recorder stopped, the executor
     * shut down and onErrorToStop reported.
     */
    public synchronized void stopProcessForError(){
        mMixState = 1;
        if (mCamPtsQueue!=null){
            mCamPtsQueue.clear();
            mCamPtsQueue = null;
        }
        if (mCamAacQueue!=null){
            mCamAacQueue.clear();
            mCamAacQueue = null;
        }
        if (mHandler!=null){
            mHandler.getLooper().quitSafely();
        }
        try {
            if (mCameraAacFOS!=null){
                mCameraAacFOS.flush();
                mCameraAacFOS.close();
                mCameraAacFOS = null;
            }
            if (mMicPcmFOS!=null){
                mMicPcmFOS.flush();
                mMicPcmFOS.close();
                mMicPcmFOS = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mMicAudioRecorder!=null){
            mMicAudioRecorder.stopRecordAudio();
            mMicAudioRecorder = null;
        }
        if (executorService!=null){
            executorService.shutdown();
            executorService = null;
        }
        if (mOnMixStateListener!=null){
            mOnMixStateListener.onErrorToStop();
        }
    }

    public interface OnMixStateListener{
        void onMixStateChangeListener(int state);
        void onErrorToStop();
    }
}
