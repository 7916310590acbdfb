/*
 * Maps each device's gallery id, trimmed to 16 characters, to folders under two roots: a shared
 * picture root in DCIM, which holds snapshots, recordings, downloaded message videos and
 * thumbnails, and an app-specific generic files root, which holds preset point images, panoramas,
 * caches, settings and camera captures. Most directory getters create their folder on demand and
 * return null when mkdirs fails or the path exists as a non-directory. Folders not meant for the
 * system gallery also get a .nomedia marker. Path builders first call a directory getter and then
 * append a timestamped or derived file name. Recursive deletion helpers clear directory trees.
 */
package com.garviza.foundation.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App use file path management.
 */
@Deprecated
public class FilePathUtil {

    private static final String TAG = "FilePathUtil";
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each use of this shared
     * instance is wrapped in synchronized(sDateFormat); its pattern yields eight date digits, an
     * underscore and six time digits.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Most of these names are joined under a per-device folder; DevicePreview, JCamera and
     * Settings sit directly under the generic files root instead.
     */
    private static final String THUMBNAIL_FOLDER_NAME = "Thumbnails";
    /**
     * An empty file with this name tells the media scanner to skip the folder holding it.
     */
    private static final String NO_MEDIA_FILE_NAME = ".nomedia";
    private static final String PRESET_POINT_FOLDER_NAME = "PresetPoints";
    private static final String PANORAMA_FOLDER_NAME = "Panorama";
    private static final String DEVICE_PREVIEW_FOLDER_NAME = "DevicePreview";
    private static final String THUMB_FILE_UTIL_CACHE_FOLDER_NAME = "ThumbFileUtilCache";
    private static final String PLUGIN_UTIL_CACHE_FOLDER_NAME = "PluginFileUtilCache";
    private static final String J_CAMERA_FOLDER_NAME = "JCamera";
    private static final String SETTINGS_FOLDER_NAME = "Settings";
    private static final String SNAPSHOT_FOLDER_NAME = "Snapshots";
    private static final String RECORDING_FOLDER_NAME = "Recordings";
    private static final String DOWNLOAD_MSG_NAME = "MsgVideo";

