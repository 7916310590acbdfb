package cn.ad.code;

import java.io.File;

/**
 * Receiver of a finished download.
 */
public abstract class FileTask {
    public abstract void onFileReady(boolean success, File file);
}
