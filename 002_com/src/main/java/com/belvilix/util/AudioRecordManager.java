/*
 * Process-wide audio helper that plays recorded files, records the microphone to MP3, and adds WAV
 * headers to raw PCM. Playback goes playRecord → startPlayVoice on a MediaPlayer. The stored path
 * and listeners let focusChangeListener pause, duck, release or rebuild that player. Recording
 * needs init to set the folder first. startRecording then starts a worker that reads AudioRecord,
 * encodes with LAME and writes the file until stopRecord clears isRecording. The generation
 * counter and endSession keep an older worker from clearing a newer session's flag. The format
 * fields are public and shared, so the latest startRecording values also apply to PcmtoWav and the
 * inner thread classes.
 */
package com.belvilix.util;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.garviza.foundation.logger.Log;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final String DIR_NAME = "arm";
    MediaPlayer mediaPlayer;
    /**
     * True once the current player instance has been prepared. It is reset whenever a new
     * MediaPlayer is created, so startPlayVoice prepares each instance only once and can resume a
     * paused one with start alone.
     */
    boolean prepared = false;
    /**
     * The last file passed to playRecord. startPlayVoice reopens it when focus loss has released
     * and nulled the player.
     */
    String path;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * volatile so the double-checked lock in NewInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile AudioRecordManager mAudioRecordManager;
    private AudioRecordThread mAudioRecordThead;
    /**
     * 文件路径
     **/
    private File PcmFile = null;
    /**是否正在录音**/
    private boolean Recording = false;
    /**
     * Static folder set by init. startRecording builds every output path from it, so init has to
     * run before the first recording.
     */
    private static String AudioFolderFile;
    /**
     * 音频采样率
     **/
    public int SAMPLE_RATE_HERTZ = 16000;
    public int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecordPlayThead mAudioRecordPlayThead;
    public File getPcmFile() {
        return PcmFile;
    }

    public static AudioRecordManager NewInstance() {
        if (mAudioRecordManager == null) {
            synchronized (AudioRecordManager.class) {
                if (mAudioRecordManager == null) {
                    mAudioRecordManager = new AudioRecordManager();
                }
            }
        }
        return mAudioRecordManager;
    }

    /**
     * The listeners are kept so the audio focus handler can restart playback with them. An
     * IOException from setDataSource is printed and the player is released without playing.
     */
    public synchronized void playRecord(File file, MediaPlayer.OnErrorListener errorListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        this.path = file.getAbsolutePath();
        try {
            // Releasing any previous player first keeps only one MediaPlayer alive, so a new call
            // replaces playback that is still running.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            prepared = false;
            Log.e("zzq-playRecord", "path :" + path);
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        this.errorListener = errorListener;
        this.onCompletionListener = onCompletionListener;
        startPlayVoice(errorListener, onCompletionListener);
    }

    /**
     * A null player means focus loss or stopPlayRecord released it, so a fresh one is built from
     * path. Listeners and full volume are applied again on every call, which undoes the 0.1 duck
     * volume. A player that is already playing is left alone. After a transient pause the player
     * is still prepared, so start simply resumes it.
     */
    private void startPlayVoice(MediaPlayer.OnErrorListener errorListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            prepared = false;
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        }
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setLooping(false);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setVolume(1.0f, 1.0f);
        if (!mediaPlayer.isPlaying()) {
            try {
                if (!prepared) {
                    // prepare() is synchronous and blocks the caller until the file is ready.
                    mediaPlayer.prepare();
                    prepared = true;
                }
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("zzq-onAudioFocusChange", "onAudioFocusChange");
        }
    }

    /**
     * stop() is skipped when nothing is playing. The field is nulled in every case, so a later
     * AUDIOFOCUS_GAIN builds a new player from path.
     */
    public void stopPlayRecord() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * The format fields are overwritten before the thread starts. The file always gets an .mp3
     * suffix inside the folder set by init. Returns false without starting anything while a
     * recording runs; the flag itself is set before the new thread starts.
     */
    public synchronized boolean startRecording(String wavName,int channelConfig,int onFormat,int sampleRate){
        if (!isRecording) {
            SAMPLE_RATE_HERTZ = sampleRate;
            CHANNEL_CONFIG = channelConfig;
            AUDIO_FORMAT = onFormat;
            PcmFile = new File(AudioFolderFile +File.separator+wavName+".mp3");
            isRecording = true;
            // The worker keeps its own session number. If another start bumps generation, the old
            // loop sees the mismatch and exits, and its endSession will not clear the newer
            // session's flag.
            final int session = ++generation;
            Thread mRecordingThread = new Thread() {
                @Override
                public void run() {
                    startRecording(session);
                }
            };
            mRecordingThread.start();
            return true;
        }
        return false;
    }

    /**
     * volatile because the worker thread polls it in its loop while stopRecord writes it on
     * another thread.
     */
    volatile boolean isRecording = false;
    /**
     * Only changed inside the synchronized startRecording. It is volatile so that the worker's
     * loop check sees the new value.
     */
    private volatile int generation;
    /**
     * Runs on the recording thread until stopRecord clears isRecording, then flushes the encoder
     * so the last frames reach the file. A later start ends this session's loop too.
     */
    private void startRecording(int session) {
        // The recorder gets twice the platform minimum buffer, while each read asks for
        // bufferSizeInBytes samples into the short array.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HERTZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_HERTZ, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSizeInBytes * 2);

        // Sized for five seconds of stereo samples. At 16000 Hz that is 160000 shorts, and the MP3
        // buffer is 7200 + 160000*2*1.25 = 407200 bytes, which is ample for any one encode call.
        short[] buffer = new short[SAMPLE_RATE_HERTZ * 2 * 5];
        byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

        FileOutputStream os = null;
        try {
            // If the file cannot be opened, the recorder is released and endSession clears the
            // flag, so a new startRecording can proceed.
            os = new FileOutputStream(PcmFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            audioRecord.release();
            endSession(session);
            return;
        }
        // Output is mono at 8 kbps with input and output at the same rate, so LAME does not
        // resample. The encoder reads its rate from the fields as they stand when the thread
        // starts.
        LameBuilder builder = new LameBuilder().setInSampleRate(SAMPLE_RATE_HERTZ).setOutChannels(1).setOutBitrate(8).setOutSampleRate(SAMPLE_RATE_HERTZ);
        AndroidLame androidLame = builder.build();

        audioRecord.startRecording();
        int readSize = 0;
        while (isRecording && generation == session) {
            readSize = audioRecord.read(buffer, 0, bufferSizeInBytes);
            if (readSize > 0) {
                // The same buffer is passed as left and right input. Only positive results are
                // written, because 0 means the encoder is still buffering frames.
                int encResult = androidLame.encode(buffer, buffer, readSize, mp3buffer);
                if (encResult > 0) {
                    try {
                        os.write(mp3buffer, 0, encResult);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // flush drains the frames LAME still holds, so this must happen after the loop and before
        // the stream is closed.
        int flushResult = androidLame.flush(mp3buffer);
        if (flushResult > 0) {
            try {
                os.write(mp3buffer, 0, flushResult);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The recorder and encoder are released before endSession, so by the time a new session
        // can start this one has handed back the microphone.
        audioRecord.stop();
        audioRecord.release();
        androidLame.close();
        endSession(session);
    }

    /** Clears the flag only if no newer recording has started meanwhile. */
    private synchronized void endSession(int session) {
        if (generation == session) {
            isRecording = false;
        }
    }

    /**
     * 停止录音
     */
    public synchronized void stopRecord() {
        isRecording = false;
    }

    /**
     * APP 初始化调用，需要指定文件存储目录
     *
     * @param folder
     * @return
     */
    public static boolean init(String folder) {
        AudioFolderFile = folder;
        File destDir = new File(AudioFolderFile);
        if (!destDir.exists()) {
            boolean state = destDir.mkdirs();
            Log.d(TAG, "文件路径:" + AudioFolderFile + "创建结果:" + state);
        } else {
            Log.d(TAG, "文件路径:" + AudioFolderFile + "创建结果: 已存在");
            return true;
        }
        return false;
    }

    /**
     * 构造音频录制
     */
    private class AudioRecordThread extends Thread {
        /**
         * 缓冲区大小
         **/
        int BufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_HERTZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE_HERTZ, CHANNEL_CONFIG, AUDIO_FORMAT, BufferSize);

        AudioRecordThread() {
        }

        @Override
        public void run() {
            Log.d(TAG, "录制开始");
            byte[] tempBuffer = new byte[BufferSize];
            try {
                FileOutputStream fos = new FileOutputStream(PcmFile);
                mAudioRecord.startRecording();
                while (Recording && !isInterrupted()) {
                    int state = mAudioRecord.read(tempBuffer, 0, tempBuffer.length);
                    // Reads reporting ERROR_INVALID_OPERATION are skipped, and every other result
                    // is written and flushed right away.
                    if (AudioRecord.ERROR_INVALID_OPERATION != state) {
                        fos.write(tempBuffer, 0, state);
                        fos.flush();
                    }
                }
                mAudioRecord.stop();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Recording = false;
            Log.d(TAG, "录制结束");
        }
    }

    /**
     * 构造音频录播放
     */
    private class AudioRecordPlayThead extends Thread {

        /**
         * 写入数据
         */
        AudioTrack mAudioTrack;
        /**
         * 缓冲区大小
         **/
        int BufferSize;
        File autoFile;
        AudioRecordPlayThead(File autoFile) {
            this.setPriority(MAX_PRIORITY);
            this.autoFile = autoFile;
            BufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_HERTZ, AudioFormat.CHANNEL_OUT_MONO, AUDIO_FORMAT);
            mAudioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AUDIO_FORMAT)
                            .setSampleRate(SAMPLE_RATE_HERTZ)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(BufferSize)
                    .build();
        }

        @Override
        public void run() {
            Log.d(TAG, "播放开始");
            try {
                mAudioTrack.play();
                FileInputStream fileInputStream = new FileInputStream(autoFile);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;

                while ((n = fileInputStream.read(b)) != -1) {
                    byteArrayOutputStream.write(b, 0, n);
                }
                // For paths containing "msg" the write starts at byte 44, the size of the header
                // that generateWavFileHeader builds. Its length is the total minus 10240, so the
                // last 10240-44 bytes are not played. Other files are written whole, header bytes
                // included.
                if(autoFile.getAbsolutePath().contains("msg")){
                    Log.e("zzq-autoFile  true : ",autoFile.getAbsolutePath());
                    mAudioTrack.write(byteArrayOutputStream.toByteArray(), 44, byteArrayOutputStream.toByteArray().length -10240);
                }else {
                    Log.e("zzq-autoFile  false : ",autoFile.getAbsolutePath());
                    mAudioTrack.write(byteArrayOutputStream.toByteArray(),0, byteArrayOutputStream.toByteArray().length);
                }

                mAudioTrack.stop();
                mAudioTrack.release();
                fileInputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Recording = false;
            Log.d(TAG, "播放停止");
        }
    }


    /**
     * GAIN replays through startPlayVoice with the stored listeners, which also resets full
     * volume. LOSS releases and nulls the player only if it was playing. A transient loss pauses
     * it, keeping it prepared, and a duckable loss lowers the volume to 0.1.
     */
    AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:      //获取焦点
                    Log.e("zzq-onAudioFocusChange", "AudioManager.AUDIOFOCUS_GAIN");
                    startPlayVoice(errorListener, onCompletionListener);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:  //失去焦点
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:  //短暂失去焦点
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:  //失去短暂焦点，可以小声播放
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
            }
        }
    };


    /**
     * 对声音文件进行加头
     */
    public void PcmtoWav(String inFilename, String outFilename) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] data = new byte[1024];
        try {
            fileInputStream = new FileInputStream(inFilename);
            fileOutputStream = new FileOutputStream(outFilename);
            long pcmSize = fileInputStream.getChannel().size();
            //加入wav文件头
            writeWavFileHeader(fileOutputStream, pcmSize, SAMPLE_RATE_HERTZ, Integer.bitCount(CHANNEL_CONFIG));
            int len;
            while ((len = fileInputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, len);
            }
            fileInputStream.close();
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入wav文件头
     */
    private void writeWavFileHeader(FileOutputStream fos, long pcmSize, long samepleRate, int channels) throws IOException {
        byte[] header = generateWavFileHeader(pcmSize, samepleRate, channels);
        fos.write(header, 0, header.length);
    }

    /**
     * Builds the 44-byte PCM header with little-endian 32-bit fields and a fixed 16 bits per
     * sample. The RIFF size is pcmSize+36, the header length minus the 8-byte RIFF preamble. The
     * byte rate is 2*rate*channels, so 32000 bytes of 16000 Hz mono give a RIFF size of 32036 and
     * 32000 bytes per second.
     */
    private byte[] generateWavFileHeader(long pcmSize, long samepleRate, int channels) {
        long totalDataLen = pcmSize + 36;
        long bitRate = 2 * samepleRate * channels;  // 每秒的字节数

        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff); //little endian
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; //4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; //format = 1 ,如果是pcm就写1
        header[21] = 0;
        header[22] = (byte) channels; //通道数量
        header[23] = 0;
        header[24] = (byte) (samepleRate & 0xff);//采样率
        header[25] = (byte) ((samepleRate >> 8) & 0xff);
        header[26] = (byte) ((samepleRate >> 16) & 0xff);
        header[27] = (byte) ((samepleRate >> 24) & 0xff);
        header[28] = (byte) (bitRate & 0xff);
        header[29] = (byte) ((bitRate >> 8) & 0xff);
        header[30] = (byte) ((bitRate >> 16) & 0xff);
        header[31] = (byte) ((bitRate >> 24) & 0xff);
        // Block align is bytes per sample frame: 2 bytes per 16-bit sample times the channel
        // count.
        header[32] = (byte) (2 * channels);  // block align
        header[33] = 0;
        header[34] = 16;  // bits per sample
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (pcmSize & 0xff);
        header[41] = (byte) ((pcmSize >> 8) & 0xff);
        header[42] = (byte) ((pcmSize >> 16) & 0xff);
        header[43] = (byte) ((pcmSize >> 24) & 0xff);
        return header;
    }
}
