/*
 * Sizes a progress view to the played fraction of its container's width and re-posts itself every
 * 200 ms. The loop ends once the player slot is null or the container is detached from its window.
 */
package com.lanlevio.adapter.lemon;

public final class ProgressWidthUpdater implements Runnable {
    public final VideoPlayCallback onSuccess;

    @Override
    public final void run() {
        VideoPlayerController videoPlayerController = this.onSuccess.players[0];
        // A null window token means the container is detached, so no further run is posted.
        if (videoPlayerController != null && this.onSuccess.container.getWindowToken() != null) {
            int duration = videoPlayerController.duration;
            // Skipping a zero or negative duration avoids division by zero, though the
            // rescheduling below still runs.
            if (duration > 0) {
                // Position 30000 of duration 120000 in a 400-pixel container gives 0.25 × 400 =
                // 100; the result is clamped to 0 to the container width.
                this.onSuccess.layoutParams.width = Math.max(0, Math.min(this.onSuccess.container.getWidth(), (int) ((float) videoPlayerController.getCurrentPosition() / duration * (float) this.onSuccess.container.getWidth())));
                this.onSuccess.progressView.setLayoutParams(this.onSuccess.layoutParams);
            }
            this.onSuccess.container.postDelayed(this, 200);
        }
    }

    public ProgressWidthUpdater(VideoPlayCallback callback) {
        this.onSuccess = callback;
    }
}
