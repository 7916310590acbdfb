/* Stand-in for ExoPlayer 2.x SimpleExoPlayer (not served here). It decodes and shows nothing but
 * goes through the player states: prepare() with a source gives BUFFERING, then READY on the next
 * main-loop turn (IDLE without a source); release() returns to IDLE. Listeners hear each change. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady, released;

    SimpleExoPlayer(Context context) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
    }

    public void prepare() {
        if (released || mediaSource == null) return;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released && state == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    private void setState(int s) {
        if (state == s) return;
        state = s;
        for (EventListener l : listeners) l.onPlaybackStateChanged(s);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
        listeners.clear();
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
