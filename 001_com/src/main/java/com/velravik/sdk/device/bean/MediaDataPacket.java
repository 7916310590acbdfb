/*
 * Media packet carrying a device id, file id, message type, loss flag, channel and one AvData
 * frame, with a small free-list pool for reusing instances. obtain() takes a pooled packet or
 * makes a new one. recycle() clears a packet and returns it to the pool, after which obtain() may
 * hand it to another caller.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.MsgType;

public class MediaDataPacket {
    /**
     * Upper bound on pooled packets; a packet recycled once the pool holds 20 is not kept and is
     * left for garbage collection.
     */
    private static final int MAX_POOL_SIZE = 20;
    private static int sPoolSize;
    private static MediaDataPacket sPool;
    public static final Object sPoolSync = new Object();

    /**
     * 实际应播文件名id
     */
    public String imageNum;
    /**
     * 设备id
     */
    public String devId;
    /**
     * 消息类型
     */
    public MsgType type;
    /**
     * 媒体数据
     */
    public AvData data;
    /**
     * 是否丢包
     */
    public int pktLoss;

    public String channel;

    public MediaDataPacket() {
    }

    public static MediaDataPacket obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                MediaDataPacket m = sPool;
                // Pops the head of the list linked through next; sPoolSync guards sPool and
                // sPoolSize together.
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new MediaDataPacket();
    }

    public void recycle() {
        // pktLoss and channel are not reset, so a packet from obtain() can still hold the values
        // from its last use.
        imageNum = null;
        devId = null;
        type = null;
        data = null;
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize += 1;
            }
        }
    }

    public MediaDataPacket(String imageNum, String devId, MsgType type, AvData data) {
        this.imageNum = imageNum;
        this.devId = devId;
        this.type = type;
        this.data = data;
    }

    public MediaDataPacket copy() {
        // The copy is shallow: it points to the same AvData object, not a clone of it.
        MediaDataPacket p = new MediaDataPacket(imageNum, devId, type, data);
        p.channel = channel;
        p.pktLoss = pktLoss;
        return p;
    }

    @Override
    public String toString() {
        return "MediaDataPacket{" +
                "devId='" + devId + '\'' +
                ", type=" + type +
                ", data=" + data +
                ", pktLoss=" + pktLoss +
                '}';
    }

    /**
     * Links to the next free packet while this one sits in the pool; obtain() sets it back to null
     * when the packet leaves the pool.
     */
    MediaDataPacket next;
}
