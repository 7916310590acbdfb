/*
 * Removes what the plugin keeps for a device when the device is deleted or its terms are declined.
 * deleteDeviceClear resets account-scoped tips and clears the pre-authorization and the device
 * config. It then starts a worker thread that deletes the device's generic files, reports through
 * the callback and afterwards removes the device's push and cloud database rows. declienTosClear
 * first deletes snapshots, recordings and the DCIM folder synchronously on the calling thread,
 * then runs the same device clear.
 */
package com.garviza.app;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.c314.test.db.CloudDbHelper;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.lanlevio.adapter.lemon.MediaFiles;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

public class FileClearHelper {
    private static final String TAG = "FileClearHelper";

    public static void logoutClear(String gId) {

    }

    public static void deleteDeviceClear(String gId, DeletedDatabaseOrFileThread.OnDeletedCallBack callBack) {
        SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "show_talk_tips", 0);
        PreAuthStorageHelper.getInstance().clearPreAuth();
        // The config is keyed by the SHA-256 of gId, so only a config saved under that same hash
        // is removed.
        SpUtil.removeDeviceConfig(SHA256Util.getSHA256(gId));
        // Started last and not joined, so this method returns before any file is deleted, and the
        // callback runs on the worker thread.
        new DeletedDatabaseOrFileThread(callBack, gId).start();
    }

    public static void declienTosClear(String gId) {
        Log.i(TAG, "declienTosClear()");
        deleteMediaFile();
        FileClearHelper.deleteDeviceClear(gId, isSuccess -> Log.i(TAG, "declienTosClear() isSuccess =" + isSuccess));
    }

    /**
     * 只要媒体文件，新的老的都删除
     */
    private static void deleteMediaFile() {
        Log.i(TAG, "deleteMediaFile()");
        DeviceGalleryId id = VelravikApplication.get().getDeviceGalleryId();
        // Without a gallery id nothing is deleted, neither the scanned media nor the DCIM folder.
        if (id != null) {
            File snapshotDir = FileUtils.getSnapshotDir(VelravikApplication.get().getUsername());
            File recordThumbsDir = FileUtils.getRecordThumbsDir(VelravikApplication.get().getUsername());
            File downloadDir = FilePathUtil.getDownloadDir(VelravikApplication.get(), id.getGallery_id());
            Log.d(TAG, "start delete Legacy Files " + getPath(snapshotDir) + "\n" + getPath(recordThumbsDir) + "\n" + getPath(downloadDir));
            // The innermost scan reads snapshots as IMAGE; each outer call adds record thumbnails
            // and then download-directory items as RECORD into the same date-keyed TreeMap.
            TreeMap<String, List<Media>> treeMap = MediaFiles.scanDirectoryInto(downloadDir,
                    MediaFiles.scanDirectoryInto(recordThumbsDir,
                            MediaFiles.scanDirectory(snapshotDir, MediaType.IMAGE), MediaType.RECORD), MediaType.RECORD);
            for (String dateKey : treeMap.keySet()) {
                List<Media> media = treeMap.get(dateKey);
                if (media != null && media.size() > 0) {
                    for (Media m : media) {
                        // Images are single files; every other item is a thumbnail whose matching
                        // video is deleted as well.
                        if (m.getMediaType() == MediaType.IMAGE) {
                            FileUtils.deleteFile(m.getUri().getPath());
                        } else {
                            FileUtils.deleteFile(m.getUri().getPath());
                            String videoPath = getMatchVideoPath(m);
                            FileUtils.deleteFile(videoPath);
                        }
                    }
                }
            }

            //删除dcim对应目录下的所有文件
            Log.d(TAG, "start delete DCIM files");
            //dcim文件夹
            File allSaveMediaDir = FilePathUtil.getAllSaveMediaDir(VelravikApplication.get().getApplicationContext(), id.getGallery_id());
            Log.i(TAG, "deleteMediaFile() delete DCIM path = " + allSaveMediaDir.getAbsolutePath());
            //递归删除文件夹
            FilePathUtil.deleteDirWihtFile(allSaveMediaDir);
        }
    }

    private static String getPath(File file) {
        if (file != null) {
            return file.getAbsolutePath();
        }
        return "null";
    }

    private static void deleteFile(String gId) {
        Log.i(TAG, "deleteFile()");
        File downloadDir = FilePathUtil.getDeviceGenericFilesDir(VelravikApplication.get().getApplicationContext(), gId);
        deleteDirWithFile(downloadDir);

    }


    /**
     * Works depth first: files are deleted, subdirectories are emptied by recursion, then the
     * directory itself is deleted. Delete results are ignored, so a directory left non-empty by a
     * failed delete stays. A null, missing or non-directory argument, or a null listing, returns
     * without deleting anything.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                Log.i(TAG, " deleteDirWithFile " + file.getAbsolutePath());
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWithFile(file);
            }
        }
        dir.delete();
    }

    public static String getMatchVideoPath(Media media) {
        String thumbPath = media.getUri().getPath();
        if (media.isLegacyMedia()) {
            // Both replace calls hit every occurrence. For example, "/x/FenravioVideoThumb/a.png"
            // becomes "/x/FenravioVideo/a.mp4".
            return thumbPath.replace("FenravioVideoThumb", "FenravioVideo").replace(".png", ".mp4");
        } else {
            // Non-legacy paths are mapped by FilePathUtil using the current gallery id, which must
            // not be null here.
            return FilePathUtil.getCorrespondVideoPath(VelravikApplication.get().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id(), thumbPath);
        }
    }

    public static final class DeletedDatabaseOrFileThread extends Thread {
        private final OnDeletedCallBack callBack;
        private final String gId;

        public DeletedDatabaseOrFileThread(OnDeletedCallBack callBack, String gId) {
            this.callBack = callBack;
            this.gId = gId;
        }

        @Override
        public void run() {
            Log.i(TAG, "run");
            // Becomes true only after both the file deletion and the SpUtil write finish without
            // throwing.
            boolean isResult = false;
            try {
                Log.i(TAG, "try");
                deleteFile(gId);
                Log.i(TAG, "try2");
                SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 0);
                isResult = true;
            } catch (Exception e) {
                Log.e(TAG, "ERROR", e);
            } finally {
                Log.e(TAG, "run: isResult = <" + isResult + ">");
                // Called from finally, so it fires even on failure. It fires before the database
                // cleanup below, so a true result does not mean the rows are gone yet.
                callBack.onResult(isResult);
            }
            //无论文件是否删除成功，都要清理数据库
            try {
                CloudDbHelper helper = new CloudDbHelper(VelravikApplication.get());
                helper.removeDevicePush(gId);
                helper.removeDeviceCloud(gId);
            } catch (Exception e) {
                Log.e(TAG, "delete db error", e);
            }
        }

        public interface OnDeletedCallBack {
            void onResult(boolean isSuccess);
        }
    }

}