    /**
     * Only MEDIA_MOUNTED counts as available; a read-only mount or missing card returns false, and
     * the root getters then fall back to internal storage.
     */
    public static boolean isExternalStorageAvailable() {

        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));

    }

    /**
     * get the image/video saved path of a device
     * @param context Context
     * @param uid Device gallery id
     * @return save dir
     */
    @Nullable
    public static File getAllSaveMediaDir(Context context, @NonNull String uid) {
        // Only builds the shared-root path for the trimmed id; unlike its siblings it neither
        // creates the folder nor checks that it is a directory, so callers must do that
        // themselves.
        String fixUid = trimGalleryId(uid);
        File absFile = new File(getSharedPictureDir(context), fixUid);
        return absFile;
    }

    @Nullable
    public static File getSnapshotDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        File absFile = new File(getSharedPictureDir(context), fixUid + File.separatorChar + SNAPSHOT_FOLDER_NAME);
        // mkdirs also creates missing parents, such as the app folder and the device folder, and
        // returns false if any level cannot be made; a regular file already sitting at the path
        // yields null rather than a File that callers would try to write into.
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getSnapshotDir, mkdirs failed");
                return null;
            }
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getSnapshotDir, target exists and is not a directory");
                return null;
            }
        }

        return absFile;
    }

    @Nullable
    public static File getDownloadDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        // Downloaded message videos go to the shared root under <trimmed id>/MsgVideo, with the
        // same create-or-validate steps as the snapshot folder.
        File absFile = new File(getSharedPictureDir(context), fixUid + File.separatorChar + DOWNLOAD_MSG_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getSnapshotDir, mkdirs failed");
                return null;
            }
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getSnapshotDir, target exists and is not a directory");
                return null;
            }
        }

        return absFile;
    }

    @Nullable
    public static File getRecoringDir(Context context, @NonNull String uid) {
        // Resolves the same <trimmed id>/Recordings folder as getRecordingDir, using identical
        // steps.
        String fixUid = trimGalleryId(uid);
        File absFile = new File(getSharedPictureDir(context), fixUid + File.separatorChar + RECORDING_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getSnapshotDir, mkdirs failed");
                return null;
            }
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getSnapshotDir, target exists and is not a directory");
                return null;
            }
        }

        return absFile;
    }


    /**
     * 生成path，cts时间戳，ch通道，ext扩展名
     *
     * @param sign
     *            文件名前缀(如_ipad_alarm),表示要下载的是哪种类型的文件
     * @return 下载文件路径，对应的SD卡文件已存在时返回空字符串
     */
    public static String getCloudAndPelmeTroFilePath(final String pfx, final long cts, int ch, String ext, Context context, String uid, String sign) {
        // Also creates the download folder if needed. Only for sign "_sd_clips_" does it scan
        // existing files: any name containing both the sign and the decimal form of cts counts as
        // already downloaded, and an empty string is returned instead of a path.
        File msgDir = getDownloadDir(context, uid);
        Log.d(TAG, "sign:" + sign + ",cts:" + cts);
        // sign must be non-null, because equals is called on it.
        if (msgDir != null && sign.equals("_sd_clips_")) {
            File[] files = msgDir.listFiles();
            if (files != null) {
                for (File tmpFile : files) {
                    if (tmpFile.getName().contains(sign) && tmpFile.getName().contains("" + cts)) {
                        return "";
                    }
                }
            }
        }

        // A local formatter is used here, so no lock on the shared sDateFormat is needed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        // ext must carry its own dot. Worked example: cts 42, sign "_sd_clips_", ch 3, ext ".mp4"
        // gives "42_sd_clips_ch03_<stamp>.mp4"; %02d pads to two digits but does not cut, so ch
        // 123 gives "ch123".
        String fileName = cts + sign + String.format(Locale.US, "ch%1$02d", ch) + "_" + sdf.format(new Date()) + ext;
        return msgDir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getSnapshotPath(Context context, String uid, int channel, String ext) {
        File dirFile = getSnapshotDir(context, uid);
        if (dirFile == null) {
            return null;
        }
        String name;
        synchronized (sDateFormat) {
            // Here the dot is added, so ext is passed without one: channel 2 and ext "jpg" give
            // "<stamp>_2.jpg". The stamp has one-second resolution, so names are distinct only per
            // second per channel.
            name = sDateFormat.format(new Date()) + "_" + channel + "." + ext;
        }
        Log.d(TAG, "getSnapshotPath, generated file name: " + name);
        File pictureFile = new File(dirFile, name);
        return pictureFile.getAbsolutePath();
    }

    /** Trims the gallery id to at most 16 characters. */
    public static String trimGalleryId(@NonNull String uid) {
        // A 20-character id keeps its first 16 characters, and ids of 16 or fewer are returned
        // unchanged. Two ids that share their first 16 characters therefore map to the same device
        // folders. A null uid throws when length() is called.
        if (uid.length() > 16) {
            return uid.substring(0, 16);
        }

        return uid;
    }

    @Nullable
    public static File getRecordingDir(Context context, @NonNull String uid) {
        // Folder used by getRecordingPath and by the thumbnail/video path mappers below; it lives
        // in the shared root under <trimmed id>/Recordings.
        String fixUid = trimGalleryId(uid);
        File absFile = new File(getSharedPictureDir(context), fixUid + File.separatorChar + RECORDING_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getRecordingDir, mkdirs failed");
                return null;
            }
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getRecordingDir, target exists and is not a directory");
                return null;
            }
        }

        return absFile;
    }

    /**
     * Uses the same "<stamp>_<channel>.<ext>" format as snapshots, but returns only the name;
     * callers pass it to getRecordingPath so the name can be chosen before the folder is resolved.
     */
    public static String generateRecordingFileName(int channel, String ext) {
        String name;
        synchronized (sDateFormat) {
            name = sDateFormat.format(new Date()) + "_" + channel + "." + ext;
        }
        Log.d(TAG, "generateRecordingFileName, generated file name: " + name);
        return name;
    }

    public static String getRecordingPath(Context context, String uid, String name) {
        File dirFile = getRecordingDir(context, uid);
        if (dirFile == null) {
            return null;
        }
        
        // The name is joined as given, so the same name always resolves to the same path inside
        // the device's recordings folder.
        File pictureFile = new File(dirFile, name);
        return pictureFile.getAbsolutePath();
    }

    @Nullable
    public static File getThumbnailDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        // Thumbnails live beside recordings in the shared DCIM root, so the .nomedia marker is
        // what keeps them out of the system gallery.
        File absFile = new File(getSharedPictureDir(context), fixUid + File.separatorChar + THUMBNAIL_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getThumbnailDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(absFile);
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getThumbnailDir, target exists and is not a directory");
                return null;
            }
            // The marker is also written when the folder already exists, so folders created
            // without it get one on the next lookup.
            markNoMediaFolder(absFile);
        }

        return absFile;
    }

    public static String getThumbnailPath(Context context, String uid, String name) {
        File dirFile = null;
        dirFile = getThumbnailDir(context, uid);
        if (dirFile == null) {
            return null;
        }
        
        File pictureFile = new File(dirFile, name);
        return pictureFile.getAbsolutePath();
    }

    public static String getCorrespondThumbPath(Context context, String uid, String picPath) {
        // Both folders are created as a side effect. The recordings folder path is replaced with
        // the thumbnails folder path: ".../<id>/Recordings/x_1.mp4" becomes
        // ".../<id>/Thumbnails/x_1.mp4", keeping the extension. If picPath does not contain the
        // recordings path, it comes back unchanged.
        File recDir = getRecordingDir(context, uid);
        File thumbDir = getThumbnailDir(context, uid);
        if (recDir != null && thumbDir != null) {
            picPath = picPath.replace(recDir.getAbsolutePath(), thumbDir.getAbsolutePath());
            return picPath;
        }
        return null;
    }

    public static String getCorrespondVideoPath(Context context, String uid, String picPath) {
        // Inverse of getCorrespondThumbPath: the thumbnails folder prefix is swapped for the
        // recordings folder prefix, with the same side effects and the same unchanged result when
        // there is no match.
        File recDir = getRecordingDir(context, uid);
        File thumbDir = getThumbnailDir(context, uid);
        if (recDir != null && thumbDir != null) {
            picPath = picPath.replace(thumbDir.getAbsolutePath(), recDir.getAbsolutePath());
            return picPath;
        }
        return null;
    }


    @Nullable
    public static File getPspImageDir(Context context,String uid) {
        String fixId = trimGalleryId(uid);
        // Preset point images are stored per device under the generic files root and marked
        // .nomedia, so they stay out of the gallery.
        File appDir = new File(getGenericFilesDir(context),fixId + File.separatorChar + PRESET_POINT_FOLDER_NAME);
        if (!appDir.exists()){
            if (!appDir.mkdirs()){
                Log.save(TAG,"getPspImageDir, mkdirs failed");
                return null;
            }

            markNoMediaFolder(appDir);
        } else{
            if (!appDir.isDirectory()){
                Log.save(TAG,"getPspImageDir, target exists and is not a directory");
                return null;
            }

            markNoMediaFolder(appDir);
        }

        return appDir;
    }

    /**
     * 获取预置点图片文件的保存地址
     */
    public static String getPspImagePath(Context context, String uid, String psp) {
        Log.d(TAG, "getPspImagePath, psp=" + psp);
        File dirFile = getPspImageDir(context, uid);
        if (dirFile == null) {
            return null;
        }
        // The name comes from string concatenation: psp "3" gives "pspimage_3.png", and a null psp
        // gives "pspimage_null.png" rather than an error.
        String name = "pspimage_" + psp + ".png";
        File pictureFile = new File(dirFile, name);
        return pictureFile.getAbsolutePath();
    }

    @Nullable
    public static File getPanoramaDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        // Per-device panorama folder under the generic files root, created and marked like the
        // other hidden folders.
        File absFile = new File(getGenericFilesDir(context), fixUid + File.separatorChar + PANORAMA_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getPanoramaDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(absFile);
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getPanoramaDir, target exists and is not a directory");
                return null;
            }
            markNoMediaFolder(absFile);
        }

        return absFile;
    }

    @Nullable
    public static File getDevicePreviewDir(Context context) {
        // One folder is shared by all devices; getDevicePreview tells devices apart by hashing
        // their identifier into the file name.
        File dirFile = new File(getGenericFilesDir(context), DEVICE_PREVIEW_FOLDER_NAME);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.save(TAG, "getDevicePreviewDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(dirFile);
        } else {
            if (!dirFile.isDirectory()) {
                Log.save(TAG, "getDevicePreviewDir, target exists and is not a directory");
                return null;
            }
            markNoMediaFolder(dirFile);
        }

        return dirFile;
    }

    /**
     * 获取设备预览图的存储地址{@link File}
     * @param context 目标{@link Context}
     * @param identifier 设备标识
     * @return {@link File}对应的设备预览图的存储实例，请自行注意存储是否存在
     */
    public static File getDevicePreview(Context context, String identifier) {
        File dirFile = getDevicePreviewDir(context);
        // The file name uses the SHA-256 of the identifier, not the raw value. An empty or null
        // hash, or a missing folder, returns null, and the log passes the identifier through
        // FuzzyStr.hideMiddle.
        String sha256 = SHA256Util.getSHA256(identifier);
        if (dirFile == null || TextUtils.isEmpty(sha256)) {
            Log.save(TAG, "getDevicePreview, dir is null or identifier is empty, d=" + FuzzyStr.hideMiddle(identifier));
            return null;
        }
        // The returned File may not exist yet; callers check before reading and write to it when
        // saving a preview.
        String name = sha256 + "_four_preview.png";
        Log.d(TAG, "getDevicePreview, fileName=" + name);
        File previewFile = new File(dirFile, name);
        return previewFile;
    }

    /**
     * 获取目标cache的删除处理需要的ThumbFileUtilCache的目录{@link File}
     * @param context 目标{@link Context}
     * @param uid Gallery ID
     * @return 目标目录存在的情况下，返回该目录的路径，否则返回null
     */
    @Nullable
    public static File getThumbFileUtilDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        // Per-device cache folder under the generic files root; it is created on demand even
        // though the javadoc speaks only of an existing folder.
        File absFile = new File(getGenericFilesDir(context), fixUid + File.separatorChar + THUMB_FILE_UTIL_CACHE_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getThumbFileUtilDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(absFile);
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getThumbFileUtilDir, target exists and is not a directory");
                return null;
            }
            markNoMediaFolder(absFile);
        }

        return absFile;
    }

    /**
     * 获取目标cache的删除处理需要的PluginFileUtilCache的目录{@link File}
     * @param context 目标{@link Context}
     * @param uid Gallery ID
     * @return 目标目录存在的情况下，返回该目录的路径，否则返回null
     */
    @Nullable
    public static File getPluginFileUtilCacheDir(Context context, @NonNull String uid) {
        String fixUid = trimGalleryId(uid);
        // Same create-or-validate and .nomedia steps as the thumb cache folder, under a separate
        // per-device subfolder.
        File absFile = new File(getGenericFilesDir(context), fixUid + File.separatorChar + PLUGIN_UTIL_CACHE_FOLDER_NAME);
        if (!absFile.exists()) {
            if (!absFile.mkdirs()) {
                Log.save(TAG, "getPluginFileUtilCacheDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(absFile);
        } else {
            if (!absFile.isDirectory()) {
                Log.save(TAG, "getPluginFileUtilCacheDir, target exists and is not a directory");
                return null;
            }
            markNoMediaFolder(absFile);
        }

        return absFile;
    }

    @Nullable
    public static File getJCameraDir(Context context) {
        // A single folder, not keyed by device, that receives bitmaps written by
        // saveJCameraBitmap.
        File dirFile = new File(getGenericFilesDir(context), J_CAMERA_FOLDER_NAME);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.save(TAG, "getJCameraDir, mkdirs failed");
                return null;
            }
            markNoMediaFolder(dirFile);
        } else {
            if (!dirFile.isDirectory()) {
                Log.save(TAG, "getJCameraDir, target exists and is not a directory");
                return null;
            }
            markNoMediaFolder(dirFile);
        }

        return dirFile;
    }

    public static String saveJCameraBitmap(Context context, Bitmap bitmap) {
        // The start time in milliseconds becomes the file name, e.g. "picture_<millis>.jpg", so
        // two saves within the same millisecond would target the same path.
        long saveStartTime = System.currentTimeMillis();
        String path = null;
        File dirFile = getJCameraDir(context);

        if (dirFile != null) {
            path = dirFile.getAbsolutePath() + File.separator +"picture_"+ saveStartTime +".jpg";

            try {
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
                    // JPEG at quality 100. A false return from compress makes the method return
                    // null, and try-with-resources still closes the stream.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                        return null;
                    }
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException, such as a failed open, clears path, so the caller gets null just
                // as when the folder is missing.
                path = null;
            }
        }

        return path;
    }

    @Nullable
    public static File getSettingsDir(Context context) {
        // Settings are not media, so no .nomedia marker is written here.
        File dirFile = new File(getGenericFilesDir(context), SETTINGS_FOLDER_NAME);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.save(TAG, "getSettingsDir, mkdirs failed");
                return null;
            }
        } else {
            if (!dirFile.isDirectory()) {
                Log.save(TAG, "getSettingsDir, target exists and is not a directory");
                return null;
            }
        }

        return dirFile;
    }

    /**
     * 获取一个指定设备的app生成文件所处文件夹
     * @param context 目标{@link Context}
     * @param id 对应设备的gallery id
     * @return 对应的文件目录，目录无法创建或不是目录时返回null
     */
    public static File getDeviceGenericFilesDir(Context context, String id) {
        // Per-device folder under the generic files root; the preset point, panorama and cache
        // getters create subfolders inside this same path.
        String fixId = trimGalleryId(id);
        File dirFile = new File(getGenericFilesDir(context), fixId);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.save(TAG, "getDeviceGenericFilesDir, mkdirs failed");
                return null;
            }
        } else {
            if (!dirFile.isDirectory()) {
                Log.save(TAG, "getDeviceGenericFilesDir, target exists and is not a directory");
                return null;
            }
        }

        return dirFile;
    }

    /**
     * Failures are only logged and never thrown, so the directory getters still return their
     * folder when the marker cannot be written.
     */
    private static void markNoMediaFolder(File targetDir) {
        // create .nomedia in target directory, the system gallery will not count pictures in target directory.
        File nomediaFile = new File(targetDir, NO_MEDIA_FILE_NAME);
        if (!nomediaFile.exists()) {
            try {
                Log.d(TAG, "markNoMediaFolder, nomedia didn't exist, created=" + nomediaFile.createNewFile());
            } catch (IOException e) {
                Log.e(TAG, "markNoMediaFolder, nomedia create failed, e=" + e.getMessage());
            }
        } else {
            Log.v(TAG, "markNoMediaFolder, nomedia already existed");
        }
    }

    /**
     * Returns DCIM/<app folder> when storage is mounted, else filesDir/<app folder>. The folder is
     * not created here; the per-device getters create it through mkdirs.
     */
    public static File getSharedPictureDir(Context context) {

        final String APP_FOLDER_NAME = "FenravioCameraPro";

        File picFile = null;

        if (isExternalStorageAvailable()) {
            Log.d(TAG, "getSharedPictureDir, external storage available");
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            picFile = new File(dcimDir, APP_FOLDER_NAME);

        } else {
            Log.save(TAG, "getSharedPictureDir, external storage returned null, fallback to internal");
            picFile = new File(context.getFilesDir(), APP_FOLDER_NAME);

        }

        return picFile;

    }

    /**
     * Same root rule as getSharedPictureDir, but with an older folder name, so files stored under
     * that layout can still be located.
     */
    public static File getOldSharedPictureDir(Context context) {

        final String APP_OLD_FOLDER_NAME = "FenraVio";

        File picFile = null;

        if (isExternalStorageAvailable()) {
            Log.d(TAG, "getSharedPictureDir, external storage available");
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            picFile = new File(dcimDir, APP_OLD_FOLDER_NAME);

        } else {
            Log.save(TAG, "getSharedPictureDir, external storage returned null, fallback to internal");
            picFile = new File(context.getFilesDir(), APP_OLD_FOLDER_NAME);

        }

        return picFile;

    }

    /**
     * Uses the app-specific external files dir when storage is mounted and that call returns
     * non-null, otherwise internal filesDir. Internally both roots become filesDir/<app folder>,
     * so when storage is unmounted, shared and generic per-device subfolders end up under one
     * folder.
     */
    public static File getGenericFilesDir(Context context) {
        File appDir = null;
        final String APP_FOLDER_NAME = "FenravioCameraPro";
        if (isExternalStorageAvailable()) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                Log.save(TAG, "getGenericFilesDir, external storage returned null, fallback to internal");
                File filesDir = context.getFilesDir();
                appDir = new File(filesDir, APP_FOLDER_NAME);
            }else {
                appDir = new File(externalDir, APP_FOLDER_NAME);
            }
        } else {
            Log.save(TAG, "getGenericFilesDir, external storage not available, fallback to internal");
            File filesDir = context.getFilesDir();
            appDir = new File(filesDir, APP_FOLDER_NAME);
        }
        return appDir;
    }

    @Nullable
    public static File getEucInternalFile(Context context, String identifier) {
        if (context == null || TextUtils.isEmpty(identifier)) {
            return null;
        }

        File internalEucDir = new File(context.getFilesDir(), "FenravioCameraPro" + File.separatorChar + "EUC");
        if (!internalEucDir.exists()) {
            // The mkdirs result is only logged, so the returned File may point into a folder that
            // could not be created; identifier becomes the file name as given.
            Log.save(TAG, "getEucInternalFile, mkdirs=" + internalEucDir.mkdirs());
        }

        return new File(internalEucDir, identifier);
    }

    /**
     * 删除指定文件夹及其下所有文件
     *
     * @param dir
     *            目标文件夹
     */
    public static void deleteDirWihtFile(File dir) {
        // Works depth-first: files are deleted, subfolders are recursed into, and the folder
        // itself is deleted last, because File.delete fails on a non-empty folder. Delete results
        // are ignored, so a folder with a leftover child quietly remains.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            Log.i(TAG, "deleteDirWihtFile, return");
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    public static String getDefaultCachePath(Context context) {
            // getExternalCacheDir returns null when external storage is unavailable; the internal
            // cache dir is then used, so a path is always returned.
            File file = context.getExternalCacheDir();
            if (file != null) {
                return file.getAbsolutePath();
            }

        return context.getCacheDir().getAbsolutePath();

    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath
     *            被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        // Depth-first deletion that returns true only when the whole tree, including the folder
        // itself, is gone; it stops at the first failed entry and leaves the rest in place.
        boolean flag = false;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // java.io.File drops the trailing separator, so appending it does not change which
            // folder is opened.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + filePath + "不存在！");
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error, which is treated as failure; an empty folder
        // gives length 0 and goes straight to deleting the folder.
        if (files == null) {
            return false;
        }
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param filePathAndName
     *            String 文件路径及名称
     * @return boolean
     */
    public static boolean deleteFile(String filePathAndName) {
        File file = new File(filePathAndName);
        return deleteFile(file);
    }


    public static boolean deleteFile(File file) {
        // A file that does not exist returns false, so deleteDirectory treats an entry removed
        // after listing as a failure and stops there.
        if(file.exists()){
            return file.delete();
        }
        return false;
    }
}
