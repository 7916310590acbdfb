/* Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer-java + native ffmpeg, not served on Maven
 * Central). No native code is loaded and nothing is decoded or drawn. The player keeps ijkplayer's
 * states and callbacks: prepareAsync reports prepared and then "video rendering start"
 * (auto-starting unless the option start-on-prepared is 0); playing time advances on the clock; an
 * IMediaDataSource is read (and its bytes dropped) on a worker thread until it ends, which reports
 * completion, as does reaching a known duration; a read error reports MEDIA_ERROR_IO.
 * Callbacks run on the looper of the thread that created the player. */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;
    private static int sLogLevel;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private String path;
    private IMediaDataSource dataSource;
    private Surface surface;
    private long duration, positionBase, playStart;
    private volatile boolean playing, released;
    private boolean prepared;
    private Thread reader;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSize;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnTimedTextListener onTimedText;
    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            if (getCurrentPosition() >= duration) complete();
            else handler.postDelayed(this, Math.max(10, duration - getCurrentPosition()));
        }
    };

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surface = sh == null ? null : sh.getSurface();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IllegalArgumentException("path is null");
        this.path = path;
    }

    public void setDataSource(IMediaDataSource source) {
        dataSource = source;
    }

    @Override
    public void prepareAsync() {
        if (path == null && dataSource == null) throw new IllegalStateException("no data source");
        handler.post(() -> {
            if (released) return;
            duration = probeDuration();
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(this);
            Object auto = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            if (!(auto instanceof Long && (Long) auto == 0)) start();
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    private long probeDuration() {
        if (path == null || path.contains("://") && !path.startsWith("file://")) return 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path.startsWith("file://") ? path.substring(7) : path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        if (!prepared || playing || released) return;
        playing = true;
        playStart = SystemClock.elapsedRealtime();
        if (dataSource != null && reader == null) startReader();
        if (duration > 0) handler.post(completionCheck);
    }

    private void startReader() {
        final IMediaDataSource src = dataSource;
        reader = new Thread(() -> {
            byte[] buf = new byte[64 * 1024];
            long pos = 0;
            try {
                while (!released) {
                    if (!playing) {
                        SystemClock.sleep(20);
                        continue;
                    }
                    int n = src.readAt(pos, buf, 0, buf.length);
                    if (n < 0) break;
                    pos += n;
                }
                if (!released) handler.post(this::complete);
            } catch (IOException e) {
                handler.post(() -> {
                    playing = false;
                    if (onError == null || !onError.onError(this, MEDIA_ERROR_IO, 0)) complete();
                });
            }
        }, "ijk-stand-in-reader");
        reader.start();
    }

    private void complete() {
        if (released || !prepared) return;
        positionBase = getCurrentPosition();
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }

    @Override
    public void pause() {
        if (!playing) return;
        positionBase = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        handler.removeCallbacks(completionCheck);
    }

    @Override
    public void seekTo(long msec) {
        positionBase = duration > 0 ? Math.min(Math.max(0, msec), duration) : Math.max(0, msec);
        playStart = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (onSeekComplete != null && !released) onSeekComplete.onSeekComplete(this);
        });
    }

    @Override
    public long getCurrentPosition() {
        long p = positionBase + (playing ? SystemClock.elapsedRealtime() - playStart : 0);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        options.put("volume", leftVolume);
    }

    @Override
    public void reset() {
        stop();
        closeSource();
        path = null;
        positionBase = 0;
        duration = 0;
    }

    @Override
    public void release() {
        reset();
        released = true;
        handler.removeCallbacksAndMessages(null);
        surface = null;
    }

    private void closeSource() {
        IMediaDataSource src = dataSource;
        dataSource = null;
        reader = null;
        if (src != null) {
            try {
                src.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSize = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { onError = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    @Override public void setOnTimedTextListener(OnTimedTextListener l) { onTimedText = l; }
}
