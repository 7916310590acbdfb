/*
 * Stores a per-device on/off flag for cellular auto play as the presence of an empty marker file
 * in a folder under the settings directory. The marker is named by the SHA-256 of the device
 * serial. getAutoPlayState only tests whether that file exists, and setAutoPlayState creates or
 * deletes it. Both resolve the folder through getCellularAutoPlayDir, which creates it on first
 * use.
 */
package com.garviza.foundation.file.cellularplay;

import android.content.Context;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.IOException;

public class CellularAutoPlayFile {

    private static final String TAG = "CellularAutoPlayFileUtil";
    private static final String AUTO_PLAY_FOLDER_NAME = "CellularAutoPlay";

    /**
     * Returns null when the settings directory is null or a plain file already holds the folder
     * name; callers then treat the flag as off.
     */
    private static File getCellularAutoPlayDir(Context context) {
        File settingsDir = FilePathUtil.getSettingsDir(context);
        if (settingsDir != null) {
            File autoPlayFolder = new File(settingsDir, AUTO_PLAY_FOLDER_NAME);
            if (autoPlayFolder.exists() && !autoPlayFolder.isDirectory()) {
                Log.save(TAG, "getCellularAutoPlayDir, exist and not directory");
                return null;
            } else {
                if (!autoPlayFolder.exists()) {
                    autoPlayFolder.mkdirs();
                }
                return autoPlayFolder;
            }
        }
        return null;
    }

    /**
     * An unset flag reads as off, so a null serial, a missing folder or no marker all give false.
     */
    public static boolean getAutoPlayState(Context context, String deviceSn) {
        File cellularAutoPlayDir = getCellularAutoPlayDir(context);
        if (cellularAutoPlayDir == null || deviceSn == null) {
            Log.save(TAG, "getAutoPlayState, dir/device is null, return false");
            return false;
        }
        File cellularAutoPlayFile = new File(cellularAutoPlayDir, SHA256Util.getSHA256(deviceSn));
        if (cellularAutoPlayFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Both branches check existence first, so repeating a call leaves the state unchanged; an
     * IOException from createNewFile is swallowed, and a later read then returns false.
     */
    public static void setAutoPlayState(Context context, String deviceSn, boolean isPermitted) {
        Log.save(TAG, "setAutoPlayState, isCellularAutoPlayPermitted=" + isPermitted);
        File cellularAutoPlayDir = getCellularAutoPlayDir(context);
        if (cellularAutoPlayDir == null || deviceSn == null) {
            Log.save(TAG, "setAutoPlayState, dir/device is null, return");
            return;
        }
        File cellularAutoPlayFile = new File(cellularAutoPlayDir, SHA256Util.getSHA256(deviceSn));
        if (isPermitted) {
            if (!cellularAutoPlayFile.exists()) {
                try {
                    cellularAutoPlayFile.createNewFile();
                } catch (IOException ignored) {
                }
            }
        } else {
            if (cellularAutoPlayFile.exists()) {
                cellularAutoPlayFile.delete();
            }
        }
    }
}
