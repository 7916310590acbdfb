/*
 * Rebuilds the in-memory list of local media in the background. ServiceUtils.scanLocalFile starts
 * this IntentService with the CMD extra, and onHandleIntent runs on the service's worker thread
 * and dispatches the scan. The scan collects snapshot images and recorded thumbnails for the
 * current account and stores them flattened in VelravikApplication.cachedMedias.
 */
package com.belvilix.util;

import java.io.File;
import android.app.IntentService;
import android.content.Intent;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.lanlevio.adapter.lemon.MediaFiles;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class ProtectService extends IntentService {

    public static final int CMD_SCAN_LOCALFILE = 1;

    public ProtectService(){
        super("VelravikProtectService");
    }


    public ProtectService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing CMD extra reads as 0, which matches no command, so nothing runs.
        int cmd = intent.getIntExtra("CMD", 0);
        if (cmd == CMD_SCAN_LOCALFILE){
            scanLocalFile();
        }
    }

    /**
     * 在后台重新扫描本地历史文件
     */
    private void scanLocalFile() {
        String account = UserCache.getCache().getUser().getAccountName();
        File recordThumbsDir = FileUtils.getRecordThumbsDir(account);
        // The snapshot directory scan, typed as images, is passed in together with the record
        // thumbnail directory, typed as recordings, to produce one map of grouped media.
        TreeMap<String, List<Media>> all = MediaFiles.scanDirectoryInto(recordThumbsDir,
                MediaFiles.scanDirectory(FileUtils.getSnapshotDir(account), MediaType.IMAGE),
                MediaType.RECORD);
        List<List<Media>> mediaList = new ArrayList<List<Media>>();
        // TreeMap iterates keys in ascending order, so groups are added in key order.
        for (String key : all.keySet()) {
            Log.e("onDataUpdate", "date: " + key);
            mediaList.add(all.get(key));
        }

        VelravikApplication.cachedMedias = flatData(mediaList);
    }

    /**
     * 将二维数据转为一维链表
     */
    LinkedList<Media> flatData(List<List<Media>> mediaList) {
        // Keeps group order and the order inside each group, e.g. groups [a, b] and [c] give a, b,
        // c.
        LinkedList<Media> mediasList = new LinkedList<Media>();
        for (List<Media> item : mediaList) {
            mediasList.addAll(item);
        }
        return mediasList;
    }
}
