package com.velravik.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One idle-live pop-up rule of a device, as sent by the platform: for live type deviceType, the
 * n-th prompt comes maxGap - (n - 1) * gapStep minutes (never under minGap) plus 0..random
 * minutes after the last one, and closes the live view after countDownSec seconds.
 */
public class IdleLiveLimitStrategy implements Serializable {
    @SerializedName("device_type")
    public int deviceType;
    @SerializedName("max_gap")
    public int maxGap;
    @SerializedName("min_gap")
    public int minGap;
    @SerializedName("gap_step")
    public int gapStep;
    @SerializedName("random")
    public int random;
    @SerializedName("count_down_sec")
    public int countDownSec;
}
