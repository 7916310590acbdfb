package com.lanlevio.adapter.lemon;

/**
 * A download the player asks for: the current cloud clip, or the current record.
 */
public abstract class DownloadAction {
    public final boolean start;

    public DownloadAction(boolean start) {
        this.start = start;
    }

    public static final class CloudClipDownload extends DownloadAction {
        public CloudClipDownload(boolean start) {
            super(start);
        }
    }

    public static final class RecordDownload extends DownloadAction {
        public RecordDownload(boolean start) {
            super(start);
        }
    }
}
