/*
 * Keeps a process-wide record of which playback kinds are active for each device and video
 * channel. watch and unwatch add and remove entries keyed by the device ID, channel number and
 * type name joined together. The is-playing queries and getCurrentStateType look up the same keys.
 * Each kind has its own key, so several kinds can be active on one channel at once, for example
 * live video together with talkback. A ConcurrentHashMap holds the entries, so individual watch,
 * unwatch and query calls from different threads do not corrupt the map.
 */
package com.velravik.sdk.device.helper;

import java.util.concurrent.ConcurrentHashMap;

public class StateMonitor {

    public enum Type {
        LIVE_VIDEO,
        LIVE_AUDIO,
        SD_RECORD,
        CLOUD_RECORD,
        LIVE_TALKBACK
    }

    /**
     * Each value equals the type whose name ends its key, so the presence of a key alone means
     * that kind is active.
     */
    private ConcurrentHashMap<String, Type> mStateMap;

    private static volatile StateMonitor mInstance;

    private StateMonitor() {
        mStateMap = new ConcurrentHashMap<String, Type>();
    }

    /**
     * Double-checked locking on a volatile field creates the single monitor lazily, exactly once.
     */
    public static StateMonitor getInstance() {
        if (mInstance == null) {
            synchronized (StateMonitor.class) {
                if (mInstance == null) {
                    mInstance = new StateMonitor();
                }
            }
        }
        return mInstance;
    }

    /**
     * After clean, every is-playing query returns false and getCurrentStateType returns null until
     * watch is called again.
     */
    public void clean() {
        if (mStateMap != null) {
            mStateMap.clear();
        }
    }

    /**
     * Returns the first active type in declaration order: LIVE_VIDEO, LIVE_AUDIO, SD_RECORD,
     * CLOUD_RECORD, LIVE_TALKBACK. If live audio and talkback are both watched on one channel,
     * LIVE_AUDIO is returned; if none is watched, the result is null.
     */
    public Type getCurrentStateType(String devID, int videoChn) {

        if (mStateMap != null) {
            String channel = Integer.toString(videoChn);
            for (Type t : Type.values()) {
                // Example: device "cam", channel 1 and LIVE_VIDEO give the key "cam1LIVE_VIDEO".
                Type type = mStateMap.get(devID + channel + t.name());
                if (type != null) {
                    return type;
                }
            }
        }
        return null;
    }

    public boolean isPlayingCloudVideo(String devID, int videoChn) {
        boolean ret = false;
        if (mStateMap != null) {
            String channel = Integer.toString(videoChn);
            String key = devID + channel + Type.CLOUD_RECORD.name();
            Type type = mStateMap.get(key);
            // True only when the cloud-record key is present for this device and channel; other
            // kinds on the same channel do not affect the result.
            if ((type != null) && (type == Type.CLOUD_RECORD)) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isPlayingLiveAudio(String devID, int channel) {
        boolean ret = false;
        if (mStateMap != null) {
            String look = Integer.toString(channel);
            String key = devID + look + Type.LIVE_AUDIO.name();
            Type type = mStateMap.get(key);
            if ((type != null) && (type == Type.LIVE_AUDIO)) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isPlayingLiveTalkback(String devID, int channel) {
        boolean ret = false;
        if (mStateMap != null) {
            String look = Integer.toString(channel);
            String key = devID + look + Type.LIVE_TALKBACK.name();
            Type type = mStateMap.get(key);
            if ((type != null) && (type == Type.LIVE_TALKBACK)) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isPlayingLiveVideo(String dev_id, int channel) {
        boolean ret = false;
        if (mStateMap != null) {
            String look = Integer.toString(channel);
            String key = dev_id + look + Type.LIVE_VIDEO.name();
            Type type = mStateMap.get(key);
            if ((type != null) && (type == Type.LIVE_VIDEO)) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isPlayingSDRecordVideo(String dev_id, int channel) {
        boolean ret = false;
        if (mStateMap != null) {
            String look = Integer.toString(channel);
            String key = dev_id + look + Type.SD_RECORD.name();
            Type type = mStateMap.get(key);
            if ((type != null) && (type == Type.SD_RECORD)) {
                ret = true;
            }
        }
        return ret;
    }

    public void unwatch(Type type, String devID, int videoChn) {
        if (mStateMap != null) {
            String channel = Integer.toString(videoChn);
            String key = devID + channel + type.name();
            // Removing a key that is absent does nothing, so unwatch can safely be repeated; the
            // removed value is not used.
            final Type removeType = mStateMap.remove(key);

        }
    }

    public void watch(Type type, String devID, int videoChn) {
        if (mStateMap != null) {
            String channel = Integer.toString(videoChn);
            String key = devID + channel + type.name();
            // Watching the same type twice only overwrites one entry, so a single unwatch clears
            // it.
            mStateMap.put(key, type);

        }
    }
}
