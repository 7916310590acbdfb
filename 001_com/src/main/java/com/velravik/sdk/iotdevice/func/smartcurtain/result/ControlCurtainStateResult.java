/*
 * Turns the long arguments of a curtain-state control reply into a list of CurtainTrack entries,
 * one per group of three values.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

public class ControlCurtainStateResult extends IotRunResult {
    /**
     * Null until fillData runs with a non-null argument list, and after that a list that may be
     * empty.
     */
    private List<CurtainTrack> mCurtainTrackList;
    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // A null reply or a null argument list returns early and leaves the list null rather than
        // empty.
        if (iotRunCmdResult == null || iotRunCmdResult.getLongArgs() == null) {
            return;
        }
        setCurtainTrackList(separateTrackFromLongList(iotRunCmdResult.getLongArgs()));
    }

    // Each track takes three consecutive values: track number, track state, state value.
    private List<CurtainTrack> separateTrackFromLongList(List<Long> longList) {
        if (longList == null) {
            return null;
        }
        List<CurtainTrack> curtainTrackList = new ArrayList<>();
        final int VALUE_LEN_PER_TRACK = 3;
        // Integer division drops an incomplete trailing group. Seven values give 7 / 3 = 2 tracks
        // and the seventh value is ignored, while fewer than three values give an empty list.
        int realTrackCount = longList.size() / VALUE_LEN_PER_TRACK;
        for (int i = 0; i < realTrackCount; i++) {
            CurtainTrack curtainTrack = new CurtainTrack();
            int offset = VALUE_LEN_PER_TRACK * i;
            curtainTrack.setTrackNo(longList.get(offset).intValue());
            // The middle value of each group is narrowed to int and mapped through
            // CurtainTrack.TrackState.getTrackState.
            curtainTrack.setTrackState(CurtainTrack.TrackState.getTrackState(longList.get(offset + 1).intValue()));
            curtainTrack.setTrackStateValue(longList.get(offset + 2).intValue());
            curtainTrackList.add(curtainTrack);
        }
        return curtainTrackList;
    }

    public ControlCurtainStateResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    private void setCurtainTrackList(List<CurtainTrack> curtainTrackList) {
        this.mCurtainTrackList = curtainTrackList;
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurtainTrackList;
    }
}
