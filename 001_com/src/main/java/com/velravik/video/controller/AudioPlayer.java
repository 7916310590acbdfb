/*
 * Buffers incoming audio frames in a bounded queue and hands them back, one at a time, to a
 * listener on a single worker thread. enqueue is the producer side. PlaybackLoop, started by start
 * and halted by stop, is the consumer. When throttled, the loop sleeps for roughly each frame's
 * play time before handing it on. enqueue also drops frames according to how full the queue is, so
 * a slow consumer sheds backlog instead of blocking the producer. When not throttled, enqueue
 * blocks while the queue is full.
 */
package com.velravik.video.controller;

import androidx.annotation.NonNull;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioPlayer {
  public final static String TAG = "a";
  public final static int SAMPLE_RATE = 16000;
  public boolean throttled;
  public long lastReadTime = 0, lastWriteTime = 0;

  public boolean unusedFlag = false;
  public final static int MODE_NORMAL = 0, MODE_REDUCED = 1, MODE_MINIMAL = 2;
  public int bufferMode = 0; //0--normal, 1--reduced, 2--minimal

  public int skipCounter = 0; //用于模式1和2的计数
  public int frameSkipLimit = 16;
  public boolean starving;

  /**
   * Read when the queue is built, so a change affects only players created afterwards;
   * updateBufferMode and the MINIMAL branch also compare against it.
   */
  public static int QUEUE_CAPACITY = 20;//20
  public final static int HIGH_WATER_MARK = 15;
  public final static int LOW_WATER_MARK = 10;

  public float sampleRate = SAMPLE_RATE;
  public BlockingQueue<AvData> queue;
  public PlayListener listener;
  public ExecutorService executor;
  public PlaybackLoop playbackLoop;

  public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
    public AtomicInteger mCount = new AtomicInteger(0);

    @Override
    public Thread newThread(@NonNull Runnable r) {
      Thread t = new Thread(r, TAG + "#" + mCount.getAndIncrement());
      return t;
    }
  };


  public interface PlayListener {
    void onAudioData(AvData data);
  }

  public PlayListener getListener() {
    return listener;
  }

  public class PlaybackLoop implements Runnable {
    public BlockingQueue<AvData> queue;
    public volatile boolean running;

    public final void setRunningFlag(boolean running) {
      this.running = running;
    }

    public PlaybackLoop(BlockingQueue<AvData> queue) {
      this.queue = queue;
    }

    @Override
    public void run() {
      while (running) {
        try {
          // After enqueue saw an empty queue (starving), wait until at least two frames are
          // buffered so playback resumes with a small cushion.
          while (running && starving && queue.size() < 2) {
            Thread.sleep(5);
          }
          starving = false;
          // A timed poll instead of take lets the loop re-check running at least every 20 ms, so
          // stop takes effect without an interrupt.
          AvData item = queue.poll(20, TimeUnit.MILLISECONDS);
          if (item != null) {
            if (throttled) {
              Thread.sleep(computeDelay(item));
            }
            if (listener != null) {
              listener.onAudioData(item);//把数据交回给调用者
            }
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          running = false;
        }
      }
    }
  }

  //按16位采样计算这段音频的播放时长(ms)
  public final int computeDelay(AvData item) {
    // Example at 16000 Hz: a 640-byte PCM frame is 8*640/16 = 320 samples, 320/16000*1000 = 20 ms,
    // minus 3 gives 18 ms; G711A counts one sample per byte, so 640 bytes gives 40 - 3 = 37 ms.
    float delay = 8 * item.getSize() / 16.0F;
    if (item != null) {
      DataCode code = item.getData_code();
      if (code == DataCode.PCM) {
        delay = 8 * item.getSize() / 16.0F;
      } else if (code == DataCode.G711A) {
        delay = (2 * 8 * item.getSize()) / 16.0F;
      } else {
        delay = 8 * item.getSize() / 16.0F;
      }
    }
    delay = delay / sampleRate * 1000;
    return Math.max(0, (int) delay - 3);
  }

  public AudioPlayer() {
    queue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

    //单线程
    executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
    playbackLoop = new PlaybackLoop(queue);
  }

  public void enqueue(AvData data) {
    lastWriteTime = System.currentTimeMillis();
    if (!throttled) {
      try {
        queue.put(data);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    } else {
      // An empty queue at write time marks the consumer as starving, which makes PlaybackLoop wait
      // for a two-frame cushion.
      if (queue.size() < 1) {
        starving = true;
      }

      // The mode is picked from the queue size before this frame is added.
      updateBufferMode();

      switch (bufferMode) {
        case MODE_NORMAL:
          lastWriteTime = System.currentTimeMillis();
          // offer returns false and drops the frame when the queue is full, unlike the blocking
          // put above.
          queue.offer(data);
          break;

        case MODE_REDUCED:
          // REDUCED (11 to 15 queued) drops every third frame: counter values 3, 6, 9 are
          // discarded, so two of every three are kept.
          if ((++skipCounter % 3) == 0) {
            return;
          } else {
            queue.offer(data);
          }
          break;

        case MODE_MINIMAL:
          // MINIMAL (16 to 20 queued): a full queue loses its 12 oldest frames before this one is
          // added, e.g. 20 queued becomes 9 then 9 with the new frame; otherwise every second
          // frame is dropped.
          if (queue.size() == QUEUE_CAPACITY) {
            int count = 0;
            while (count < 12) {
              if (queue.size() > 0) {
                queue.remove();
              } else {
                break;
              }
              ++count;
            }
            queue.offer(data);
          } else {
            if ((++skipCounter % 2) == 0) {
              return;
            } else {
              queue.offer(data);
            }
          }
          break;
      }
    }
  }

  public void start() {
    playbackLoop.setRunningFlag(true);
    executor.execute(playbackLoop);
  }

  public void stop() {
    playbackLoop.setRunningFlag(false);
    // After shutdown the executor rejects new tasks, so start cannot run again on this instance.
    executor.shutdown();
    queue.clear();
    skipCounter = 0;
    bufferMode = 0;
  }

  public final void updateBufferMode() {
    int oldMode = bufferMode;
    int queueSize = queue.size();

    if (queueSize <= LOW_WATER_MARK) {
      bufferMode = MODE_NORMAL;
    } else if (queueSize <= HIGH_WATER_MARK) {
      bufferMode = MODE_REDUCED;
    } else if (queueSize <= QUEUE_CAPACITY) {
      bufferMode = MODE_MINIMAL;
    } else {
      bufferMode = MODE_NORMAL;
    }

    if (bufferMode != oldMode) {
      // Resetting on a mode change makes the skip pattern start fresh in the new mode.
      skipCounter = 0;
    }

  }

  public void setThrottled(boolean throttled) {
    this.throttled = throttled;
  }

  public void setListener(PlayListener listener) {
    this.listener = listener;
  }

  /**
   * computeDelay divides sample counts by this rate, so it sets how long each throttled frame
   * sleeps.
   */
  public void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
  }
}
