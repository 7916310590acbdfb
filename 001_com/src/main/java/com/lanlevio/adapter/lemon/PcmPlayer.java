/*
 * Plays raw PCM audio through one streaming AudioTrack, which the constructor creates. A new
 * worker thread feeds the track from a local file, from a file starting at a millisecond offset,
 * or from an HTTP response body. Paths ending in "g711aTemp" go through G711Codec before they are
 * written. Callers signal the worker through the volatile stopped and paused flags, which it
 * checks after each read. pause() keeps the RandomAccessFile and bytePosition so resume() and
 * seek() can continue from them, while stop() and release() join the worker and close the file.
 * The listener's onFinish runs on the worker thread.
 */
package com.lanlevio.adapter.lemon;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.garviza.foundation.logger.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class PcmPlayer {
    /**
     * Set to null only by release(), under lock. safePlay checks it under that same lock.
     */
    public volatile AudioTrack audioTrack;
    /**
     * Serializes safePlay's check-then-play against the release in release(). safeWrite does not
     * take this lock.
     */
    public final Object lock = new Object();
    /**
     * The worker clears this flag when it starts and sets it when it ends. stop() and pause() also
     * set it, and the read loops break on it.
     */
    public volatile boolean stopped;
    /**
     * Minimum track buffer size for the constructor's format. Each worker also uses it as the size
     * of its read buffer.
     */
    public int bufferSize;
    /**
     * Each play method and resume() overwrite this field and leave any earlier worker running;
     * stop() joins only the thread held here.
     */
    public Thread thread;
    public volatile boolean paused = false;
    /**
     * Set from the file length by playFromPosition. getDuration and the end-of-file check before
     * onFinish compare against it.
     */
    public long totalBytes; // 总字节数
    /**
     * Opened by playFromPosition and left open across pause(), so that resume() and seek() can
     * reuse it.
     */
    public RandomAccessFile file;
    /**
     * Its suffix selects G711 decoding in the loops and the byte rate in the millisecond
     * conversions.
     */
    public String filePath;

    /**
     * Counts raw file bytes read, not decoded bytes written. For a G711 file it advances by len
     * while up to len * 2 bytes reach the track.
     */
    public long bytePosition; // 当前字节位置

    /**
     * Read only by millisToBytes and bytesToMillis, which assume 2 bytes per sample frame.
     */
    public int sampleRate;
    /**
     * The channel and bit arguments are passed straight through as the AudioTrack channel
     * configuration and encoding. A track that fails to initialize is released and reported by
     * throwing IllegalStateException.
     */
    public PcmPlayer(int sampleRate,int channel,int bit) {
        this.sampleRate = sampleRate;
        bufferSize = AudioTrack.getMinBufferSize(
                sampleRate,
                channel,
                bit);
        if (bufferSize < 0) {
            bufferSize = AudioTrack.getMinBufferSize(
                    sampleRate,
                    channel,
                    bit);
        }

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channel,
                bit,
                bufferSize,
                AudioTrack.MODE_STREAM);
        // AudioTrack can report a failed setup through getState() instead of throwing, so this
        // check is what turns a bad sampleRate, channel or bit combination into an exception.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            // 初始化失败，释放资源
            audioTrack.release();
            audioTrack = null;
            throw new IllegalStateException("AudioTrack init failed, sampleRate=" + sampleRate);
        }
    }

    /**
     * Streams the whole file but never sets filePath, file, totalBytes or bytePosition, so
     * pause/resume, seek and getPositionMs do not follow it. The finally block calls
     * onFinish(true) whether the loop hit the end, was stopped, or threw an IOException.
     */
    public void playFile(String filePath) {

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setStopped(false);
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(filePath);
                    byte[] byteBuffer = new byte[getBufferSize()];
                    int len;
                    Log.w("PcmPlayer", "play filePath " + filePath);
                    playTrack();
                    // The flag is checked after a read completes, so the buffer read just before a
                    // stop is dropped unwritten.
                    while ((len = fileInputStream.read(byteBuffer)) != -1) {
                        if (getStopped()) {
                            break;
                        }
                        // The write length is len * 2, limited to the decoded array's length. For
                        // example, a 100-byte read writes min(200, pcm.length) bytes.
                        if (filePath.endsWith("g711aTemp")) {
                            byte[] pcm = G711Codec.decodeToBytes(byteBuffer);
                            // writeBuffer returns false only after the track threw
                            // IllegalStateException, and that ends playback.
                            if (!writeBuffer(pcm, 0, Math.min(len * 2, pcm.length))) break;
                        } else {
                            if (!writeBuffer(byteBuffer, 0, len)) break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (getListener() != null) {
                        getListener().onFinish(true);
                    }
                    setStopped(true);
                }
            }
        });
        thread.start();
    }

    /**
     * This is the only path that records filePath, file, totalBytes and bytePosition, and pause(),
     * resume(), seek() and the position getters all depend on those. It seeks the file to the
     * offset for startMillis and then counts every byte it feeds to the track.
     */
    public void playFromPosition(String filePath, long startMillis) {

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setStopped(false);
                setPaused(false);
                setFilePath(filePath);
                try {
                    // Closes a file left open by an earlier paused run before the field is
                    // replaced.
                    closeFileOf(PcmPlayer.this);
                    setFile(new RandomAccessFile(filePath, "r"));
                    setTotalBytes(getFile().length());
                    // 计算起始字节位置
                    long startBytePos = toBytes(PcmPlayer.this, filePath, startMillis);
                    // 跳转到指定位置
                    if (startBytePos < getTotalBytes()) {
                        // Example: 1500 ms of a 16000 Hz file gives 1500 * 32000 / 1000 = 48000
                        // bytes, which is used when the file is longer than that. At or past
                        // totalBytes, playback restarts at 0.
                        getFile().seek(startBytePos);
                        setBytePosition(startBytePos);
                    } else {
                        // 如果超出范围，从头开始
                        getFile().seek(0);
                        setBytePosition(0);
                    }
                    Log.w("PcmPlayer", "playFromPosition filePath " + filePath + " from position: " + startMillis + "ms");
                    // Playback starts only after the seek, so no bytes from before the offset are
                    // written.
                    playTrack();

                    int len;
                    byte[] byteBuffer = new byte[getBufferSize()];
                    while ((len = getFile().read(byteBuffer)) != -1) {
                        // A paused run breaks after its read, without counting that buffer. The
                        // file pointer then sits ahead of bytePosition, which is why resume()
                        // seeks back to bytePosition.
                        if (getStopped() || getPaused()) {
                            break;
                        }
                        if (filePath.endsWith("g711aTemp")) {
                            byte[] pcm = G711Codec.decodeToBytes(byteBuffer);
                            if (!writeBuffer(pcm, 0, Math.min(len * 2, pcm.length))) break;
                            // Adds the raw length read, so bytePosition stays in file-byte units
                            // for seek and resume.
                            addBytePosition(len);
                        } else {
                            if (!writeBuffer(byteBuffer, 0, len)) break;
                            addBytePosition(len);
                        }
                    }

                    // 只有在不是暂停状态且文件播放完毕时才调用回调
                    if (!getStopped() && !getPaused() && getBytePosition() >= getTotalBytes()) {
                        // A stop, a failed write or a break on pause all leave bytePosition short
                        // of totalBytes, so onFinish is skipped.
                        if (getListener() != null) {
                            getListener().onFinish(true);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException is the only case where this worker reports onFinish(false).
                    if (getListener() != null) {
                        getListener().onFinish(false);
                    }
                } finally {
                    // A paused run leaves the file open and stopped as pause() set it, for
                    // resume(). Any other ending closes the file here.
                    if (!getPaused()) {
                        closeFileOf(PcmPlayer.this);
                        setStopped(true);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Streams the response body to the track without G711 decoding and without position, pause or
     * seek tracking.
     */
    public void playUrl(String url) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setStopped(false);
                HttpURLConnection connection = null;
                InputStream inputStream = null;

                try {
                    // 建立HTTP连接
                    URL downloadUrl = new URL(url);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setConnectTimeout(10000);  // 连接超时 10秒
                    connection.setReadTimeout(30000);     // 读取超时 30秒
                    connection.connect();

                    // 检查HTTP响应代码
                    int responseCode = connection.getResponseCode();
                    // A non-200 response returns before playTrack, but finally still disconnects
                    // and calls onFinish(true).
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        Log.e("PcmPlayer", "playUrl failed, responseCode: " + responseCode);
                        return;
                    }

                    inputStream = connection.getInputStream();
                    byte[] byteBuffer = new byte[getBufferSize()];
                    int len;

                    Log.w("PcmPlayer", "playUrl: " + url);
                    playTrack();

                    while ((len = inputStream.read(byteBuffer)) != -1) {
                        if (getStopped()) {
                            break;
                        }
                        if (!writeBuffer(byteBuffer, 0, len)) {
                            break;
                        }
                    }

                } catch (IOException e) {
                    // Read timeouts and connection errors end up here, and finally still reports
                    // onFinish(true).
                    Log.e("PcmPlayer", "playUrl error: " + e.getMessage());

                } finally {
                    // 关闭资源
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {}

                    if (connection != null) {
                        connection.disconnect();
                    }

                    if (getListener() != null) {
                        getListener().onFinish(true);
                    }
                    setStopped(true);
                }
            }
        });
        thread.start();
    }

    /**
     * The flags are set first so the worker exits at its next check. join() has no timeout, so
     * calling stop() from a listener callback, which runs on the worker itself, would block
     * forever.
     */
    public void stop(){
        stopped = true;
        paused = false;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Log.w("PcmPlayer", "stopPlay stop error, track released: " + e.getMessage());
            }
        }
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Also closes a file kept open by a pause, because the worker only closes it when it ends
        // unpaused.
        closeFile();
    }

    /**
     * Setting stopped as well as paused makes every loop break. The worker's finally block sees
     * paused and keeps the file and bytePosition for resume().
     */
    public void pause() {
        paused = true;
        stopped = true;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Log.w("PcmPlayer", "pause stop error, track released: " + e.getMessage());
            }
        }

        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Clears the reference even if the worker outlived the 500 ms wait, so a later stop()
            // no longer joins that worker.
            thread = null;
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Only continues a paused playFromPosition run: it needs paused, an open file, a path and a
     * live track. The new worker repeats the same read loop, starting from bytePosition.
     */
    public void resume() {
        if (!paused || file == null || filePath == null || audioTrack == null) {
            return;
        }
        paused = false;
        stopped = false;
        // pause() stopped the track, so it must play again before the new worker writes to it.
        safePlay();
        // 正常的播放逻辑
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getFile() != null) {
                        // Restores the saved offset, which seek() may have moved while paused.
                        getFile().seek(getBytePosition());
                    }

                    int len;
                    byte[] byteBuffer = new byte[getBufferSize()];
                    while ((len = getFile().read(byteBuffer)) != -1) {
                        if (getStopped() || getPaused()) {
                            break;
                        }
                        if (getFilePath().endsWith("g711aTemp")) {
                            byte[] pcm = G711Codec.decodeToBytes(byteBuffer);
                            if (!writeBuffer(pcm, 0, Math.min(len * 2, pcm.length))) break;
                            addBytePosition(len);
                        } else {
                            if (!writeBuffer(byteBuffer, 0, len)) break;
                            addBytePosition(len);
                        }
                    }

                    // 只有在不是暂停状态且文件播放完毕时才调用回调
                    if (!getStopped() && !getPaused() && getBytePosition() >= getTotalBytes()) {
                        if (getListener() != null) {
                            getListener().onFinish(true);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (getListener() != null) {
                        getListener().onFinish(false);
                    }
                } finally {
                    if (!getPaused()) {
                        closeFileOf(PcmPlayer.this);
                        setStopped(true);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * stop() joins the current worker and closes the file before the track is released.
     */
    public void release() {
        stop();
        synchronized (lock) {
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
        thread = null; // 释放线程
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * True when neither flag is set, which includes a freshly built player before any play call.
     */
    public boolean isIdle() {
        return !stopped && !paused;
    }

    /**
     * normal is false only when an IOException ends a playFromPosition or resume run. Every other
     * call passes true.
     */
    public interface PlayListener{
        void onFinish(boolean normal);
    }

    /**
     * Volatile because workers read it through getListener on their own threads.
     */
    public volatile PlayListener listener;

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * 安全调用 audioTrack.play()
     */
    public final void safePlay() {
        // Holding the lock keeps release() from freeing the track between the state check and
        // play().
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.play();
            } else {
                // 记录日志，不抛异常
                Log.w("PcmPlayer", "safePlay skip, track uninitialized or released");
            }
        }
    }

    /**
     * 安全调用 audioTrack.write()
     */
    public final boolean safeWrite(byte[] data, int offset, int len) {
        // The count returned by write() is ignored; only an IllegalStateException makes this
        // return false.
        try {
            audioTrack.write(data, offset, len);
            return true;
        } catch (IllegalStateException e) {
            // 底层意外释放，停止写入
            Log.w("PcmPlayer", "safeWrite error, track released: " + e.getMessage());
            return false;
        }
    }

    /**
     * Multiplies before dividing to keep precision. Example: 2500 ms at 16000 Hz is 2500 * 32000 /
     * 1000 = 80000 bytes, while a path ending ".g711a" gives 2500 * 8000 / 1000 = 20000 bytes.
     */
    public final long millisToBytes(String filePath, long millis) {
        // 计算每秒的字节数（音频数据率）
        // PCM format: 采样率 * 声道数 * (位深度/8)
        // 假设使用 16-bit PCM
        if (filePath.endsWith(".g711aTemp") || filePath.endsWith(".g711a")) {
            return (millis * 8000) / 1000;
        }
        int bytesPerSecond = sampleRate * 2;
        return (millis * bytesPerSecond) / 1000;
    }

    /**
     * Inverse of millisToBytes, truncating toward zero. For example, 48000 bytes at 16000 Hz is
     * 48000 * 1000 / 32000 = 1500 ms.
     */
    public final long bytesToMillis(String filePath, long bytes) {
        if (filePath.endsWith(".g711aTemp") || filePath.endsWith(".g711a")) {
            return (bytes * 1000) / 8000;
        }
        int bytesPerSecond = sampleRate * 2;
        return (bytes * 1000) / bytesPerSecond;
    }

    /**
     * A target at or past totalBytes leaves the position unchanged. When already paused, only file
     * and bytePosition move, and a later resume() seeks to the new bytePosition.
     */
    public void seek(long positionMillis) {
        if (file == null || filePath == null){
            return;
        }
        // Captured before pause() changes the flags, so only a seek during playback restarts the
        // worker.
        boolean playing = !paused && !stopped;
        if (playing) {
            pause();
        }
        try {
            long bytePos = millisToBytes(filePath, positionMillis);
            if (bytePos < totalBytes) {
                file.seek(bytePos);
                bytePosition = bytePos;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (playing) {
            resume();
        }
    }

    private boolean writeBuffer(byte[] data, int offset, int len) {
        return safeWrite(data, offset, len);
    }

    public final void closeFile() {
        if (file != null){
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulling the field makes a second call do nothing and lets resume() detect that the
            // file is gone.
            file = null;
        }
    }

    private void playTrack(){
        safePlay();
    }

    /**
     * Converts the raw bytes read, so for G711 paths it uses 8000 bytes per second. It is 0 until
     * playFromPosition sets a path.
     */
    public long getPositionMs() {
        if (filePath != null) return bytesToMillis(filePath, bytePosition);
        return 0;
    }

    /**
     * Returns 0 when no path is set or the file is empty.
     */
    public long getDuration() {
        return filePath != null && totalBytes > 0 ? bytesToMillis(filePath, totalBytes) : 0;
    }

    // region 供内部类使用的访问方法
    int getBufferSize() {
        return bufferSize;
    }

    boolean getStopped() {
        return stopped;
    }

    boolean setStopped(boolean stopped) {
        return this.stopped = stopped;
    }

    long getBytePosition() {
        return bytePosition;
    }

    long setBytePosition(long bytePosition) {
        return this.bytePosition = bytePosition;
    }

    long addBytePosition(long bytePosition) {
        return this.bytePosition += bytePosition;
    }

    RandomAccessFile setFile(RandomAccessFile file) {
        return this.file = file;
    }

    PlayListener getListener() {
        return listener;
    }

    boolean getPaused() {
        return paused;
    }

    boolean setPaused(boolean paused) {
        return this.paused = paused;
    }

    String getFilePath() {
        return filePath;
    }

    String setFilePath(String filePath) {
        return this.filePath = filePath;
    }

    RandomAccessFile getFile() {
        return file;
    }

    long getTotalBytes() {
        return totalBytes;
    }

    long setTotalBytes(long totalBytes) {
        return this.totalBytes = totalBytes;
    }

    /**
     * Converts using the passed player's sampleRate, not necessarily this instance's.
     */
    long toBytes(PcmPlayer player, String filePath, long startMillis) {
        return player.millisToBytes(filePath, startMillis);
    }

    void closeFileOf(PcmPlayer player) {
        player.closeFile();
    }
    // endregion
}
