package com.lanlevio.adapter.lemon;

/**
 * What the record screen asks its cloud page to download; Clips means the current cloud clips.
 */
public abstract class DownloadCategory {

    public static final class Clips extends DownloadCategory {
    }
}
