/*
 * Resolves, and creates on demand, the app's folders under two roots: a shared DCIM-based root for
 * snapshots, recordings and thumbnails, and an app-specific files root for per-device caches,
 * preset-point images, panoramas, previews, captured bitmaps and settings. Each directory getter
 * trims the gallery id to 16 characters and joins it to the root from getSharedPictureDir or
 * getGenericFilesDir. It then runs mkdirs when the folder is missing, and returns null when that
 * fails or a plain file holds the path. Path helpers append timestamped or id-based file names to
 * those folders. Folders whose contents should stay out of media galleries get a .nomedia marker,
 * and both roots fall back to internal storage when external storage is not mounted.
 */
package com.garviza.foundation.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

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
 * <b>
 *  The file tree of the application is designed as below:<br/>
 * </b>
 * <pre>
 *  .
 *  ├── Android
 *  │   └── data
 *  │       └── \<package\>
 *  │           └── files
 *  │               └── FenravioCameraPro
 *  │                   ├── DevicePreview // Generic
 *  │                   ├── JCamera // Generic
 *  │                   ├── Settings // Generic
 *  │                   ├── \<device1_gallery_id\>
 *  │                   │   ├── Panorama // Generic
 *  │                   │   ├── PresetPoints // Generic
 *  │                   │   ├── ThumbFileUtilCache // Generic
 *  │                   │   └── PluginFileUtilCache // Generic
 *  │                   └── \<device2_gallery_id\>
 *  │                       ├── Panorama // Generic
 *  │                       ├── PresetPoints // Generic
 *  │                       ├── ThumbFileUtilCache // Generic
 *  │                       └── PluginFileUtilCache // Generic
 *  └── DCIM
 *      └── FenravioCameraPro
 *          ├── \<device1_gallery_id\>
 *          │   ├── Snapshots // DCIM
 *          │   ├── Recordings // DCIM
 *          │   └── Thumbnails // DCIM
 *          └── \<device2_gallery_id\>
 *              ├── Snapshots // DCIM
 *              ├── Recordings // DCIM
 *              └── Thumbnails // DCIM
 * </pre>
 */
public class FilePathUtil {
    private static final String TAG = "FilePathUtil";

    /**
     * The top-level folder name used under both roots, and also under the internal files dir when
     * a root falls back.
     */
    private static final String APP_FOLDER_NAME = "FenravioCameraPro";

    // Android/data/<package>/files/FenravioCameraPro (Panorama lies under [gallery_id])
    private static final String PANORAMA_FOLDER_NAME = "Panorama";
    private static final String DEVICE_PREVIEW_FOLDER_NAME = "DevicePreview";
    private static final String J_CAMERA_FOLDER_NAME = "JCamera";
    private static final String SETTINGS_FOLDER_NAME = "Settings";
    // Android/data/<package>/files/FenravioCameraPro/[gallery_id, first 16 chars]
    private static final String PRESET_POINT_FOLDER_NAME = "PresetPoints";
    private static final String THUMB_FILE_UTIL_CACHE_FOLDER_NAME = "ThumbFileUtilCache";
    private static final String PLUGIN_UTIL_CACHE_FOLDER_NAME = "PluginFileUtilCache";
    // DCIM/FenravioCameraPro/[gallery_id, first 16 chars]
    private static final String THUMBNAIL_FOLDER_NAME = "Thumbnails";
    private static final String SNAPSHOT_FOLDER_NAME = "Snapshots";
    private static final String RECORDING_FOLDER_NAME = "Recordings";

    /**
     * Android's media scanner skips any folder that contains a file with this name.
     */
    private static final String NO_MEDIA_FILE_NAME = ".nomedia";

    /**
     * The US locale keeps digits ASCII on every device locale. SimpleDateFormat is not
     * thread-safe, so each use below locks on this shared instance.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Only the MEDIA_MOUNTED state counts, so a read-only mount returns false and sends callers to
     * internal storage.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state);
    }


    // Snapshot
    public static File getSnapshotDir(Context context, String gallery_id) {
        // gallery_id must be non-null, because trimGalleryId calls length() on it.
        gallery_id = trimGalleryId(gallery_id);

        // DCIM/FenravioCameraPro/[gallery_id]/Snapshots
        File file = new File(getSharedPictureDir(context), gallery_id + File.separatorChar + SNAPSHOT_FOLDER_NAME);

        // There are three outcomes: a missing folder is created, an existing directory is reused,
        // and a failed mkdirs or a plain file at the path yields null, which callers must handle.
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }

            Log.save(TAG, "getSnapshotDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            return file;
        }

        Log.save(TAG, "getSnapshotDir, target exists and is not a directory");

        return null;
    }

    /**
     * Builds "<timestamp>_<duration>.<format>"; for example, duration 15 and format "jpg" give a
     * name ending "_15.jpg". Two calls in the same second with equal arguments return the same
     * path. The folder is created as a side effect.
     */
    public static String getSnapshotPath(Context context, String gallery_id, int duration, String format) {
        File file = getSnapshotDir(context, gallery_id);
        if (null == file) {
            return null;
        }

        String fileName;
        synchronized (sDateFormat) {
            fileName = sDateFormat.format(new Date()) + "_" + duration + "." + format;
        }
        Log.d(TAG, "getSnapshotPath, generated file name: " + fileName);

        return new File(file, fileName).getAbsolutePath();
    }

