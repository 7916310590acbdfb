/*
 * Generic serializable wrapper around one identifier value. Its raw-typed subclasses fix what each
 * kind of source passes in: strings for local record, SD, cloud and device IDs, an int array for a
 * channel, and a two-dimensional int array for multi-channel.
 */
package com.velravik.player.content;

import java.io.Serializable;

public class UniqueId<T> implements Serializable {
    T uniqueId;

    public UniqueId(T uniqueId) {
        this.uniqueId = uniqueId;
    }

    public T getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return "UniqueId{" +
                "uniqueId=" + uniqueId +
                '}';
    }

    /**
     * Each subclass extends the raw type, so getUniqueId on these subclasses returns Object and
     * callers must cast.
     */
    public static class LocalRecordId extends UniqueId {
        public LocalRecordId(String uniqueId) {
            super(uniqueId);
        }
    }

    public static class SdId extends UniqueId {
        public SdId(String uniqueId) {
            super(uniqueId);
        }
    }

    public static class CloudId extends UniqueId {
        public CloudId(String uniqueId) {
            super(uniqueId);
        }
    }

    public static class MultiChannelNumber extends UniqueId {
        public MultiChannelNumber(int[][] uniqueId) {
            super(uniqueId);
        }
    }

    public static class ChannelNumber extends UniqueId {
        public ChannelNumber(int[] uniqueId) {
            super(uniqueId);
        }
    }

    public static class DeviceId extends UniqueId {
        public DeviceId(String uniqueId) {
            super(uniqueId);
        }
    }
}
