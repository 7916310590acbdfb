/*
 * Times named steps of named timers and logs each step, and can also append the lines to a file
 * through a background writer thread. The singleton from getInstance holds a map of per-timer
 * EventLogger objects. recordItem creates a timer on its first step and drops it when a step has
 * over set. Each per-timer object keeps its own timestamps in logStep. File lines go through a
 * queue to LogWriterThread, which opens its file on start and closes it after setStop(true).
 * recordTime separately logs the gap between the latest video and audio timestamps.
 */
package com.lanlevio.adapter.lemon;

import android.os.Environment;

import com.garviza.foundation.logger.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class EventLogger {

  public static final String TAG = "TimeConsumeCatcher";
  public static final String APP_LAUNCH_KEY = "APP_LAUNCH";
  public static final String PLUGIN_PROCESS_KEY = "PLUGIN_PROCESS";
  public static final String VIDEO_PLAY_KEY = "VIDEO_PLAY";
  public static final String LOCAL_MODE_KEY = "LOCAL_MODE";
  public static final String VIDEO_PLAY_LOCAL_KEY = "VIDEO_PLAY_LOCAL";
  public static final String VIDEO_PLAY_NAS_KEY = "VIDEO_PLAY_NAS";
  public static final String VIDEO_PLAY_PHOTO_KEY = "VIDEO_PLAY_PHOTO";
  /**
   * Only the singleton built by getInstance gets this map. Timers created in recordItem leave it
   * null, so recordItem must be called on the singleton.
   */
  public Map<String, EventLogger> timers;

  /**
   * Cleared by the first logStep. After that, each step is timed against the previous one.
   */
  public boolean firstRecord = true;
  public String name;
  public long startTime, lastTime, beginTime;
  public static EventLogger instance = null;
  public LogWriterThread writerThread;
  /**
   * Read on the object whose logStep runs, which is the per-timer object and not the singleton. It
   * starts false.
   */
  public boolean fileLogEnabled = false;

  public long videoTime = 0;
  public long audioTime = 0;

  public EventLogger(String name) {
    this.name = name;
  }

  public EventLogger() {
  }

  public static EventLogger getInstance() {
    if (instance == null) {
      instance = new EventLogger();
      instance.timers = new HashMap<>();
    }
    return instance;
  }

  /**
   * 判断音视频时间差
   */
  public void recordTime(long timeSec, boolean isVideo) {
    if (isVideo) {
      videoTime = timeSec;
    } else {
      audioTime = timeSec;
    }

    // A zero value means that stream has not reported yet, so nothing is logged until both have.
    // Values persist between calls. For example, video 5 and audio 3 give delay 2 with video
    // leading.
    if (videoTime == 0 || audioTime == 0) {
      return;
    }

    long delay = Math.abs(videoTime - audioTime);
    String leading = videoTime > audioTime ? "视频" : "音频";

    String msg = "音视频延迟为 delay = " + delay + ",当前领先为" + leading;
    Log.i(TAG, msg);
  }

  /**
   * Starts the writer on first use. A writer stopped by clearAll stays in the field and is
   * returned again.
   */
  public LogWriterThread getWriterThread() {
    if (writerThread == null) {
      writerThread = new LogWriterThread();
      writerThread.start();
    }

    return writerThread;
  }

  /**
   * Always works on the singleton's map, whatever the receiver, and asks the writer to finish and
   * close its file.
   */
  public void clearAll() {
    instance.timers.clear();
    if (writerThread != null) {
      writerThread.setStop(true);
    }
  }

  public void removeTimer(String timerName) {
    instance.timers.remove(timerName);
  }

  public void startItem(String timerName, String itemName) {
    recordItem(timerName, new TimerStep(itemName, false));
  }

  public void startItem(String timerName, String itemName, boolean withVisual) {
    recordItem(timerName, new TimerStep(itemName, withVisual));
  }

  /** Logs the item; with over set it ends the timer. */
  public void endItem(String timerName, String itemName, boolean over) {
    recordItem(timerName, new TimerStep(itemName, over));
  }

  /**
   * A step with over set logs OVER and removes the timer, so a later step with the same name
   * starts a fresh timer with a new begin time.
   */
  public void recordItem(String timerName, TimerStep item) {
    if (!timers.containsKey(timerName)) {
      timers.put(timerName, new EventLogger(timerName));
    }
    timers.get(timerName).logStep(item);
    if (item.over) {
      Log.i(TAG, "OVER");
      timers.remove(timerName);
    }
  }

  public final void logStep(TimerStep stepName) {
    String logLine;
    // For example, steps at 1000, 1250 and 1400 ms log start, then consume=250 with total 250,
    // then consume=150 with total 400.
    if (firstRecord) {
      startTime = System.currentTimeMillis();
      beginTime = startTime;
      Date date = new Date();
      DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
      logLine = name + ">>" + stepName.getName() + " start =" + formatter.format(date);
      Log.i(TAG, logLine);
      firstRecord = false;
    } else {
      lastTime = startTime;
      startTime = System.currentTimeMillis();
      logLine = name + ">>" + stepName.getName() + " consume =" + (startTime - lastTime) + ",总耗时:" + (startTime - beginTime);
      if (stepName.over) {
        logLine += ",over";
      }
      Log.i(TAG, logLine);
    }

    if (fileLogEnabled) {
      // Every timer's file lines go to the one writer thread owned by the singleton.
      instance.getWriterThread().enqueue(logLine + "\n");
    }
  }

  public static class LogWriterThread extends Thread {

    public LinkedBlockingDeque<String> pendingLines = new LinkedBlockingDeque<>();
    public volatile boolean stopped = false;
    public DataOutputStream output;

    public LogWriterThread() {
    }

    /**
     * Uses the app's external files dir when storage is mounted. It falls back to the internal
     * files dir when storage is not mounted or getExternalFilesDir gives null. mkdir creates only
     * the last folder level. The name is the prefix, the current milliseconds and .log.
     */
    public final File openLogFile(String folderName, String filePrefix) {
      String filesDir;
      if (isExternalStorageMounted()) {
        File externalDir = AppContextProvider.getInstance().getContext().getExternalFilesDir(null);
        filesDir =
            (externalDir != null ? externalDir : AppContextProvider.getInstance().getContext().getFilesDir())
                + "/"
                + folderName;
      } else {
        android.util.Log.e(TAG, "initStorageFolder external storage is not writable");
        filesDir = AppContextProvider.getInstance().getContext().getFilesDir() + "/" + folderName;
      }

      File folder = new File(filesDir);
      folder.mkdir();
      String logName = filePrefix + System.currentTimeMillis() + ".log";
      return new File(folder, logName);
    }

    public final boolean isExternalStorageMounted() {
      return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The interrupt wakes run from a blocking take, so the loop sees stopped and ends.
     */
    public void setStop(boolean stop) {
      Log.i(TAG, "setStop()");
      stopped = stop;
      if (stop) {
        interrupt();
      }
    }

    /**
     * The deque has no set capacity, so put blocks only if it fills. An interrupt while waiting is
     * rethrown as an unchecked exception.
     */
    public void enqueue(String line) {
      try {
        pendingLines.put(line);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public void run() {
      super.run();
      while (!stopped) {
        try {
          // take blocks until a line arrives. Lines taken while output is null are consumed
          // without being written.
          String line = pendingLines.take();
          if (line != null) {
            if (output != null) {
              output.write(line.getBytes());
              output.flush();
            }
            continue;
          }
          // nothing to write
          Thread.sleep(100);
        } catch (InterruptedException | IOException e) {
          Log.e(TAG, "e", e);
        }
      }
      // Reached only once stopped is set. The file is closed on this writer thread.
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
          Log.e(TAG, "e", e);
        }
      }
    }

    @Override
    public synchronized void start() {
      super.start();
      try {
        // Opened in append mode after the thread has started. If opening fails, output stays null
        // and queued lines are dropped.
        output =
            new DataOutputStream(new FileOutputStream(openLogFile(TAG, "fenravio_timer"), true));
      } catch (FileNotFoundException e) {
        Log.e(TAG, "E", e);
      }
    }
  }
}
