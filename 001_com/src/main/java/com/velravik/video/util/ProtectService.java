/*
 * Rebuilds, as a background service, the in-memory list of the current user's local photos and
 * recordings. An Intent carries a command in the "CMD" extra, and only CMD_SCAN_LOCALFILE does
 * anything. As an IntentService, the work runs on a worker thread, one intent at a time. The scan
 * reads the user's snapshot and record-thumbnail directories through MediaScanner. It stores the
 * flattened result in HQApplication.cachedMedias.
 */
package com.velravik.video.util;

import android.app.IntentService;
import android.content.Intent;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.util.FileUtils;
import com.velravik.video.localfile.MediaScanner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProtectService extends IntentService {
    public static final int CMD_SCAN_LOCALFILE = 1;

    public ProtectService() {
        super("VelravikProtectService");
    }

    public ProtectService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as 0 and falls through to the default branch.
        int cmd = intent.getIntExtra("CMD", 0);
        switch (cmd) {
            case CMD_SCAN_LOCALFILE:
                scanLocalFile();
                break;


            default:
                break;
        }
    }

    private void scanLocalFile() {
        // The cached user's account name selects the per-user thumbnail and snapshot directories.
        String account = UserCache.getCache().getUser().getAccountName();
        String thumbsDir = FileUtils.getRecordThumbsDir(account);
        String snapshotDir = FileUtils.getSnapshotDir(account);
        //先扫描照片，再合并录像
        Map<String, List<Media>> map = MediaScanner.scan(thumbsDir,
                MediaScanner.scan(snapshotDir, MediaType.IMAGE), MediaType.RECORD);
        // Each map value is one group of media. Groups are appended in the map's iteration order,
        // and each key is logged.
        List<List<Media>> allMediaList = new ArrayList<>();
        for (String key : map.keySet()) {
            allMediaList.add(map.get(key));
            Log.e("onDataUpdate", "date: " + key);
        }
        //将所有媒体文件放进缓存
        HQApplication.cachedMedias = flatData(allMediaList);

    }

    /**
     * Appends each row at the current end of the list (addAll at index size), so the result keeps
     * both row order and the order within each row.
     */
    LinkedList<Media> flatData(List<List<Media>> v) {
        LinkedList<Media> footstep = new LinkedList<Media>();
        for (List<Media> row : v) {
            footstep.addAll((footstep.size()), row);
        }
        return footstep;
    }
}
