/*
 * Finds legacy snapshot, recording and thumbnail files in per-nickname folders on shared external
 * storage and moves those that belong to one device into the directories given by FilePathUtil. A
 * file qualifies when its name contains the gallery id or any of the device identifiers. run
 * builds every FileMoveRunnable on the caller's thread and then either starts a FileMoverThread
 * with the callback or calls onFileMoveEnd(null) itself. Either way, the callback's onFileMoveEnd
 * fires once per run. A recording is moved only together with its thumbnail.
 */
package com.garviza.foundation.file.move;

import android.content.Context;
import android.os.Environment;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class LegacyFilesMoveTask implements Runnable {

    private static final String TAG = "LegacyFilesMoveTask";
    /**
     * The nickname fills the %s segment, and each path is resolved against the external storage
     * root.
     */
    private static final String LEGACY_SNAPSHOT_RELATIVE_PATH_FORMAT = "Fenravio/%s/FenravioSnapshot";
    private static final String LEGACY_RECORD_THUMB_RELATIVE_PATH_FORMAT = "Fenravio/%s/FenravioVideoThumb";
    private static final String LEGACY_RECORDING_RELATIVE_PATH_FORMAT = "Fenravio/%s/FenravioVideo";
    private FileMoverProgressCallback callback;
    private Context appContext;
    private String userNickname;
    private String deviceGalleryId;
    /**
     * Matched by substring, so any identifier that occurs inside a file name selects that file.
     */
    private List<String> deviceIdentifiers;

    public LegacyFilesMoveTask(Context appContext, String nickName,
                               String deviceGalleryId, List<String> deviceIdentifiers,
                               FileMoverProgressCallback callback) {
        this.appContext = appContext;
        this.userNickname = nickName;
        this.deviceGalleryId = deviceGalleryId;
        this.deviceIdentifiers = deviceIdentifiers;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing is moved on this path, and the listener's onFileMoveEnd runs at once.
        if (!FilePathUtil.isExternalStorageAvailable()) {
            Log.save(TAG, "run, external storage not available, quit now");
            callback.onFileMoveEnd(null);
            return;
        }
        List<FileMoveRunnable> fileMoveRunnableList = new ArrayList<>();
        // Snapshots are added first, and FileMoverThread runs tasks in list order, so they move
        // before recordings.
        addSnapshotTasks(fileMoveRunnableList);
        addRecordingAndThumbTasks(fileMoveRunnableList);
        if (fileMoveRunnableList.size() > 0) {
            FileMoverThread thread = new FileMoverThread(fileMoveRunnableList, callback);
            thread.start();
            Log.save(TAG, "run, working thread started, total file count=" + fileMoveRunnableList.size());
        } else {
            Log.save(TAG, "run, no qualified task");
            callback.onFileMoveEnd(null);
        }

    }

    /**
     * Adds tasks for recordings whose thumbnail exists, as adjacent pairs: the recording first,
     * then its thumbnail.
     */
    private void addRecordingAndThumbTasks(List<FileMoveRunnable> fileMoveRunnableList) {
        String legacyThumbSubPath = String.format(LEGACY_RECORD_THUMB_RELATIVE_PATH_FORMAT, userNickname);
        String legacyRecordingSubPath = String.format(LEGACY_RECORDING_RELATIVE_PATH_FORMAT, userNickname);
        File legacyRecordingDirFile = new File(Environment.getExternalStorageDirectory(), legacyRecordingSubPath);
        File legacyThumbDirFile = new File(Environment.getExternalStorageDirectory(), legacyThumbSubPath);

        if (!legacyRecordingDirFile.exists() || !legacyRecordingDirFile.isDirectory()) {
            Log.save(TAG, "addRecordingAndThumbTasks, legacy rec dir don't exist, no need to move");
            return;
        }
        File[] legacyRecordings = legacyRecordingDirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                Log.d(TAG, "addRecordingAndThumbTasks, filterFile, name=" + name);
                // contains throws on a null argument, so deviceGalleryId and deviceIdentifiers
                // must be non-null.
                if (name.contains(deviceGalleryId)) {
                    Log.d(TAG, "addRecordingAndThumbTasks, filterFile, name contains galleryId");
                    return true;
                }
                for (String partial : deviceIdentifiers) {
                    if (name.contains(partial)) {
                        Log.d(TAG, "addRecordingAndThumbTasks, filterFile, name contains identifier");
                        return true;
                    }
                }
                return false;
            }
        });
        // A null result from an unreadable directory is treated the same as no matches.
        if (legacyRecordings == null || legacyRecordings.length == 0) {
            Log.save(TAG, "addRecordingAndThumbTasks, qualified list is empty, no need to move");
            return;
        }
        File destFileDirRecordings = FilePathUtil.getRecordingDir(appContext, deviceGalleryId);
        File destFileDirThumbs = FilePathUtil.getThumbnailDir(appContext, deviceGalleryId);
        // Both destinations are required; if either is null, no recording or thumbnail is moved.
        if (destFileDirRecordings == null || destFileDirThumbs == null) {
            Log.save(TAG, "addRecordingAndThumbTasks, new destination dir == null");
            return;
        }
        Log.d(TAG, "addRecordingAndThumbTasks, destination=" + destFileDirRecordings.getPath() +
                ", thumb=" + destFileDirThumbs.getPath());
        for (File legacyRecordingFile : legacyRecordings) {
            // The thumbnail is looked up by swapping the suffix, e.g. "cam_01.mp4" gives
            // "cam_01.png" in the legacy thumbnail folder.
            String newThumbFileName = replaceSuffix(legacyRecordingFile.getName());
            File legacyThumbFile = new File(legacyThumbDirFile, newThumbFileName);
            Log.d(TAG, "addRecordingAndThumbTasks, correspondThumbFile=" + legacyThumbFile.getPath());
            // A recording without a thumbnail is left in place.
            if (!legacyThumbFile.exists()) {
                Log.save(TAG, "addRecordingAndThumbTasks, task have no thumb file");
                continue;
            }
            // new recording file
            File newRecordingFile = new File(destFileDirRecordings, legacyRecordingFile.getName());
            FileMoveRunnable recordingRunnable = new FileMoveRunnable(legacyRecordingFile, newRecordingFile);
            Log.d(TAG, "addRecordingAndThumbTasks, add task=" + recordingRunnable);
            fileMoveRunnableList.add(recordingRunnable);
            // new thumb file
            File newThumbFile = new File(destFileDirThumbs, legacyRecordingFile.getName());
            FileMoveRunnable thumbRunnable = new FileMoveRunnable(legacyThumbFile, newThumbFile);
            Log.d(TAG, "addRecordingAndThumbTasks, add task=" + thumbRunnable);
            fileMoveRunnableList.add(thumbRunnable);
        }
    }

    /**
     * Matches "mp4" without a dot and replaces the last three characters, so "clipmp4" becomes
     * "clippng"; other names are returned unchanged.
     */
    private String replaceSuffix(String name) {
        if (name.endsWith("mp4")) {
            return name.substring(0, name.length() - 3) + "png";
        }
        return name;
    }

    /**
     * Adds one task per matching snapshot with no pairing; a matching subdirectory also gets a
     * task, which FileMoveRunnable then skips.
     */
    private void addSnapshotTasks(List<FileMoveRunnable> fileMoveRunnableList) {
        String legacySnapshotSubPath = String.format(LEGACY_SNAPSHOT_RELATIVE_PATH_FORMAT, userNickname);
        File legacySnapshotDirFile = new File(Environment.getExternalStorageDirectory(), legacySnapshotSubPath);
        if (!legacySnapshotDirFile.exists() || !legacySnapshotDirFile.isDirectory()) {
            Log.save(TAG, "addSnapshotTasks, legacy snap dir don't exist, no need to move");
            return;
        }
        File[] legacySnapshots = legacySnapshotDirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                Log.d(TAG, "addSnapshotTasks, filterFile, name=" + name);
                if (name.contains(deviceGalleryId)) {
                    Log.d(TAG, "addSnapshotTasks, filterFile, name contains galleryId");
                    return true;
                }
                for (String partial : deviceIdentifiers) {
                    if (name.contains(partial)) {
                        Log.d(TAG, "addSnapshotTasks, filterFile, name contains identifier");
                        return true;
                    }
                }
                return false;
            }
        });
        if (legacySnapshots == null || legacySnapshots.length == 0) {
            Log.save(TAG, "addSnapshotTasks, qualified list is empty, no need to move");
            return;
        }
        // Snapshots keep their names in the new directory, and a name already present there is
        // skipped by FileMoveRunnable.
        File destFileDir = FilePathUtil.getSnapshotDir(appContext, deviceGalleryId);
        if (destFileDir == null) {
            Log.save(TAG, "addSnapshotTasks, new destination dir == null");
            return;
        }
        Log.d(TAG, "addSnapshotTasks, destination=" + destFileDir.getPath());
        for (File legacySnapFile : legacySnapshots) {
            File newSnapFile = new File(destFileDir, legacySnapFile.getName());
            FileMoveRunnable runnable = new FileMoveRunnable(legacySnapFile, newSnapFile);
            Log.d(TAG, "addSnapshotTasks, add task=" + runnable);
            fileMoveRunnableList.add(runnable);
        }
    }
}
