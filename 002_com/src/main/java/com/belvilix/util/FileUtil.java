package com.belvilix.util;

import com.garviza.foundation.hash.SHA256Util;

import java.io.File;

/**
 * The host's device thumbnail files (com.zendanor.video.util.FileUtil), plus the path a new
 * thumbnail is written to.
 */
public class FileUtil extends com.zendanor.video.util.FileUtil {

    /**
     * Deletes the stored thumbnails of this device and channel and returns the path for the new
     * one, or null when there is no thumbnail directory.
     */
    public static String cleanDeviceThumbAndGetProposalPath(String userName, String deviceSn, int channel, boolean isTmp) {
        File cacheDir = isTmp ? getTemCacheDir(userName) : getCacheDir(userName);
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        String prefix = SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$";
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(prefix)) {
                    file.delete();
                }
            }
        }
        return new File(cacheDir, prefix + System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
