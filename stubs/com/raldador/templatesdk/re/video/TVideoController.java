/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.video;

import android.graphics.Bitmap;

public interface TVideoController {
    enum Status { Idle, Prepared, Playing, Paused, Completed, Error }

    final class Progress {
        public final int current;
        public final int duration;

        public Progress(int current, int duration) {
            this.current = current;
            this.duration = duration;
        }
    }

    interface TInteractionListener {
        void onPlayTimeDidChange(int seconds);

        void onProgressDidChange(Progress progress);

        void onStatusDidChange(Status status);
    }

    void addReceiver(TInteractionListener listener);

    void start();

    void pause();

    void resume();

    void stop();

    void seekTo(int position);

    int getDuration();

    void setMuted(boolean muted);

    Bitmap getFrameBitmap(long timeUs);
}
