/*
 * Event message for SD-card downloads that carries a status code, a start and end timestamp, and a
 * download type. Both constructors set value and the two timestamps. Only the four-argument one
 * replaces the type; otherwise the field default applies. All three fields can be changed
 * afterwards through setters.
 */
package com.garviza.video.plugin.c314.download.eventbus.eventbusmsg;

import com.garviza.video.plugin.c314.download.enums.DownType;

/**
 * Describe 下载SD卡EventBus里的消息通知类
 */
public class DownSDMsg extends EventBusMsg {
    private long timestampStart;
    private long timestampEnd;
    /**
     * The three-argument constructor leaves this default, so such events report downSD.
     */
    private DownType type = DownType.downSD;

    public DownSDMsg(long timestampStart, long timestampEnd,int value) {
        this.value = value;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
    }

    public DownSDMsg(long timestampStart, long timestampEnd,int value,DownType type) {
        this.value = value;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        this.type = type;
    }

    public void setTimestampStart(long timestampStart) {
        this.timestampStart = timestampStart;
    }

    public void setTimestampEnd(long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public long getTimestampStart() {
        return timestampStart;
    }

    public long getTimestampEnd() {
        return timestampEnd;
    }

    public DownType getType() {
        return type;
    }

    public void setType(DownType type) {
        this.type = type;
    }
}
