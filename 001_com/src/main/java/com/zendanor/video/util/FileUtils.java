/*
 * Builds per-account storage locations of the form <root>/Fenravio/<account>/<subdir>, where the
 * root is external storage or the app's internal files or cache directory depending on storage
 * state at call time. Most directory getters create their directory as a side effect, and the
 * record, thumbnail and portrait path helpers call those getters, so asking for a path can create
 * folders. The record-path builders stamp names with the device id, a two-digit channel and a
 * second-resolution timestamp, and the thumbnail mapper turns such a video path into its image
 * path. The auto-play flag is read and written through SpUtil under one of two key schemes chosen
 * by the application flavor check.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.file.cellularplay.CellularAutoPlayFile;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Deprecated. Every path here is built as <root>/Fenravio/<account>/<subdir>, and the root changes
 * with storage state.
 */
@Deprecated
public class FileUtils {

    /**
     * Folder names appended under <root>/Fenravio/<account>; MainDir is the shared top folder for
     * every per-account path built below.
     */
    public static final String MainDir = "Fenravio";
    private static final String SETTINGS_FOLDER_NAME = "fenravio_settings";
    public static final String VideoDir = "FenravioVideo";
    public static final String VideoThumbsDir = "FenravioVideoThumb";
    public static final String SnapshotDir = "FenravioSnapshot";
    public static final String PersonPortrait = "FenravioPortrait";
    public static final String CacheDir = "FenravioCache";
    public static final String RomDir = "Rom";

    public static final String FourVideoDeviceFileName = ".png";

    private static final String TAG = FileUtils.class.getSimpleName();

    //选择SD卡，不可获取直接返回内部存储
    public static String getAccMainDir(String account) {
        // External storage is chosen when it is mounted or when it is non-removable, so a built-in
        // storage volume is used even while it reports unmounted; only a removable, unmounted card
        // falls back to internal files. Nothing is created here; the string is returned as built.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable() ? Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + MainDir + File.separator + account
                : VelravikApplication.mContext.getFilesDir().getAbsolutePath() + File.separator + MainDir
                        + File.separator + account;
    }

