/*
 * Counts video frames per second and classifies the stream as LOW or NORMAL with hysteresis.
 * onFrame increments a counter while monitoring is on. start begins an Rx timer on the main thread
 * that first fires after 3 s and then every second. The first tick only switches monitoring on.
 * Each later tick appends the count to a history, re-evaluates the status, zeroes the count, and
 * calls the listener when the status changed. Windows and thresholds are plain fields, zero until
 * their setters are called.
 */
package com.velravik.video.controller;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * 每秒检测一次视频帧率,帧率状态变化时回调
 */
public class LowFrameRateMonitorHelper {
  public String tag;
  /**
   * 是否正在检测
   */
  public boolean monitoring;
  /**
   * Starts NORMAL; leaving it needs lowWindow consecutive seconds at or below lowThreshold.
   */
  public FrameRateStatus status = FrameRateStatus.NORMAL;

  public long timestamp = 0;
  public Disposable subscribe = null;
  public FrameRateListener mFrameRateListener = null;

  public int lowWindow;
  public int lowThreshold;

  public int highWindow;
  public int highThreshold;


  //每秒帧数连续lowWindow次不大于lowThreshold,状态置LOW
  //每秒帧数连续highWindow次不小于highThreshold,状态置NORMAL

  public LinkedList<Integer> history = new LinkedList<>();
  /**
   * Shared between onFrame's caller thread and the main-thread tick; both touch it under this
   * object's lock.
   */
  public int framecount = 0;

  public LowFrameRateMonitorHelper(String tag) {
    this.tag = tag;
  }

  /**
   * Counts only once the first tick has turned monitoring on, so frames in the first 3 s are
   * ignored.
   */
  public synchronized void onFrame(String tag) {
    if (isMonitoring()) {
      framecount++;
    }
  }

  public void start() {
    // Returns early while a subscription is live, so repeated start calls don't stack timers.
    if (subscribe != null && !subscribe.isDisposed()) {
      return;
    }
    subscribe = Observable.interval(3000, 1000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long along) throws Throwable {
            // The first tick only arms counting, so the next tick evaluates a full second of
            // frames.
            if (!isMonitoring()) {
              setMonitoring(true);
              return;
            }
            //更新状态随后刷新frameRateStatus
            FrameRateStatus oldStatus = status;
            synchronized (LowFrameRateMonitorHelper.this) {
              status = evaluateStatus();
              // Zeroed under the same lock as onFrame so the next tick counts a fresh second.
              framecount = 0;
            }
            if (oldStatus != status && mFrameRateListener != null) {
              mFrameRateListener.onFrameRateChanged(tag, status);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Throwable {

          }
        });
  }


  /**
   * Appends this second's count, trims history to the larger window, then checks only the newest
   * entries. With lowThreshold 5 and lowWindow 3, history [8, 4, 3, 2] ends in 4, 3, 2, all at
   * most 5, so NORMAL turns LOW; a count between the thresholds keeps the current status.
   */
  public final synchronized FrameRateStatus evaluateStatus() {
    if (history != null) {
      history.offer(framecount);
    }
    trimHistory(); // 裁剪

    boolean windowfit = true;
    // The current count picks which window to test, and a status flips only from the opposite
    // state, so more low seconds while LOW return LOW and trigger no callback.
    if (framecount <= lowThreshold) {
      if (history.size() >= lowWindow) {
        // Walks back from the newest entry over exactly lowWindow entries, stopping at the first
        // one above the threshold.
        for (int i = history.size() - 1; i > history.size() - 1 - lowWindow; --i) {
          windowfit &= history.get(i) <= lowThreshold;
          if (!windowfit) {
            break;
          }
        }
        if (windowfit && status == FrameRateStatus.NORMAL) {
          //低帧率持续lowWindow次
          return FrameRateStatus.LOW;
        }
      }
    } else if (framecount >= highThreshold) {
      if (history.size() >= highWindow) {
        for (int i = history.size() - 1; i > history.size() - 1 - highWindow; --i) {
          windowfit &= history.get(i) >= highThreshold;
          if (!windowfit) {
            break;
          }
        }
        if (windowfit && status == FrameRateStatus.LOW) {
          //帧率恢复持续highWindow次
          return FrameRateStatus.NORMAL;
        }
      }
    }
    return status;
  }

  /**
   * Disposes the timer and clears monitoring so onFrame stops counting; history, count and status
   * are kept for a later start.
   */
  public void stop() {
    if (subscribe != null && !subscribe.isDisposed()) {
      subscribe.dispose();
    }
    subscribe = null;
    setMonitoring(false);
  }

  /**
   * Drops the oldest entries until at most max(lowWindow, highWindow) remain, e.g. windows 3 and 5
   * keep the five newest counts.
   */
  public final void trimHistory() {
    // 取最大
    int maxSize = Math.max(lowWindow, highWindow);
    if (history != null) {
      while (history.size() > maxSize) {
        history.poll();//删除头部
      }
    }
  }

  public void setOnLowFrameRateListener(FrameRateListener listener) {
    this.mFrameRateListener = listener;
  }

  public enum FrameRateStatus {
    LOW, NORMAL
  }

  public final boolean isMonitoring() {
    return monitoring;
  }

  public final void setMonitoring(boolean timer) {
    this.monitoring = timer;
  }

  public void setLowWindow(int lowWindow) {
    this.lowWindow = lowWindow;
  }

  public void setHighWindow(int highWindow) {
    this.highWindow = highWindow;
  }

  public void setLowThreshold(int lowThreshold) {
    this.lowThreshold = lowThreshold;
  }

  public void setHighThreshold(int highThreshold) {
    this.highThreshold = highThreshold;
  }

  public interface FrameRateListener {
    void onFrameRateChanged(String tag, FrameRateStatus status);
  }
}
