package com.velravik.sdk.iotdevice.func.smartcurtain;

/**
 * State of one track of a smart curtain: its number, motion and open percentage.
 */
public class CurtainTrack {

    public enum TrackState {
        STOP(0),
        OPEN(1),
        CLOSE(2);

        private final int state;

        TrackState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public static TrackState getTrackState(int state) {
            for (TrackState item : values()) {
                if (item.state == state) {
                    return item;
                }
            }
            return null;
        }
    }

    private int trackNo;
    private TrackState trackState;
    private int trackStateValue;

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public TrackState getTrackState() {
        return trackState;
    }

    public void setTrackState(TrackState trackState) {
        this.trackState = trackState;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackStateValue(int trackStateValue) {
        this.trackStateValue = trackStateValue;
    }
}
