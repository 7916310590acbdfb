/*
 * Turns a watch-URL response into a list of LiveInfo entries. Each entry pairs a LiveDataType,
 * resolved from watch_type, with its pull_url. The constructor fills the list straight away
 * through createBy, and getRtmpUrl looks up an entry in that list.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;

import java.util.LinkedList;
import java.util.List;

public class GetWatchUrlResult extends PlatformApiResult<GetWatchUrlResponse> {

    public List<LiveInfo> liveInfos;

    public GetWatchUrlResult(GetWatchUrlResponse getWatchUrlResponse) {
        super(getWatchUrlResponse);
        createBy(getWatchUrlResponse);
    }

    @Override
    public void createBy(GetWatchUrlResponse watchUrlResponse) {
        // With a null or empty body, liveInfos stays null rather than becoming an empty list, so
        // getLiveInfoList may return null.
        if (watchUrlResponse.body != null && watchUrlResponse.body.size() > 0) {
            liveInfos = new LinkedList<>();
            for (GetWatchUrlResponse.Body body : watchUrlResponse.body) {
                LiveInfo info = new LiveInfo();
                info.liveDataType = LiveDataType.getLiveType(body.watch_type);
                info.url = body.pull_url;
                liveInfos.add(info);
            }
        }
    }

    public List<LiveInfo> getLiveInfoList() {
        return liveInfos;
    }

    /**
     * Returns the url of the first entry typed RTMP, in response order. Returns null when the list
     * is null or has no RTMP entry.
     */
    public String getRtmpUrl() {
        if (liveInfos != null) {
            for (LiveInfo info : liveInfos) {
                if (info.liveDataType == LiveDataType.RTMP) {
                    return info.url;
                }
            }
        }
        return null;
    }

    public class LiveInfo {
        public LiveDataType liveDataType;
        public String url;
    }

}