    /**
     * Same root rule as getAccMainDir, with FenravioVideo appended; the directory is created if
     * missing.
     */
    public static File getRecordDir(String account) {
        File file;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + VideoDir);
        } else {
            file = new File(
                    VelravikApplication.mContext.getFilesDir().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + VideoDir);
        }

        // The mkdirs result is not checked, so the File is returned whether or not creation
        // succeeded, and callers get a path that may not exist.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取autoplay值
     *
     * @return
     */
    public static boolean getAutoPlay(String accountName) {
        boolean autoplay;
        // The two branches store the flag differently: the flavor branch keys a boolean by the
        // SHA-256 of accountName, the other keys an int by the cached current user's account name,
        // so accountName is not read there.
        if (VelravikApplication.isFlavorHuaWei()) {
            autoplay = (boolean) SpUtil.get("autoplay", SHA256Util.getSHA256(accountName), false);
        } else {
            // AutoType defaults to 2 when never saved, which yields false; only a stored 1 yields
            // true.
            int autoType = (int) SpUtil.get(true, UserCache.getCache().getUser()
                    .getUserAccountName(), "AutoType", 2);
            Log.d(TAG, "getAutoPlay = " + autoType);
            if (autoType == 1) {
                autoplay = true;
            } else {
                autoplay = false;
            }
        }
        return autoplay;
    }

    /*
     * 保存autoplay的状态值
     */
    public static boolean setAutoPlay(String accountName, boolean autoplay_state) {
        // Mirrors getAutoPlay's key scheme so a value written here is read back there; the flavor
        // branch also records the state through CellularAutoPlayFile.
        if (VelravikApplication.isFlavorHuaWei()) {
            CellularAutoPlayFile.setAutoPlayState(VelravikApplication.get().getApplicationContext(),
                    accountName, autoplay_state);
            SpUtil.put("autoplay", SHA256Util.getSHA256(accountName), autoplay_state);
        } else {
            // Encodes true as 1 and false as 2, the inverse of the mapping in getAutoPlay.
            int tempAutalPlay = 2;
            if (autoplay_state) {
                tempAutalPlay = 1;
            }
            Log.d(TAG, "setAutoPlay=" + tempAutalPlay);
            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "AutoType", tempAutalPlay);
        }
        // Every path through this method returns true.
        return true;
    }

    public static File getRecordThumbsDir(String account) {
        File file;
        // Same mounted-or-non-removable root rule as getRecordDir, so thumbnails and videos share
        // a root and getRecordFileThumbPath can swap one prefix for the other.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + VideoThumbsDir);

        } else {
            file = new File(
                    VelravikApplication.mContext.getFilesDir().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + VideoThumbsDir);
        }

        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getSnapshotDir(String account) {
        File file;
        // Only a mounted state selects external storage here; unlike the record directories,
        // non-removable but unmounted storage falls back to internal files.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + SnapshotDir);
        } else {
            file = new File(
                    VelravikApplication.mContext.getFilesDir().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + SnapshotDir);
        }
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCacheDir(String account) {
        File file;
        // Falls back to the internal cache directory rather than files, and the returned directory
        // is not created here.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + CacheDir);
        } else {
            file = new File(
                    VelravikApplication.mContext.getCacheDir().getAbsolutePath() + File.separator + MainDir
                            + File.separator + account + File.separator + CacheDir);
        }
        return file;
    }

    public static File getPersonPortrait(String account) {
        // Always rooted at external storage with no mounted check, and created if missing.
        String DirPath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + MainDir + File.separator + account + File.separator
                + PersonPortrait;
        File file = new File(DirPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Read-only check on the same path as getPersonPortrait; it never creates the directory.
     */
    public static boolean isPortraitDirExist(String account) {
        String DirPath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + MainDir + File.separator + account + File.separator
                + PersonPortrait;
        File file = new File(DirPath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        return true;
    }


    public static String getAccountNamePortrait(String accountName) {
        // A null or empty name becomes "". The path is then .../Fenravio//FenravioPortrait/.jpg.
        if (TextUtils.isEmpty(accountName)) {
            accountName = "";
        }
        // Creating the portrait directory is a side effect. Example: "abc" gives
        // <external>/Fenravio/abc/FenravioPortrait/abc.jpg.
        File mfile = getPersonPortrait(accountName);
        String Name = accountName + ".jpg";
        return new StringBuffer().append(mfile.getAbsolutePath()).append('/').append(Name)
                .toString();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to strFileName, replacing any existing file; an
     * IOException from opening, writing or closing is printed and swallowed, so the caller cannot
     * tell whether the file was written.
     */
    public static void savePic(Bitmap b, String strFileName) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(strFileName);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the app-specific external cache directory when storage is mounted and the platform
     * returns one, otherwise uses the internal cache; the uniqueName subfolder is not created.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (isSdCardAvailable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                return new File(externalCacheDir, uniqueName);
            }
        }
        cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }


    /**
     * True only for MEDIA_MOUNTED; read-only or removed states count as unavailable.
     */
    private static boolean isSdCardAvailable() {
        if (android.os.Environment.MEDIA_MOUNTED
                .equals(android.os.Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }


    /**
     * 删除路径字符串，获取File
     *
     * @param path
     * @return
     */
    public static boolean deleteFile(String path) {
        File mfile = new File(path);
        return deleteFile(mfile);
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // Returns false when nothing exists at the path; a directory is removed only if it is
        // empty, since File.delete does not recurse.
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 获取截图文件路径 [deviceId]_[channelNum]_[year] [month] [day]_[hour] [min] [sec].png
     *
     * @param dir
     * @param playing
     * @return
     */
    public static String getSavedScreenShotPath(File dir, Device playing) {
        // Names have one-second resolution, so two shots of the same source within one second get
        // the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String gallery_id = null;
        // A gallery id held by the application takes precedence over the playing device's id in
        // the file name.
        if (null != VelravikApplication.get().getDeviceGalleryId()
                && null != VelravikApplication.get().getDeviceGalleryId().getGallery_id()) {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        // Example: device id D1 and channel 3 give D1_ch03_<yyyyMMdd_HHmmss>.png; %1$02d pads the
        // channel to at least two digits.
        String filename =
                (gallery_id == null ? playing.getDeviceId() : gallery_id)
                        + "_"
                        + String.format("ch%1$02d", playing.getChannelNum()) + "_"
                        + dateFormat.format(new Date()) + ".png";

        String filepath = dir.getAbsolutePath() + File.separatorChar + filename;
        try {
            File file = new File(filepath);
            // Creates an empty file so the path exists before the image is written; if it already
            // exists createNewFile just returns false, and an IOException is printed while the
            // path is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filepath;
    }

    public static String getRecordFilePath(String account, String deviceid, int channelum,
                                           String sufix) {
        // Calling getRecordDir creates the account's video directory as a side effect.
        File dir = FileUtils.getRecordDir(account);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Example: account a, device D1, channel 3, suffix .mp4 give
        // <root>/Fenravio/a/FenravioVideo/D1_ch03_<yyyyMMdd_HHmmss>.mp4; sufix must carry its own
        // dot.
        String filename =
                deviceid + "_" + String.format("ch%1$02d", channelum) + "_"
                        + dateFormat.format(new Date()) + sufix;
        return dir.getAbsolutePath() + File.separatorChar + filename;
    }

    // 门铃类型录像的文件路径
    public static String getRecordFilePathPortraitBell(String account, String deviceid, int channelum,
                                                       String sufix) {
        File dir = FileUtils.getRecordDir(account);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Same scheme as getRecordFilePath with _bell inserted before the suffix, e.g.
        // D1_ch03_<timestamp>_bell.mp4.
        String filename =
                deviceid + "_" + String.format("ch%1$02d", channelum) + "_"
                        + dateFormat.format(new Date()) + "_bell" + sufix;
        return dir.getAbsolutePath() + File.separatorChar + filename;
    }

    public static String getRecordFilePathPortraitFisher(String account, String deviceid, int channelum,
                                                         String fishId, String sufix) {
        File dir = FileUtils.getRecordDir(account);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Inserts _fish_ and the fishId before the suffix, e.g.
        // D1_ch03_<timestamp>_fish_<fishId>.mp4; a null fishId is written as the text null.
        String fileName =
                deviceid + "_" + String.format("ch%1$02d", channelum) + "_"
                        + dateFormat.format(new Date()) + "_fish_" + fishId + sufix;
        return dir.getAbsolutePath() + File.separatorChar + fileName;
    }

    /**
     * 根据视频更新缩略图路径
     *
     * @param account
     * @param videopath
     * @return
     */
    public static String getRecordFileThumbPath(String account, String videopath, String suffix) {
        File videodir = FileUtils.getRecordDir(account);
        File thumbdir = FileUtils.getRecordThumbsDir(account);
        // Maps a video path to its thumbnail by swapping the directory prefix. Example:
        // .../FenravioVideo/d_ch01_t.mp4 becomes .../FenravioVideoThumb/d_ch01_t.png.
        String newthumpath = videopath.replace(videodir.getAbsolutePath(),
                thumbdir.getAbsolutePath());
        // String.replace swaps every occurrence of suffix in the path, not only the trailing one,
        // and a path outside the video directory keeps its directory unchanged.
        newthumpath = newthumpath.replace(suffix, ".png");
        return newthumpath;
    }

    /**
     * 获取全景虚拟摇头 [deviceId]_[channelNum]_.png
     *
     * @param dir
     * @param playing
     * @return
     */
    public static String getSavedPSPShotPath(File dir, Device playing) {
        // Holds no timestamp, so one device and channel always map to one file, e.g. D1_ch03_.png,
        // and a later save overwrites it; neither the directory nor the file is created here.
        String filename = playing.getDeviceId()
                + "_" + String.format("ch%1$02d", playing.getChannelNum()) + "_."
                + "png";
        return dir.getAbsolutePath() + File.separatorChar + filename;
    }

    /**
     * Returns only the folder name, not a full path.
     */
    public static String getMainDir() {
        return MainDir;
    }


}
