/*
 * Builds, creates and deletes the app's storage folders and names the files saved in them:
 * recordings, snapshots, thumbnails, portraits, cache and settings. Media paths are the public
 * DCIM directory plus "/FenraVio/<galleryId>/" from getStoragePath plus a subfolder constant. Data
 * paths use the app-specific files directory, falling back to internal storage. Each directory
 * getter calls mkdirs when the folder is missing and returns the File whether or not that worked.
 * File names join a device or gallery id, a two-digit channel tag and a local timestamp. Auto-play
 * flags are empty marker files under a per-user settings folder.
 */
package com.belvilix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 文件工具类
 */

public class FileUtils {

    /**
     * The folder-name constants below are appended right after a path that already ends in a
     * separator, so they carry no separators themselves.
     */
    public static final String PersonPortrait = "FenravioPortrait";

    // 视频缩略图
    public static final String VideoThumbsDir = "VideoThumb";

    public static final String RecordDir = "FenravioRecord";

    public static final String AutoPlay = "autoPlay";
    /**
     * The settings folder sits directly under the app files directory, outside the gallery-scoped
     * tree.
     */
    private static final String SETTINGS_FOLDER_NAME = "fenravioSettings";
    // app dir
    public static final String MainDir = "FenraVio";
    public static final String RomDir = "Rom";
    // 视频.
    public static final String VideoDir = "Video";
    public static final String VideoDirMsg = "MsgVideo";
    // 截图.
    public static final String SnapshotDir = "Snapshot";
    // 缓存
    public static final String CacheDir = "Cache";
    private static final String TAG = "FileUtils";

