/*
 * Decodes a smart curtain's report data into a list of CurtainTrack entries, reading the reported
 * long values in groups of three.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

public class ObtainCurtainStateResult extends IotReportCmdResult {
    /**
     * Stays null if the reply or its long data is null. An empty or too-short data list gives an
     * empty list instead.
     */
    private List<CurtainTrack> mCurtainTrackList;


    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult == null || getDeviceReportDataResult.getLongDatas() == null) {
            return;
        }
        mCurtainTrackList = separateTrackFromLongList(getDeviceReportDataResult.getLongDatas());
    }

    // Each track takes three consecutive values: track number, track state, state value.
    private List<CurtainTrack> separateTrackFromLongList(List<Long> longList) {
        if (longList == null) {
            return null;
        }
        List<CurtainTrack> curtainTrackList = new ArrayList<>();
        final int VALUE_LEN_PER_TRACK = 3;
        // Trailing values that don't fill a group are dropped. For [1, 2, 30, 2, 1, 0, 5] the
        // count is 7 / 3 = 2, which gives tracks 1 and 2, and the final 5 is never read.
        int realTrackCount = longList.size() / VALUE_LEN_PER_TRACK;
        for (int i = 0; i < realTrackCount; i++) {
            CurtainTrack curtainTrack = new CurtainTrack();
            int offset = VALUE_LEN_PER_TRACK * i;
            // Within each group, offsets 0, 1 and 2 are read in turn. With i = 1 these are indexes
            // 3, 4 and 5, each narrowed to int.
            curtainTrack.setTrackNo(longList.get(offset).intValue());
            curtainTrack.setTrackState(CurtainTrack.TrackState.getTrackState(longList.get(offset + 1).intValue()));
            curtainTrack.setTrackStateValue(longList.get(offset + 2).intValue());
            curtainTrackList.add(curtainTrack);
        }
        return curtainTrackList;
    }

    public ObtainCurtainStateResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    private void setCurtainTrackList(List<CurtainTrack> curtainTrackList) {
        this.mCurtainTrackList = curtainTrackList;
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurtainTrackList;
    }
}
