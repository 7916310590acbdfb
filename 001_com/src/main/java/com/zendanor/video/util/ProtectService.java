/*
 * Builds a single list of the signed-in user's cached media in the background and publishes it
 * through the static DataApplication.cachedMedias field. An intent carrying the "CMD" extra with
 * value CMD_LOAD_CACHE triggers loadCachedMedias, which groups images and records by date key,
 * then flattens those groups in key order.
 */
package com.zendanor.video.util;

import android.app.IntentService;
import android.content.Intent;

import com.garviza.app.DataApplication;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;

import storage.UserMediaDirs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import media.MediaDateIndex;

public class ProtectService extends IntentService {
    public static final int CMD_LOAD_CACHE = 1;

    public ProtectService() {
        super("VelravikProtectService");
    }

    public ProtectService(String name) {
        super(name);
    }

    /**
     * Concatenates the inner lists in iteration order, so an empty outer list yields an empty
     * list.
     */
    public LinkedList<Media> flattenMediaLists(List<List<Media>> unflattenedLists) {
        LinkedList<Media> flattenedList = new LinkedList<Media>();
        for (List<Media> mediaList : unflattenedLists) {
            flattenedList.addAll(mediaList);
        }
        return flattenedList;
    }

    public final void loadCachedMedias() {
        String userName = UserCache.getCache().getUser().getUserAccountName();
        String phoneId = UserMediaDirs.recordDir(userName);
        TreeMap<String, List<Media>> hasVideoDates = MediaDateIndex.collect(UserMediaDirs.imageDir(userName), MediaType.IMAGE);
        // Record media are merged into the date map already holding the images.
        TreeMap<String, List<Media>> dateMedias = MediaDateIndex.merge(phoneId, hasVideoDates, MediaType.RECORD);
        List<List<Media>> unflattenedLists = new ArrayList<>();
        // TreeMap keys come out in ascending string order, so the flattened list follows that
        // date-key order.
        for (String date : (Set<String>) dateMedias.keySet()) {
            LogUtil.e("onDataUpdate", "date: " + date);
            List<Media> medias = dateMedias.get(date);
            unflattenedLists.add(medias);
        }
        DataApplication.cachedMedias = flattenMediaLists(unflattenedLists);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra defaults to 0, which matches no case, so the intent is ignored.
        int cmd = intent.getIntExtra("CMD", 0);
        switch (cmd) {
            case CMD_LOAD_CACHE:
                loadCachedMedias();
                break;
        }
    }
}