    /**
     * The result is computed fresh on each call, so every derived path changes once the
     * application's gallery id becomes available. Without it, the MD5 of the device id is used. If
     * that hash is empty, the absolute String hashCode is used as decimal text, and Math.abs
     * leaves Integer.MIN_VALUE negative.
     */
    public static String getGalleryDir(){
        String gallery_id = null;
        if (VelravikApplication.get().getDeviceGalleryId() == null ||
                VelravikApplication.get().getDeviceGalleryId().getGallery_id() == null) {
            Log.w(TAG, "device gallery id is null, using deviceId md5");
            gallery_id = MD5Util.MD5Hash(VelravikApplication.getDeviceId_2());
            if (TextUtils.isEmpty(gallery_id)) {
                gallery_id = String.valueOf(Math.abs(VelravikApplication.getDeviceId_2().hashCode()));
            }
        } else {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        return gallery_id;
    }

    /**
     * getExternalFilesDir returns null when shared storage is not available, hence the internal
     * files-directory fallback.
     */
    public static String getDefaultStorageRootPath() {
        File extFilesDir = VelravikApplication.get().getExternalFilesDir(null);
        if (extFilesDir != null) {
            return extFilesDir.getAbsolutePath();
        }
        //获取外部存储失败，使用内部存储
        return VelravikApplication.get().getFilesDir().getAbsolutePath();
    }

    /**
     * This follows the same external-first rule as getDefaultStorageRootPath, using the cache
     * directories instead.
     */
    public static String getDefaultCachePath() {
        File extCacheDir = VelravikApplication.get().getExternalCacheDir();
        if (extCacheDir != null) {
            return extCacheDir.getAbsolutePath();
        }
        //获取外部存储失败，使用内部存储
        return VelravikApplication.get().getCacheDir().getAbsolutePath();
    }

    /**
     * Builds "/FenraVio/<galleryId>/" with a trailing separator, so callers append a subdirectory
     * name directly, e.g. DCIM path + this + "Video" gives ".../DCIM/FenraVio/<galleryId>/Video".
     */
    private static String getStoragePath() {
        return File.separator + getMainDir() + File.separator + getGalleryDir() + File.separator;
    }

    public static String getDefaultDCIMPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * Data such as Cache and portraits lives under this path, for example
     * ".../files/FenraVio/<galleryId>/Cache". Recordings and snapshots go under DCIM instead.
     */
    public static String getDataStorageAbsPath() {
        return getDefaultStorageRootPath() + getStoragePath();
    }

    public static String getMediaStorageAbsPath() {
        return getDefaultDCIMPath() + getStoragePath();
    }

    /**
     * The path depends only on the gallery id, for example ".../DCIM/FenraVio/<galleryId>/Video".
     * If a plain file already holds that name, mkdirs fails and the returned File is not a
     * directory.
     */
    public static File getRecordDir(String userId) {
        String dirPath = getMediaStorageAbsPath() + VideoDir;
        File recordDir = new File(dirPath);
        if (!recordDir.exists() || !recordDir.isDirectory()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }

    public static File getMsgVideoDir(String userId) {
        String dirPath = getMediaStorageAbsPath() + VideoDirMsg;
        File recordDir = new File(dirPath);
        if (!recordDir.exists() || !recordDir.isDirectory()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }

    /**
     * This resolves to <filesRoot>/fenravioSettings/<userId>/autoPlay and creates that folder on
     * first use.
     */
    @Deprecated
    public static File getAutoPlayDir(Context mContext, String userId) {
        File rootFolder = getSettingsDir(mContext, userId + File.separator + AutoPlay);
        if (!rootFolder.exists() || !rootFolder.isDirectory()) {
            rootFolder.mkdirs();
            Log.d(TAG, "created " + rootFolder.getAbsolutePath());
        }
        return rootFolder;
    }

    @Deprecated
    public static boolean getAutoPlay(String encryptedDid) {
        File file = new File(getAutoPlayDir(VelravikApplication.mContext, VelravikApplication.get().getUserId_2()).getAbsolutePath() + File.separator + encryptedDid);
        if (file.exists()) {
            return true;
        } else
            return false;
    }

    @Deprecated
    public static boolean setAutoPlay(String encryptedDid, boolean isChecked) {
        boolean setSucceed = true;
        File file = new File(getAutoPlayDir(VelravikApplication.mContext, VelravikApplication.get().getUserId_2()).getAbsolutePath() + File.separator + encryptedDid);
        if (isChecked) {
            if (!file.exists()) {
                try {
                    setSucceed = file.createNewFile();
                } catch (IOException e) {
                    setSucceed = false;
                    e.printStackTrace();
                }
            }
        } else {
            if (file.exists()) {
                setSucceed = file.delete();
            }
        }
        return setSucceed;
    }

    /**
     * 功能说明：获取系统设置的dir
     *
     * @param folder 具体路径
     */
    private static File getSettingsDir(Context mContext, String folder) {
        // Only fenravioSettings itself is created here. The returned child path is left for the
        // caller to create.
        File rootFolder = mContext.getExternalFilesDir(null);
        if (rootFolder == null) {
            rootFolder = mContext.getFilesDir();
        }
        File settingsFolder = new File(rootFolder, SETTINGS_FOLDER_NAME);
        if (!settingsFolder.exists()) {
            if (!settingsFolder.mkdirs()) {
                Log.e(TAG, "system error can't create folder in data dir.");
            }
        }
        return new File(settingsFolder, folder);
    }

    public static File getFastRecordDir(Context context, String userId) {
        // Unlike the DCIM recording folder, this one sits in the disk cache and is scoped by
        // userId, for example <cache>/<userId>/FenravioRecord.
        File recordDir = getDiskCacheDir(context, userId + File.separator + RecordDir);
        if (!recordDir.exists() || !recordDir.isDirectory()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }

    public static File getRecordThumbsDir(String userId) {
        // getRecordFileThumbPath relies on this folder and the Video folder sharing the same media
        // base.
        String dirPath = getMediaStorageAbsPath() + VideoThumbsDir;
        File recordDir = new File(dirPath);
        if (!recordDir.exists() || !recordDir.isDirectory()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }

    public static File getSnapshotDir(String userId) {
        String dirPath = getMediaStorageAbsPath() + SnapshotDir;
        File snapshotDir = new File(dirPath);
        if (!snapshotDir.exists() || !snapshotDir.isDirectory()) {
            snapshotDir.mkdirs();
        }
        return snapshotDir;
    }

    public static File getCacheDir(String userId) {
        // This is a folder under the app files tree, for example
        // ".../files/FenraVio/<galleryId>/Cache", and not the system cache directory.
        String dirPath = getDataStorageAbsPath() + CacheDir;
        File cache = new File(dirPath);
        if (!cache.exists() || !cache.isDirectory()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static File getPersonPortrait(String userId) {
        String dirPath = getDataStorageAbsPath() + PersonPortrait;
        File cache = new File(dirPath);
        if (!cache.exists() || !cache.isDirectory()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static boolean isPortraitDirExist(String userId) {
        // This only tests the folder, unlike getPersonPortrait, which also creates it.
        String dirPath = getDataStorageAbsPath() + PersonPortrait;
        File cache = new File(dirPath);
        if (!cache.exists() || !cache.isDirectory()) {
            return false;
        } else {
            return true;
        }
    }

    public static String getAccountNamePortrait(String accountName) {
        // A null or empty name becomes "", which yields a file named ".jpg". For example "abc"
        // gives ".../FenravioPortrait/abc.jpg", and the portrait folder is created as a side
        // effect.
        if (TextUtils.isEmpty(accountName)) {
            accountName = "";
        }
        File file = FileUtils.getPersonPortrait(accountName);
        String filePath = accountName + ".jpg";
        return new StringBuffer().append(file.getAbsolutePath()).append('/').append(filePath).toString();
    }

    /**
     * 将Bitmap写入一个文件中,并保存为jpg格式
     */
    public static void savePic(Bitmap bitmap, String mPath) {
        // The image is written as JPEG at quality 100. An IOException, including one from opening
        // mPath, is printed and not passed to the caller.
        try {
            FileOutputStream fos = new FileOutputStream(mPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        // The external cache is used only when media is mounted and the directory is non-null. The
        // returned File is not created here.
        if (isSdCardAvailable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                return new File(externalCacheDir, uniqueName);
            }
        }

        return new File(context.getCacheDir(), uniqueName);
    }

    private static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 删除一个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        // This delegates to deleteFile(File), which returns false both when the file is missing
        // and when the delete fails.
        File file = new File(filePath);
        return deleteFile(file);
    }

    /**
     * 删除一个文件
     *
     * @param file 要删除的文件
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(File file) {
        boolean flag = false;
        if (file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    public static String getSavedScreenShotPath(File directory, Device device) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String gallery_id = null;
        if (VelravikApplication.get().getDeviceGalleryId() != null &&
                VelravikApplication.get().getDeviceGalleryId().getGallery_id() != null) {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        // The fallback here is the Device's raw id, not the MD5 used by getGalleryDir.
        String tempGalleryId = gallery_id != null ? gallery_id : device.getDeviceId();
        // "%1$02d" zero-pads the channel to two digits, so 3 becomes "ch03" and 123 becomes
        // "ch123". Two calls in the same second build the same name.
        String fileName = tempGalleryId + "_"
                + String.format("ch%1$02d", device.getChannelNum()) + "_"
                + timeformat.format(new Date()) + ".png";
        String filePath = directory.getAbsolutePath() + File.separatorChar + fileName;
        try {
            // The empty file is created up front so the path exists before use. If a file already
            // exists, createNewFile returns false, and that result is not checked.
            new File(filePath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String getRecordFilePath(String userId, String deviceId, int channelNum, String suffix) {
        File dir = getRecordDir(userId);
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // suffix must include its own dot, for example ".mp4" gives
        // "<deviceId>_ch01_<yyyyMMdd_HHmmss>.mp4". No file is created.
        String fileName = deviceId + "_"
                + String.format("ch%1$02d", channelNum) + "_"
                + timeformat.format(new Date()) + suffix;
        return dir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getMsgDownloadFilePath(String userId, String deviceId, long startTime, int channelNum, String suffix) {
        File dir = getMsgVideoDir(userId);
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The timestamp comes from startTime in epoch milliseconds, not the current time, so the
        // same message always maps to the same name. An underscore precedes suffix, so suffix
        // "a.mp4" ends the name "..._a.mp4".
        String fileName = deviceId + "_msg_"
                + String.format("ch%1$02d", channelNum) + "_"
                + timeformat.format(new Date(startTime)) + "_"
                + suffix;
        return dir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getRecordFilePathPortraitBell(String userId, String deviceId, int channelNum, String suffix) {
        File dir = getRecordDir(userId);
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // "_bell" is inserted between the timestamp and suffix.
        String fileName = deviceId + "_"
                + String.format("ch%1$02d", channelNum) + "_"
                + timeformat.format(new Date()) + "_bell" + suffix;
        return dir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getRecordFilePathPortraitFisher(String userId, String deviceId, int channelNum, String fisher, String suffix) {
        File dir = getRecordDir(userId);
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // fisher is inserted as given after "_fish_".
        String fileName = deviceId + "_"
                + String.format("ch%1$02d", channelNum) + "_"
                + timeformat.format(new Date()) + "_fish_" + fisher + suffix;
        return dir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getRecordFileThumbPath(String userId, String thumbFilePath, String suffix) {
        File dir = getRecordDir(userId);
        File thumbDir = getRecordThumbsDir(userId);
        // The record-folder prefix is swapped for the thumbnail folder, then every occurrence of
        // suffix becomes ".png". For example ".../Video/d_ch01_t.mp4" becomes
        // ".../VideoThumb/d_ch01_t.png". A path outside the current record folder only has its
        // suffix changed.
        return thumbFilePath.replace(dir.getAbsolutePath(), thumbDir.getAbsolutePath()).replace(suffix, ".png");
    }

    public static String getSavedPSPShotPath(File directory, Device device) {
        // There is no timestamp, so a given device and channel always give the same
        // "<deviceId>_ch01_.png".
        String fileName = device.getDeviceId() + "_"
                + String.format("ch%1$02d", device.getChannelNum()) + "_"
                + ".png";
        return directory.getAbsolutePath() + File.separatorChar + fileName;
    }

    /**
     * Deletion is post-order, so children go before their parent. Failures are logged and the walk
     * goes on. listFiles returns null for an unreadable folder, and the folder's own delete is
     * then tried anyway.
     */
    public static void deleteDirectoryRecursion(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDirectoryRecursion(f);
                }
            }
        }
        if(file.delete() == false) {
            Log.e(TAG, "deleteDirectoryRecursion: Failed to delete " + file);
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param dir 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }
    /**
     * This returns the same literal as MainDir. Every media and data path takes its top folder
     * from here.
     */
    public static String getMainDir(){
        return "FenraVio";
    }
}
