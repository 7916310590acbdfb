/*
 * Records which playback activities are active, per device and channel, in a concurrent map whose
 * value is the type itself. watch adds an entry and unwatch removes it. Each isPlaying method
 * checks one type, and getCurrentStateType reports the first active type in declaration order.
 * Each type has its own key, so several can be active on one channel at once.
 */
package com.velravik.sdk.device.helper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态监控器
 */
public class StateMonitor {

  /**
   * 状态类型
   */
  public enum Type {
    /**
     * 直播视频
     */
    LIVE_VIDEO,

    /**
     * 直播音频
     */
    LIVE_AUDIO,

    /**
     * 回放SD卡录像
     */
    SD_RECORD,

    /**
     * 回放云录像
     */
    CLOUD_RECORD,

    /**
     * 对讲
     */
    LIVE_TALKBACK;
  }

  /**
   * Volatile so the lazily created instance is seen fully built by other threads in the
   * double-checked getInstance.
   */
  private static volatile StateMonitor mInstance;

  private ConcurrentHashMap<String, Type> mStateMap = new ConcurrentHashMap<>();

  private StateMonitor() {}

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
   * 监听状态，需要在成功执行后进行监听
   */
  public void watch(Type type, String dev, int channel) {
    if (mStateMap != null) {
      // The key joins device id, channel and type name with no separator, e.g. device "ab",
      // channel 1, LIVE_VIDEO gives "ab1LIVE_VIDEO". Watching the same key twice just overwrites
      // it.
      String key = dev + Integer.toString(channel) + type.name();
      Type oldType = mStateMap.put(key, type);
    }
  }

  /**
   * 取消监听状态，需要在执行停止时进行取消
   */
  public void unwatch(Type type, String devId, int channel) {
    if (mStateMap != null) {
      String key = devId + Integer.toString(channel) + type.name();
      // Removing a key that was never watched leaves the map unchanged.
      Type oldType = mStateMap.remove(key);
    }
  }


  public boolean isPlayingLiveVideo(String dev, int channel) {
    if (mStateMap != null) {
      String key = dev + Integer.toString(channel) + Type.LIVE_VIDEO.name();
      Type type = mStateMap.get(key);
      // A key only ever stores its own type, so this is effectively a presence check.
      if (type == null || type != Type.LIVE_VIDEO) {
        return false;
      }
      return true;
    }

    return false;
  }

  public boolean isPlayingLiveAudio(String dev, int channel) {
    if (mStateMap != null) {
      String key = dev + Integer.toString(channel) + Type.LIVE_AUDIO.name();
      Type type = mStateMap.get(key);
      if (type == null || type != Type.LIVE_AUDIO) {
        return false;
      }
      return true;
    }

    return false;
  }

  public boolean isPlayingLiveTalkback(String dev, int channel) {
    if (mStateMap != null) {
      String key = dev + Integer.toString(channel) + Type.LIVE_TALKBACK.name();
      Type type = mStateMap.get(key);
      if (type == null || type != Type.LIVE_TALKBACK) {
        return false;
      }
      return true;
    }

    return false;
  }

  public boolean isPlayingCloudVideo(String dev, int channel) {
    if (mStateMap != null) {
      String key = dev + Integer.toString(channel) + Type.CLOUD_RECORD.name();
      Type type = mStateMap.get(key);
      if (type == null || type != Type.CLOUD_RECORD) {
        return false;
      }
      return true;
    }
    return false;
  }

  public boolean isPlayingSDRecordVideo(String dev, int channel) {
    if (mStateMap != null) {
      String key = dev + Integer.toString(channel) + Type.SD_RECORD.name();
      Type type = mStateMap.get(key);
      if (type == null || type != Type.SD_RECORD) {
        return false;
      }
      return true;
    }
    return false;
  }

  public Type getCurrentStateType(String dev, int channel) {
    if (mStateMap != null) {
      // Types are tried in declaration order, so with LIVE_AUDIO and SD_RECORD both watched,
      // LIVE_AUDIO is returned. With none watched the result is null.
      for (Type t : Type.values()) {
        String key = dev + Integer.toString(channel) + t.name();
        Type type = mStateMap.get(key);
        if (type != null) {
          return type;
        }
      }
    }
    return null;
  }

  /**
   * Drops the state of every device and channel at once.
   */
  public void clean() {
    if (mStateMap != null) {
      mStateMap.clear();
    }
  }
}