    public static String trimGalleryId(String gallery_id) {
        // A null id throws NullPointerException here. For example, the 19-character
        // "0123456789abcdefXYZ" becomes "0123456789abcdef", while ids of 16 characters or fewer
        // pass unchanged.
        return gallery_id.length() > 16 ? gallery_id.substring(0, 16) : gallery_id;
    }

    /**
     * Follows the same create-or-null steps as getSnapshotDir. No .nomedia marker is written here,
     * so media scanners index recordings.
     */
    public static File getRecordingDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // DCIM/FenravioCameraPro/[gallery_id]/Recordings
        File file = new File(getSharedPictureDir(context), gallery_id + File.separatorChar + RECORDING_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }

            Log.save(TAG,"getRecordingDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            return file;
        }

        Log.save(TAG,"getRecordingDir, target exists and is not a directory");

        return null;
    }

    /**
     * Uses the same name scheme as getSnapshotPath but touches no folder. The result is meant to
     * be passed as fileName to getRecordingPath.
     */
    public static String generateRecordingFileName(int duration, String format) {
        String fileName;
        synchronized (sDateFormat) {
            fileName = sDateFormat.format(new Date()) + "_" + duration + "." + format;
        }
        Log.d(TAG, "generateRecordingFileName, generated file name: " + fileName);

        return fileName;
    }

    /**
     * fileName is appended unchanged. The result is null only when the recording folder cannot be
     * obtained.
     */
    public static String getRecordingPath(Context context, String gallery_id, String fileName) {
        File file = getRecordingDir(context, gallery_id);
        if (null == file) {
            return null;
        }

        return new File(file, fileName).getAbsolutePath();
    }

    public static File getThumbnailDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // DCIM/FenravioCameraPro/[gallery_id]/Thumbnails
        File file = new File(getSharedPictureDir(context), gallery_id + File.separatorChar + THUMBNAIL_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                // A new thumbnail folder gets its marker at once, so the gallery never lists
                // thumbnails beside the recordings.
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getThumbnailDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            // The marker is rechecked on every call, so one deleted from outside is recreated the
            // next time the folder is requested.
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getThumbnailDir, target exists and is not a directory");

        return null;
    }

    public static String getThumbnailPath(Context context, String gallery_id, String thumbName) {
        File file = getThumbnailDir(context, gallery_id);
        if (null == file) {
            return null;
        }

        return new File(file, thumbName).getAbsolutePath();
    }

    /**
     * Maps a video path to its thumbnail path by swapping the recording folder prefix for the
     * thumbnail folder prefix, keeping the file name and extension. For example,
     * "<root>/<id>/Recordings/x_10.mp4" becomes "<root>/<id>/Thumbnails/x_10.mp4". A videoPath
     * outside the recording folder, or one built under a different storage root, is returned
     * unchanged. Both folders are created as a side effect.
     */
    public static String getCorrespondThumbPath(Context context, String gallery_id, String videoPath) {
        File videoFolder = getRecordingDir(context, gallery_id);
        File thumbFolder = getThumbnailDir(context, gallery_id);
        if (videoFolder == null || thumbFolder == null) {
            return null;
        }

        String videoFolderPath = videoFolder.getAbsolutePath();
        String thumbFolderPath = thumbFolder.getAbsolutePath();
        // String.replace swaps every occurrence of the prefix, not just the leading one.
        String thumbPath = videoPath.replace(videoFolderPath, thumbFolderPath);

        return thumbPath;
    }

    /**
     * This is the inverse of getCorrespondThumbPath. Thumbnail paths outside the thumbnail folder
     * come back unchanged.
     */
    public static String getCorrespondVideoPath(Context context, String gallery_id, String thumbPath) {
        File videoFolder = getRecordingDir(context, gallery_id);
        File thumbFolder = getThumbnailDir(context, gallery_id);
        if (videoFolder == null || thumbFolder == null) {
            return null;
        }

        String videoFolderPath = videoFolder.getAbsolutePath();
        String thumbFolderPath = thumbFolder.getAbsolutePath();
        String sourceVideoPath = thumbPath.replace(thumbFolderPath, videoFolderPath);

        return sourceVideoPath;
    }


    /**
     * Lives under the per-device folder in the app-specific root, not in DCIM, and is marked so
     * its images stay out of galleries.
     */
    public static File getPspImageDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // Android/data/<package>/files/FenravioCameraPro/[gallery_id]/PresetPoints
        File file = new File(getGenericFilesDir(context), gallery_id + File.separatorChar + PRESET_POINT_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getPspImageDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getPspImageDir, target exists and is not a directory");

        return null;
    }

    public static String getPspImagePath(Context context, String gallery_id, String pspId) {
        Log.d(TAG, "getPspImagePath, psp=" + pspId);

        File file = getPspImageDir(context, gallery_id);
        if (null == file) {
            return null;
        }

        // For example, pspId "3" yields "pspimage_3.png". A null pspId is concatenated as the text
        // "null".
        String pspImageName = "pspimage_" + pspId + ".png";
        return new File(file, pspImageName).getAbsolutePath();
    }


    /**
     * Uses the same per-device layout and marker handling as getPspImageDir.
     */
    public static File getPanoramaDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // Android/data/<package>/files/FenravioCameraPro/[gallery_id]/Panorama
        File file = new File(getGenericFilesDir(context), gallery_id + File.separatorChar + PANORAMA_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getPanoramaDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getPanoramaDir, target exists and is not a directory");

        return null;
    }


    /**
     * Shared by all devices, so it takes no gallery id. Files inside are told apart by the hashed
     * names from getDevicePreview.
     */
    public static File getDevicePreviewDir(Context context) {
        // Android/data/<package>/files/FenravioCameraPro/DevicePreview
        File file = new File(getGenericFilesDir(context), DEVICE_PREVIEW_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getDevicePreviewDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getDevicePreviewDir, target exists and is not a directory");

        return null;
    }

    public static File getDevicePreview(Context context, String deviceIdentifier) {
        File dir = getDevicePreviewDir(context);
        // The hash is taken before the folder check. The file name uses only the hash, never the
        // raw identifier, and the log line masks the identifier through FuzzyStr.hideMiddle.
        String hash = SHA256Util.getSHA256(deviceIdentifier);
        if (null == dir || TextUtils.isEmpty(hash)) {
            Log.save(TAG,"getDevicePreview, dir is null or identifier is empty, d=" + FuzzyStr.hideMiddle(deviceIdentifier));

            return null;
        }

        // Only a File handle is returned and nothing is written, so callers must check exists()
        // before reading.
        String picName = hash + "_four_preview.png";
        Log.d(TAG,"getDevicePreview, fileName=" + picName);

        return new File(dir, picName);
    }

    /**
     * A per-device cache folder in the app-specific root, marked with .nomedia like the other
     * generic folders.
     */
    public static File getThumbFileUtilDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // Android/data/<package>/files/FenravioCameraPro/[gallery_id]/ThumbFileUtilCache
        File file = new File(getGenericFilesDir(context), gallery_id + File.separatorChar + THUMB_FILE_UTIL_CACHE_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getThumbFileUtilDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getThumbFileUtilDir, target exists and is not a directory");

        return null;
    }

    /**
     * Uses the same create-and-mark steps as getThumbFileUtilDir, under a separate per-device
     * cache folder.
     */
    public static File getPluginFileUtilCacheDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // Android/data/<package>/files/FenravioCameraPro/[gallery_id]/PluginFileUtilCache
        File file = new File(getGenericFilesDir(context), gallery_id + File.separatorChar + PLUGIN_UTIL_CACHE_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getPluginFileUtilCacheDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getPluginFileUtilCacheDir, target exists and is not a directory");

        return null;
    }

    /**
     * A folder shared by all devices that holds bitmaps written by saveJCameraBitmap.
     */
    public static File getJCameraDir(Context context) {
        // Android/data/<package>/files/FenravioCameraPro/JCamera
        File file = new File(getGenericFilesDir(context), J_CAMERA_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                markNoMediaFolder(file);

                return file;
            }

            Log.save(TAG,"getJCameraDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            markNoMediaFolder(file);

            return file;
        }

        Log.save(TAG,"getJCameraDir, target exists and is not a directory");

        return null;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to "picture_<epoch millis>.jpg" in the JCamera
     * folder and returns its absolute path. It returns null when the folder is unavailable, when
     * compress reports failure, or after an IOException, which is printed and not rethrown. Two
     * saves in the same millisecond target the same file.
     */
    public static String saveJCameraBitmap(Context context, Bitmap bt) {
        long timeMillis = System.currentTimeMillis();
        File dir = FilePathUtil.getJCameraDir(context);
        if (dir != null) {
            String filePath = dir.getAbsolutePath() + File.separator + "picture_" + timeMillis + ".jpg";

            // try-with-resources closes the stream on every exit, including the early return when
            // compression fails.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
                if (!bt.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    return null;
                }
                bos.flush();
                bos.close();

                return filePath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Holds settings, so unlike the other generic folders it gets no .nomedia marker.
     */
    public static File getSettingsDir(Context context) {
        // Android/data/<package>/files/FenravioCameraPro/Settings
        File file = new File(getGenericFilesDir(context), SETTINGS_FOLDER_NAME);

        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }

            Log.save(TAG,"getSettingsDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            return file;
        }

        Log.save(TAG,"getSettingsDir, target exists and is not a directory");

        return null;
    }

    /**
     * The per-device parent of the Panorama, PresetPoints and cache folders. Creating it does not
     * create any of those children.
     */
    public static File getDeviceGenericFilesDir(Context context, String gallery_id) {
        gallery_id = trimGalleryId(gallery_id);

        // Android/data/<package>/files/FenravioCameraPro/[gallery_id]
        File file = new File(getGenericFilesDir(context), gallery_id);

        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }

            Log.save(TAG,"getDeviceGenericFilesDir, mkdirs failed");

            return null;
        }

        if (file.isDirectory()) {
            return file;
        }

        Log.save(TAG,"getDeviceGenericFilesDir, target exists and is not a directory");

        return null;
    }

    /**
     * The parameter is named thumbFolder but receives every marked folder. createNewFile returns
     * false if the file appeared in between. An IOException is only logged, so the caller still
     * returns the folder without a marker.
     */
    private static void markNoMediaFolder(File thumbFolder) {
        File noMedia = new File(thumbFolder, NO_MEDIA_FILE_NAME);
        if (!noMedia.exists()) {
            try {
                boolean result = noMedia.createNewFile();
                Log.d(TAG,"markNoMediaFolder, nomedia didn't exist, created=" + result);
            } catch (IOException e) {
                Log.e(TAG,"markNoMediaFolder, nomedia create failed, e=" + e.getMessage());
            }
        } else {
            Log.v(TAG,"markNoMediaFolder, nomedia already existed");
        }
    }

    /**
     * Returns the shared root without creating it; the getters above create it through mkdirs.
     * When storage is not mounted, "shared" media lands in the app's private internal files dir
     * instead of DCIM.
     */
    public static File getSharedPictureDir(Context context) {
        if (isExternalStorageAvailable()) {
            Log.d(TAG,"getSharedPictureDir, external storage available");

            // DCIM/FenravioCameraPro
            File parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            return new File(parentDir, APP_FOLDER_NAME);
        } else {
            Log.save(TAG,"getSharedPictureDir, external storage returned null, fallback to internal");

            return new File(context.getFilesDir(), APP_FOLDER_NAME);
        }
    }

    /**
     * Has three cases: a mounted volume with a non-null external files dir gives the external
     * root, a mounted volume with a null dir gives the internal root, and an unmounted volume
     * gives the internal root. The root is not created here.
     */
    public static File getGenericFilesDir(Context context) {
        if (isExternalStorageAvailable()) {
            Log.d(TAG,"getGenericFilesDir, external storage available");

            // Android/data/<package>/files
            File parentDir = context.getExternalFilesDir(null);

            // getExternalFilesDir can still return null after the MEDIA_MOUNTED check passes, so
            // this second fallback is needed to avoid passing a null parent to File.
            if (null == parentDir) {
                Log.save(TAG,"getGenericFilesDir, external storage returned null, fallback to internal");

                return new File(context.getFilesDir(), APP_FOLDER_NAME);
            }

            return new File(parentDir, APP_FOLDER_NAME);
        } else {
            Log.save(TAG,"getGenericFilesDir, external storage not available, fallback to internal");

            // Internal app files dir
            File parentDir = context.getFilesDir();

            return new File(parentDir, APP_FOLDER_NAME);
        }
    }
}
