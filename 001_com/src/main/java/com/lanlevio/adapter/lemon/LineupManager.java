/*
 * Holds an in-memory map from channel keys to ChannelInfo for a single lineup id, filled from
 * ChannelStore by loadLineup and loaded lazily the first time getChannel or getChannelMap finds it
 * empty. The two fetch methods only start tasks that carry this manager, the listener and an
 * action name. Channel lists for a device go straight to ChannelStore and never pass through the
 * cache.
 */
package com.lanlevio.adapter.lemon;

import com.hzy.tvmao.model.db.bean.ChannelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A singleton store of the channel information of one lineup, loaded from
 * {@link ChannelStore} on demand.
 */
public class LineupManager extends ActionDispatcher {
    public static LineupManager instance;
    public static String GET_LINE_UPS_ACTION = "getLineUps";
    public static String GET_LINEUP_DATA_AND_SAVE_ACTION = "getLineupDataAndSave";
    public HashMap<ChannelInfo.a, ChannelInfo> lineupCache;
    /**
     * Starts at 0, so a lazy load before any explicit loadLineup call asks the store for lineup 0.
     */
    public int lineupId;

    public static LineupManager getInstance() {
        if (instance == null) {
            instance = new LineupManager();
        }
        return instance;
    }

    public ChannelInfo getChannel(int resourceId, String channelId, int subId) {
        // A load is tried only while the cache is null; once a map is held it is reused until
        // loadLineup replaces it.
        if (lineupCache == null && !loadLineup(lineupId)) {
            return null;
        }
        // Builds the lookup key from the three arguments, e.g. (resourceId 3, channelId "x", subId
        // 1) sets fields a=3, b="x", c=1.
        ChannelInfo.a key = new ChannelInfo.a();
        key.a = resourceId;
        key.b = channelId;
        key.c = subId;
        return lineupCache.get(key);
    }

    public void fetchAndSaveLineupData(int deviceId, int lineupId, int offset, Listener listener) {
        new SaveLineupTask(this, this, listener, GET_LINEUP_DATA_AND_SAVE_ACTION, offset, lineupId, deviceId).start();
    }

    public void fetchLineUps(int offset, int count, Listener listener) {
        new FetchLineupsTask(this, this, listener, GET_LINE_UPS_ACTION, offset, count).start();
    }

    public boolean loadLineup(int lineupId) {
        if (lineupCache != null) {
            // The old map is emptied in place, so any map a caller got earlier from getChannelMap
            // becomes empty too.
            lineupCache.clear();
        }
        this.lineupCache = ChannelStore.getInstance().loadChannelMap(lineupId);
        this.lineupId = lineupId;
        // A null result from the store leaves the cache null, so the next getChannel tries the
        // load again.
        return lineupCache != null;
    }

    public HashMap<ChannelInfo.a, ChannelInfo> getChannelMap() {
        if (lineupCache == null) {
            loadLineup(lineupId);
        }
        return lineupCache;
    }

    public List<ChannelInfo> getChannelList(int deviceUid) {
        return ChannelStore.getInstance().loadChannels(deviceUid);
    }

}
