/*
 * Keeps one process-wide registry of playback sessions, keyed by device id and category, and
 * passes playback, recording, pause and monitor commands on to them. startPlay creates or reuses
 * the session for a key, updates its decoders and registers its video callback with the SDK video
 * dispatcher. stopPlayer removes the session, unregisters it and tears it down. Device-wide
 * commands walk all keys and pick sessions in one of three ways: an exact key match over every
 * category, a substring match on the device id, or a substring match on one category's key.
 * Callers can only reach sessions that startPlay has already put in the map.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.callback.DownDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;

import java.util.concurrent.ConcurrentHashMap;

public class DevicePlayManager {

  public static final String DEVICE_PLAY_TAG = "DevicePlayHelper";
  /**
   * Lazily created singleton, volatile so that the double-checked locking in getInstance gives
   * other threads a fully constructed object.
   */
  public static volatile DevicePlayManager instance;
  /**
   * Sessions are keyed by buildKey, for example "cam1-LIVE_VIDEO". The concurrent map lets the
   * loops below iterate while other threads add or remove sessions, without
   * ConcurrentModificationException.
   */
  public ConcurrentHashMap<String, PlaySession> players = new ConcurrentHashMap<>();
  public long timestamp;

  public static DevicePlayManager getInstance() {
    // The second null check inside the lock stops two racing threads from each creating an
    // instance.
    if (instance == null) {
      synchronized (DevicePlayManager.class) {
        if (instance == null) {
          instance = new DevicePlayManager();
        }
      }
    }
    return instance;
  }

  public OnAudioDataCallback getAudioCallback(Category category, String deviceId) {
    // Returns null when no session exists for this device and category. buildKey is called
    // unchecked, so a null category throws from category.name().
    PlaySession playSession = players.get(buildKey(deviceId, category));
    if (playSession != null) {
      return playSession.getAudioDataCallback();
    }
    return null;
  }

  public OnVideoDataCallback getVideoCallback(Category category, String deviceId) {
    PlaySession playSession = players.get(buildKey(deviceId, category));
    if (playSession != null) {
      return playSession.getVideoDataCallback();
    }
    return null;
  }

  /**
   * Only drops the map entry. Unlike stopPlayer, it leaves the session's dispatcher registration,
   * decoders and monitors as they are, and it ignores null arguments.
   */
  public void removePlayer(Category category, String deviceId) {
    if (category != null && deviceId != null) {
      players.remove(buildKey(deviceId, category));
    }
  }

  public void discardPlayer(Category category, String deviceId) {
    if (category != null && deviceId != null) {
      players.remove(buildKey(deviceId, category));
    }
  }

  public void setAudioCallback(Category category, String deviceId, int frequency,
      OnAudioDataCallback callback) {
    String key = buildKey(deviceId, category);
    // Does nothing if startPlay has not yet created a session under this key, so it has to come
    // after startPlay.
    PlaySession playSession = players.get(key);
    if (playSession != null) {
      playSession.setAudioCallback(category, frequency, callback);
    }
  }

  public void startRecordWithCallback(String deviceId, final String filePath,
      OnRecordInitResultCallback callback) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        // The key is compared with this device's key for every category, so one call reaches the
        // sessions of every category for this device.
        if (isKeyOfDevice(key, deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.startRecordWithCallback(filePath, callback);
          }
        }
      }
    }
  }

  public void registLowFrameRateListener(String deviceId,
      LowFrameRateMonitorHelper.FrameRateListener listener) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        // Substring match: every key that contains the id is included, so "cam1" also matches
        // "cam12-LIVE_VIDEO".
        if (key.contains(deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.registOnLowFrameRateListener(listener);
          }
        }
      }
    }
  }

  public void registTrafficMonitor(String deviceId, TrafficMonitorHelper.TrafficListener listener) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (key.contains(deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.registTrafficMonitor(listener);
          }
        }
      }
    }
  }

  public void setDownloadEnd(String deviceId, final String filePath, long timestampEnd,
      DownDataCallback callback) {
    if (deviceId == null) {
      return;
    }
    // The end timestamp goes to the SDK audio dispatcher before any session is looked up, so it is
    // set even when the device has no SD card session.
    SdkManager.get().cbDispatcher().audioDispatcher().setTimestampEnd(timestampEnd);

    if (players != null) {
      for (String key : players.keySet()) {
        // Only SD card sessions of this device are touched. The pattern is the exact buildKey
        // result, for example "cam1-SDCARD_VIDEO", matched exactly.
        if (key.equals(buildKey(deviceId, Category.SDCARD_VIDEO))) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.setDownloadEndTime(timestampEnd);
            session.setDownloadCallback(callback);
            // Removing and putting back the same session under the same key leaves the map
            // contents as they were. ConcurrentHashMap's weakly consistent key iteration tolerates
            // this change during the loop.
            players.remove(key);
            players.put(key, session);
          }
        }
      }
    }
  }

  public void startRecord(String deviceId, final String filePath, int cameraType) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (key.contains(deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.startRecord(filePath, cameraType);
          }
        }
      }
    }
  }

  public void startRecordByCategory(String deviceId, final String filePath, Category category,
      int cameraType) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        // Substring match on the full category key, so "cam1-SDCARD_VIDEO" matches, and so would
        // any longer key that contains it.
        if (key.contains(buildKey(deviceId, category))) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.startRecord(filePath, cameraType);
          }
        }
      }
    }
  }

  public void stopTrafficMonitor(String deviceId) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (key.contains(deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.stopTrafficMonitor();
          }
        }
      }
    }
  }

  public void stopRecord(String deviceId) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (isKeyOfDevice(key, deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.stopRecord();
          }
        }
      }
    }
  }

  public void stopRecordByCategory(String deviceId, Category category) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (key.contains(buildKey(deviceId, category))) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.stopRecord();
          }
        }
      }
    }
  }

  public void pause(String deviceId) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (isKeyOfDevice(key, deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.pause();
          }
        }
      }
    }
  }

  public void resume(String deviceId) {
    Log.d(DEVICE_PLAY_TAG, "resume");
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (isKeyOfDevice(key, deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.resume();
            Log.d(DEVICE_PLAY_TAG, "resume");

          }
        }
      }
    }
  }

  /**
   * Returns true only when the existing session for this key already matched device, category,
   * channels and quality. Otherwise a new session is built, and a mismatched old one is
   * unregistered and torn down before it is replaced under the same key.
   */
  public boolean startPlay(Context context, Category category, String deviceId, int[] channels,
      int videoWidth, int videoHeight, int videoFps, boolean lowQuality, boolean isAllChannels,
      OnFigureOutFrameListener listener) {
    PlaySession playSession = players.get(buildKey(deviceId, category));
    boolean sameSession = false;
    if (playSession == null) {
      playSession = new PlaySession(context, deviceId, category, channels, lowQuality, isAllChannels);
      // This has to run before updateChannels below, because new decoders read width, height and
      // fps when they are created.
      playSession.setDecodeParams(videoWidth, videoHeight, videoFps);
      players.put(buildKey(deviceId, category), playSession);
    } else {
      if (!playSession.matches(deviceId, category, channels, lowQuality)) {
        SdkManager.get()
            .cbDispatcher()
            .videoDispatcher()
            .unregister(deviceId, playSession.getVideoDataCallback());
        playSession.clearFrameListeners();
        playSession.releaseDecoders();
        playSession.stopTrafficMonitor();
        playSession.clearLowFrameRateListener();
        playSession = new PlaySession(context, deviceId, category, channels, lowQuality, isAllChannels);
        playSession.setDecodeParams(videoWidth, videoHeight, videoFps);
        players.put(buildKey(deviceId, category), playSession);
      } else {
        sameSession = true;
      }
    }
    // On a reused session, earlier listeners stay registered; registOnFigureOutFrameListener skips
    // one that is already present.
    if (listener != null) {
      playSession.registOnFigureOutFrameListener(listener);
    }
    // Runs for new and reused sessions alike. On a new session it creates and starts a controller
    // and decoder for each channel.
    playSession.updateChannels();
    // cloud and MP4 transcoding sessions are not fed by the device video dispatcher
    if (category != null && category != Category.CLOUD_VIDEO
        && category != Category.MP4_TRANS) {
      SdkManager.get()
          .cbDispatcher()
          .videoDispatcher()
          .register(deviceId, playSession.getVideoDataCallback());
    }
    return sameSession;
  }

  public void stopPlayer(Category category, String deviceId) {
    // The teardown order is the same as in startPlay's replacement branch: unregister from the
    // dispatcher, then drop listeners, stop decoders and stop monitors.
    PlaySession playSession = players.remove(buildKey(deviceId, category));
    if (playSession != null) {
      SdkManager.get()
          .cbDispatcher()
          .videoDispatcher()
          .unregister(deviceId, playSession.getVideoDataCallback());
      playSession.clearFrameListeners();
      playSession.releaseDecoders();
      playSession.stopTrafficMonitor();
      playSession.clearLowFrameRateListener();
    }
  }

  /**
   * Also stops the session's traffic monitor, even if other frame listeners are still registered.
   */
  public void unregistFrameListener(Category category, String deviceId,
      OnFigureOutFrameListener listener) {
    PlaySession playSession = players.get(buildKey(deviceId, category));
    if (playSession != null) {
      playSession.unregistOnFigureOutFrameListener(listener);
      playSession.stopTrafficMonitor();
    }
  }

  public void unregistLowFrameRateListener(String deviceId) {
    if (deviceId == null) {
      return;
    }
    if (players != null) {
      for (String key : players.keySet()) {
        if (key.contains(deviceId)) {
          PlaySession session = players.get(key);
          if (session != null) {
            session.clearLowFrameRateListener();
          }
        }
      }
    }
  }

  /**
   * The key is the device id, a hyphen and the enum name, for example "cam1-LIVE_VIDEO". A null
   * deviceId gives "null-LIVE_VIDEO", and a null category throws.
   */
  public final String buildKey(String deviceId, Category category) {
    return new StringBuilder().append(deviceId)
        .append("-")
        .append(category.name())
        .toString();
  }

  /**
   * Compares exactly against the key for each Category value, so unlike the contains checks
   * elsewhere, "cam1" does not match "cam12-LIVE_VIDEO".
   */
  private boolean isKeyOfDevice(String key, String deviceId) {
    for (Category category : Category.values()) {
      if (key.equals(buildKey(deviceId, category))) {
        return true;
      }
    }
    return false;
  }
}
