/*
 * Holds one device's playback pipeline for a category and a set of channels: a
 * DistributeController and VideoDecoder2 per channel, an optional audio player, a download writer,
 * and traffic and low-frame-rate monitors. The SDK dispatchers feed raw frames into videoCallback
 * and audioDataCallback. Video goes to the channel's controller, which feeds its decoder, and
 * decoded frames come back through onDecodedData to the registered frame listeners. Audio goes to
 * the app's audio callback and to the controller's record callback, passing through a throttled
 * AudioPlayer for live play. Decoders exist only after updateChannels runs, and recording, pause
 * and resume act on the first channel's controller.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DistributeController;
import com.lanlevio.adapter.lemon.VideoDownloadWriter;
import com.lanlevio.adapter.lemon.NamedSingletonRegistry;
import com.lanlevio.adapter.lemon.VideoDecoder2;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DownDataCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaySession implements OnDecodedDataCallback {

  public static final String RAW_DATA_TAG = "RawDataProcessor";
  /**
   * Looked up by device id in the constructor. SD card audio is dropped while its getValue() is
   * above 1.
   */
  public final NamedSingletonRegistry streamHelper;

  public String deviceId;
  public Category category;
  public int channels[];
  /**
   * Controllers keyed by channel number. updateChannels creates and stops them, and
   * releaseDecoders empties the map.
   */
  public ConcurrentHashMap<Integer, DistributeController> decoders;
  public boolean lowQuality;
  /**
   * When true, a single-channel session routes frames by their own channel number instead of
   * filtering them by category.
   */
  public boolean playAll;
  public Context context;
  public OnAudioDataCallback audioCallback;
  /**
   * Non-null only for LIVE_VIDEO sessions that were given a non-null audio callback.
   */
  public AudioPlayer audioBuffer;
  public VideoDownloadWriter downloadHelper;
  public TrafficMonitorHelper trafficMonitor;
  public CopyOnWriteArrayList<OnFigureOutFrameListener> frameListeners;
  public LowFrameRateMonitorHelper lowFrameRateMonitor;
  public int videoWidth;
  public int videoHeight;
  public int videoFps;
  public boolean muted;
  /**
   * The frame-rate monitor gets thresholds of 20 and 30 with windows of 3. No decoders are built
   * here; updateChannels builds them later.
   */
  public PlaySession(final Context context, final String deviceId, Category category, int[] channels,
      boolean lowQuality, boolean playAll) {
    decoders = new ConcurrentHashMap<>();
    this.deviceId = deviceId;
    this.playAll = playAll;
    this.context = context;
    this.category = category;
    this.channels = channels;
    this.lowQuality = lowQuality;
    downloadHelper = new VideoDownloadWriter();
    trafficMonitor = new TrafficMonitorHelper(context, deviceId);
    lowFrameRateMonitor = new LowFrameRateMonitorHelper(deviceId);
    lowFrameRateMonitor.setLowThreshold(20);
    lowFrameRateMonitor.setLowWindow(3);
    lowFrameRateMonitor.setHighThreshold(30);
    lowFrameRateMonitor.setHighWindow(3);

    streamHelper = NamedSingletonRegistry.getInstance(deviceId);
  }

  public void setDecodeParams(int videoWidth, int videoHeight, int videoFps) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
    this.videoFps = videoFps;
  }

  public int[] getChannelArray() {
    return this.channels;
  }

  public Category getCategoryValue() {
    return this.category;
  }
  public String getDeviceIdValue() {
    return this.deviceId;
  }
  /**
   * Null channels do not count as single, so routing then uses each frame's own channel number.
   */
  public boolean isSingleChannel() {
    return this.channels != null && this.channels.length == 1;
  }
  /**
   * Unlike equals, a null device id on this session never matches. playAll is not compared, so a
   * request that differs only in playAll still reuses the session.
   */
  public boolean matches(String deviceId, Category category, int[] channels,
      boolean lowQuality) {
    return this.deviceId != null && deviceId != null && this.deviceId.equals(deviceId)
        && this.category == category && Arrays.equals(this.channels, channels)
        && this.lowQuality == lowQuality;
  }

  /**
   * A null callback stops and drops the player. A new callback starts a throttled player at the
   * given sample rate, but only for LIVE_VIDEO; for other categories any existing player is
   * stopped and no new one is made. Passing the same callback again only re-assigns the field.
   */
  public void setAudioCallback(Category category, int frequency, OnAudioDataCallback callback) {
    if(callback == null) {
      if(audioBuffer != null) {
        audioBuffer.stop();
      }
      audioBuffer = null;
    } else if (callback != audioCallback) {
      if(audioBuffer != null) {
        audioBuffer.stop();
      }
      if(Category.LIVE_VIDEO == category) {
        audioBuffer = new AudioPlayer();
        audioBuffer.setThrottled(true);
        audioBuffer.setSampleRate(frequency);
        audioBuffer.start();
      }
    }
    audioCallback = callback;
  }

  public void setDownloadCallback(DownDataCallback callback) {
    if (downloadHelper != null) {
      downloadHelper.setDownDataCallback(callback);
    }
  }

  public void setDownloadEndTime(long timestampEnd) {
    if (downloadHelper != null) {
      downloadHelper.setEndTimestamp(timestampEnd);
    }
  }

  /**
   * Synchronized, so frames from several channel decoders reach listeners one at a time. The
   * copy-on-write list lets listeners be added or removed while delivery is in progress.
   */
  @Override
  public synchronized void onDecodedData(int chNo, long ts, int width, int height, ByteBuffer odat,
      int rowout, int colout) {
    if (frameListeners != null) {
      for (OnFigureOutFrameListener listener : frameListeners) {
        listener.onFigureOutFrame(deviceId, chNo, width, height, odat, ts, rowout, colout);
      }
    }
  }


  public synchronized OnVideoDataCallback getVideoDataCallback() {
    return videoCallback;
  }

  public OnAudioDataCallback getAudioDataCallback() {
    return audioDataCallback;
  }

  public OnVideoDataCallback videoCallback = new OnVideoDataCallback() {

    @Override public void onRecieve(final String event, String deviceId, MsgType type, AvData data) {
      // Download data skips the device check, the traffic stats and the decoders, and is queued to
      // the writer; start() is called before every enqueue.
      if (event.equals("DOWN_LOAD")) {
        try {
          downloadHelper.start();
          downloadHelper.enqueue(data);
        } catch (InterruptedException e) {
          e.printStackTrace();
          // Restores the interrupt flag so the calling thread still sees the interruption after
          // this frame is dropped.
          Thread.currentThread().interrupt();
        }
      } else if (deviceId.equals(PlaySession.this.deviceId)) {
        if (trafficMonitor != null) {
          trafficMonitor.addTrafficStat(System.currentTimeMillis(),
              (data != null ? data.getSize() : 0L));
        }
        if (lowFrameRateMonitor != null) {
          lowFrameRateMonitor.onFrame(deviceId);
        }

        if (decoders != null && data != null) {
          DistributeController controller;
          if (isSingleChannel()) {
            if (!playAll) {
              // single-channel live play only takes channels 0 and 1, SD card play skips them
              if (category == Category.LIVE_VIDEO) {
                if (data.getCh_no() != 1 && data.getCh_no() != 0) {
                  return;
                }
              } else if (category == Category.SDCARD_VIDEO) {
                if (data.getCh_no() == 1 || data.getCh_no() == 0) {
                  return;
                }
              }
              // Frames that pass the filter go to the decoder of the only requested channel,
              // whatever channel they carry. For example, channels {3} on SD card play sends a
              // channel-5 frame to decoder 3.
              controller = decoders.get(channels[0]);
            } else {
              controller = decoders.get(data.getCh_no());
            }
          } else {
            controller = decoders.get(data.getCh_no());
          }
          // Frames for channels with no running controller are dropped.
          if (controller != null && controller.isRunning()) {
            controller.pushData(data);
          }
        }
      }
    }
  };

  public OnAudioDataCallback audioDataCallback = new OnAudioDataCallback() {
    @Override
    public void onRecieve(final String action, final String deviceId, final MsgType msgType, final AvData data) {
      if (data == null) {
        Log.save(RAW_DATA_TAG, "onReceive, data == null");
        return;
      }
      if (!action.equals("DOWN_LOAD")) {
        if (deviceId.equals(PlaySession.this.deviceId)) {
          if (category == Category.LIVE_VIDEO) {
            // A local copy, so setAudioCallback replacing audioBuffer cannot make it null between
            // the check and the use.
            final AudioPlayer player = audioBuffer;
            if (player != null) {
              // The listener is installed once per player and captures the action, device id and
              // message type of the first audio frame; later frames are forwarded with those
              // captured values.
              if(player.getListener() == null) {
                player.setListener(new AudioPlayer.PlayListener() {
                  @Override
                  public void onAudioData(AvData data) {
                    if (data == null) {
                      return;
                    }
                    if (audioCallback != null) {
                      audioCallback.onRecieve(action, deviceId, msgType, data);
                    }
                    if (decoders != null) {
                      DistributeController controller;
                      if (isSingleChannel()) {
                        controller = decoders.get(channels[0]);
                      } else {
                        controller = decoders.get(data.getCh_no());
                      }
                      if (controller != null && controller.isRunning()) {
                        OnRecordCmdCallback recordCallback = controller.getRecordCmdCallback();
                        if (recordCallback != null) {
                          recordCallback.onAudioDataReceive(deviceId, msgType, data);
                        }
                      }
                    }
                  }
                });
              }
              // Live audio is queued. The player later hands each frame to the listener above,
              // which passes it to the app callback and the recorder.
              player.enqueue(data);
            }
          } else if (category == Category.SDCARD_VIDEO) {
            // The gate drops the frame completely, so neither the app callback nor the recorder
            // receives it.
            if (streamHelper.getValue() > 1) {
              return;
            }

            if (audioCallback != null) {
              audioCallback.onRecieve(action, deviceId, msgType, data);
            }

            if (decoders != null) {

              DistributeController controller;
              if (isSingleChannel()) {
                controller = decoders.get(channels[0]);
              } else {
                controller = decoders.get(data.getCh_no());
              }
              if (controller != null && controller.isRunning()) {
                OnRecordCmdCallback recordCallback = controller.getRecordCmdCallback();
                if (recordCallback != null) {
                  recordCallback.onAudioDataReceive(deviceId, msgType, data);
                }
              }
            }
          } else {
            // Other categories forward audio at once, as SD card play does, but without the gate.
            if (audioCallback != null) {
              audioCallback.onRecieve(action, deviceId, msgType, data);
            }

            if (decoders != null) {
              DistributeController controller;
              if (isSingleChannel()) {
                controller = decoders.get(channels[0]);
              } else {
                controller = decoders.get(data.getCh_no());
              }
              if (controller != null && controller.isRunning()) {
                OnRecordCmdCallback recordCallback = controller.getRecordCmdCallback();
                if (recordCallback != null) {
                  recordCallback.onAudioDataReceive(deviceId, msgType, data);
                }
              }
            }
          }
        }
      }
    }
  };

  public void releaseDecoders() {
    if(decoders != null) {
      // Each entry is removed before its controller is stopped; clear() then empties anything put
      // into the map during the loop.
      for(int ch : decoders.keySet()) {
        DistributeController controller = decoders.remove(ch);
        controller.stop();
      }
      decoders.clear();
    }
  }

  @Override
  public boolean equals(Object o) {
    if(o == null) {
      return false;
    }
    if(this == o) {
      return true;
    }
    if(o instanceof  PlaySession) {
      PlaySession s = (PlaySession) o;
      if(!Arrays.equals(s.channels, this.channels)) {
        return false;
      }
      if(s.category != this.category) {
        return false;
      }
      if(s.deviceId == null) {
        return false;
      }

      if(!s.deviceId.equals(this.deviceId)) {
        return false;
      }

      if(s.lowQuality != this.lowQuality) {
        return false;
      }

      return true;

    }
    return false;
  }

  public String getTrafficStatText() {
    if(trafficMonitor != null) {
      // Traffic rate per second from the monitor, or "0B/S" when there is no monitor.
      return trafficMonitor.getPrettyTrafficStat(TrafficMonitor.Unit.SECOND);
    }
    return "0B/S";
  }

  public void registOnFigureOutFrameListener(final OnFigureOutFrameListener listener) {
    if (frameListeners == null) {
      frameListeners = new CopyOnWriteArrayList<>();
    }
    // The list is created lazily, and a listener already in it (by equals) is not added again.
    if (!frameListeners.contains(listener)) {
      frameListeners.add(listener);
    }
  }

  public void registOnLowFrameRateListener(LowFrameRateMonitorHelper.FrameRateListener listener) {
    if (lowFrameRateMonitor != null) {
      lowFrameRateMonitor.setOnLowFrameRateListener(listener);
    }
  }

  public void registTrafficMonitor(TrafficMonitorHelper.TrafficListener listener) {
    if (trafficMonitor != null) {
      trafficMonitor.startMonitorIfStop(listener);
    }
  }

  public void startRecord(final String filePath, int cameraType) {
    if (decoders != null) {
      // Recording, pause and resume use only the first channel's controller. An empty channel
      // array throws ArrayIndexOutOfBoundsException here.
      DistributeController controller = decoders.get(channels[0]);
      if (controller != null) {
        OnRecordCmdCallback callback = controller.getRecordCmdCallback();
        if (callback != null) {
          callback.onStartRecord(filePath, controller.getFrameRate(), cameraType);
        }
      }
    }
  }

  public void startRecordWithCallback(String filePath, OnRecordInitResultCallback callback) {
    if (decoders != null) {
      DistributeController controller = decoders.get(channels[0]);
      if (controller != null) {
        OnRecordCmdCallback videoRecordCallback = controller.getRecordCmdCallback();
        if (videoRecordCallback != null) {
          videoRecordCallback.onStartRecord(filePath, controller.getFrameRate(), callback);
        }
      }
    }
  }

  public void clearFrameListeners() {
    if (frameListeners != null) {
      frameListeners.clear();
    }
  }

  public void clearLowFrameRateListener() {
    if (lowFrameRateMonitor != null) {
      lowFrameRateMonitor.setOnLowFrameRateListener(null);
    }
  }

  public void stopTrafficMonitor() {
    if (trafficMonitor != null) {
      trafficMonitor.stopMonitor(deviceId);
    }
  }

  public void stopRecord() {
    if (decoders != null) {
      DistributeController controller = decoders.get(channels[0]);
      if (controller != null) {
        OnRecordCmdCallback callback = controller.getRecordCmdCallback();
        if (callback != null) {
          callback.onStopRecord();
        }
      }
    }
  }

  public void pause() {
    if (decoders != null) {
      DistributeController controller = decoders.get(channels[0]);
      if (controller != null) {
        controller.pause();
      }
    }
  }

  public void resume() {
    Log.d(RAW_DATA_TAG, "resume");
    if (decoders != null) {
      DistributeController controller = decoders.get(channels[0]);
      if (controller != null) {
        controller.resumeDistribute();
      }
    }
  }

  public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener listener) {
    if (frameListeners != null) {
      frameListeners.remove(listener);
    }
  }

  /**
   * Brings the decoders in line with channels: first it stops controllers whose channel is no
   * longer listed, then it creates and starts a controller and decoder pair for each newly listed
   * channel.
   */
  public void updateChannels() {
    if(decoders != null) {
      // drop decoders for channels no longer requested
      for(int channel : decoders.keySet()) {
        boolean channelChanged = true;
        for(int ch : channels) {
          if(channel == ch) {
            channelChanged = false;
          }
        }
        if(channelChanged) {
          DistributeController controller = decoders.remove(channel);
          controller.stop();
        }
      }
      for(int ch : channels) {
        if(!decoders.containsKey(ch)) {
          DistributeController controller = new DistributeController(deviceId, ch, category);
          if (category == Category.MP4_TRANS) {
            controller.setCacheDisabled(true);
          }
          VideoDecoder2 decoder = new VideoDecoder2(context, ch);
          // Each decoder is both its controller's output and its recording target, and it reports
          // decoded frames back to this session's onDecodedData.
          decoder.setDecodedCallback(this);
          decoder.setMode(lowQuality ? 0 : 2);
          // Width, height and fps come from setDecodeParams; if that was never called, they stay
          // 0.
          decoder.setAudioParams(videoWidth, videoHeight, videoFps);
          controller.setDistributeCallback(decoder);
          controller.setRecordCmdCallback(decoder);

          // Only MP4 transcoding runs without slow mode and without a cache. Live play keeps a
          // limited cache with a minimum size of 4.
          controller.setSlowMode(category != Category.MP4_TRANS);
          if (category == Category.LIVE_VIDEO) {
            controller.setMinCacheSize(4);
            controller.setCacheLimited(true);
          }
          // The controller goes into the map before it and its decoder start, controller first, so
          // incoming frames can find it once it is running.
          decoders.put(ch, controller);
          controller.start();
          decoder.start();
        }
      }
    }
  }
}
