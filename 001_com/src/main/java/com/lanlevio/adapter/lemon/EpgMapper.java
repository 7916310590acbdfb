/*
 * Builds program-guide entries by copying each source EPGData into an EPGProgramData.EPGData and
 * appending it to data's list. When the source has a positive cid, the entry is merged with
 * channel details from the LineupManager channel map. Output order follows the iteration order of
 * sources, and entries are only ever appended, never cleared.
 */
package com.lanlevio.adapter.lemon;

import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.data.EPGProgramData;
import com.kookong.app.data.PlayingTimeData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EpgMapper {
    /**
     * sources must be non-null, because its size is logged before the loop; data.getEPGList() is
     * called once for every appended entry.
     */
    public static void fillEpgPrograms(Collection<PlayingTimeData.EPGData> sources, EPGProgramData data) {
        ChannelInfo lineupChannel = null;
        HashMap favItem = new HashMap();
        Map<ChannelInfo.a, ChannelInfo> channelMap = LineupManager.getInstance().getChannelMap();
        // One key object is reused and mutated for every lookup, so the map must not keep a
        // reference to it. Only its fields a, b and c change between get calls.
        ChannelInfo.a key = new ChannelInfo.a();
        Logger3.debug("Epgs size===" + sources.size());
        for (PlayingTimeData.EPGData epg : sources) {
            if (epg.cid > 0) {
                key.a = epg.cid;
                key.b = epg.ct;
                // Both values 0 and 1 of key.c are tried, so one source can yield zero, one or two
                // entries. For example, a cid present under c=0 and c=1 adds two entries that
                // differ only in their channel fields.
                for (int i = 0; i < 2; i++) {
                    key.c = i;
                    lineupChannel = channelMap.get(key);
                    if (lineupChannel != null) {
                        EPGProgramData.EPGData epgData = new EPGProgramData.EPGData();
                        epgData.cid = epg.cid;
                        epgData.ct = epg.ct;
                        epgData.cname = lineupChannel.name;
                        epgData.clogo = lineupChannel.logo;
                        epgData.cllogo = lineupChannel.llogo;
                        epgData.isHd = lineupChannel.isHd;
                        epgData.isFree = lineupChannel.fee;
                        epgData.pulse = lineupChannel.pulse;
                        epgData.cnum = lineupChannel.num;
                        epgData.tid = epg.tid;
                        epgData.rid = epg.rid;
                        epgData.n = epg.n;
                        epgData.d = epg.d;
                        epgData.t = epg.t;
                        epgData.startTime = epg.startTime;
                        epgData.endTime = epg.endTime;
                        epgData.thumb = epg.thumb;
                        data.getEPGList().add(epgData);
                    }
                }

            } else {
                // A source with a cid of zero or below gets a bare entry with only tid, rid, n and
                // thumb set, and no channel lookup is made.
                EPGProgramData.EPGData epgData = new EPGProgramData.EPGData();
                epgData.tid = epg.tid;
                epgData.rid = epg.rid;
                epgData.n = epg.n;
                epgData.thumb = epg.thumb;
                data.getEPGList().add(epgData);
            }
        }
    }
}
