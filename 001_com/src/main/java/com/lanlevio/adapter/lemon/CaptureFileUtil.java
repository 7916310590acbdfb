/*
 * Stores one snapshot image per device and channel in a capture folder under the app cache
 * directory. saveCaptureFile gets its target from getDevicePreviewPath, which gets the folder from
 * getDevicePreviewDir. That method creates the folder from getCaptureDir when needed and adds a
 * .nomedia marker. Each device and channel pair always maps to the same file name, so a new save
 * replaces the old one. Data goes to a .temp sibling first and is renamed into place last.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class CaptureFileUtil {
    public static final String TAG = "CaptureFileUtil";
    public static final String CAPTURE_DIR = "capture";
    public static final String NO_MEDIA_FILE = ".nomedia";

    /**
     * This runs on every successful getDevicePreviewDir call, so a deleted marker is created
     * again. An existing marker is left alone, and a failure is only logged, never thrown.
     */
    public static void createNoMediaFile(File directory) {
        File noMediaFile = new File(directory, NO_MEDIA_FILE);
        if (!noMediaFile.exists()) {
            try {
                if (noMediaFile.createNewFile()) {
                    Log.save(TAG, "getDevicePreviewDir, create no media file success");
                } else {
                    Log.save(TAG, "getDevicePreviewDir, create no media file failed");
                }
            } catch (IOException e) {
                Log.e(TAG, "getDevicePreviewDir, create no media file failed");
            }
        }
    }

    /**
     * 获取设备预览空间路径
     */
    public static String getDevicePreviewPath(Context context, String deviceId, int channel) {
        File dir = getDevicePreviewDir(context);
        // For example, deviceId "abc" with channel 2 hashes the text deviceId=abc_channel=2, and
        // the same pair always gives the same name.
        String fileName = Sha256Util.sha256Hex(String.format(Locale.getDefault(), "deviceId=%s_channel=%d", deviceId, channel));
        // dir is null when the folder cannot be made or when its path is a regular file. Either
        // case, or an empty hash, makes this method return null.
        if (dir == null || !dir.exists() || fileName == null || fileName.isEmpty()) {
            Log.save(TAG, "getDevicePreview, dir is null or identifier is empty, d="
                    + IdMasker.mask(deviceId) + ", channel=" + channel + ", captureDir=" + dir);
            return null;
        }
        return dir.getAbsolutePath() + File.separator + fileName + "_preview.jpg";
    }

    /**
     * Returns the folder only when it exists as a directory after this call, and null otherwise.
     */
    public static File getDevicePreviewDir(Context context) {
        //预览文件夹路径拼接
        File captureDir = getCaptureDir(context);
        if (!captureDir.exists()) {
            //创建文件夹
            if (captureDir.mkdirs()) {
                //创建no media文件
                createNoMediaFile(captureDir);
                return captureDir;
            } else {
                Log.save(TAG, "getDevicePreviewDir, mkdirs failed");
            }
        } else {
            if (captureDir.isDirectory()) {
                createNoMediaFile(captureDir);
                return captureDir;
            } else {
                //目标存在但不是文件夹
                Log.save(TAG, "getDevicePreviewDir, target exists and is not a directory");
            }
        }
        return null;
    }

    public static boolean saveCaptureFile(Context context, String deviceId, int channel, Bitmap snapBitmap) {
        if (deviceId != null && !deviceId.isEmpty()) {
            String devicePath = getDevicePreviewPath(context, deviceId, channel);
            if (devicePath != null && snapBitmap != null) {
                // 先写入临时文件，写完后再重命名
                String tempPath = devicePath + ".temp";
                File captureFile = new File(tempPath);
                // A temp file left by an earlier failed save is reused, because FileOutputStream
                // truncates it. An IOException here is only logged, and the stream open below can
                // still fail on its own.
                if (!captureFile.exists()) {
                    try {
                        if (!captureFile.createNewFile()) {
                            Log.d(TAG, "saveCaptureFile: createNewFile captureFile false");
                            return false;
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "saveCaptureFile, exists", e);
                    }
                }

                try (FileOutputStream fileOutputStream = new FileOutputStream(captureFile)) {
                    BitmapUtil.saveCompressedBitmap(snapBitmap, fileOutputStream);
                    fileOutputStream.flush();
                    // The rename is the last step, so the preview path gets the file only after
                    // compress and flush have finished. If the rename fails, the temp file stays
                    // and false is returned.
                    if (captureFile.renameTo(new File(devicePath))) {
                        return true;
                    }
                    Log.save(TAG, "saveCaptureFile, rename temp file failed");
                } catch (IOException e) {
                    // When the temp file is deleted, try-with-resources has already closed the
                    // stream, and the result of the delete is ignored.
                    Log.e(TAG, "saveCaptureFile", e);
                    // 尝试删除文件
                    captureFile.delete();
                }
            }
        }
        return false;
    }

    /**
     * This only builds the path; getDevicePreviewDir creates the folder.
     */
    public static File getCaptureDir(Context context) {
        return new File(context.getCacheDir(), CAPTURE_DIR);
    }
}
