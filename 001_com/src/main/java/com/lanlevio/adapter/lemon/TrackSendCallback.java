/*
 * Handles the outcome of one tracking-event delivery, logging through AppLog and updating the
 * shared AdReporter pending map. On success it removes the task's key and persists the map. On
 * failure it either stops once five retries are used, or takes a delay from
 * AdReporter.retryDelays, bumps the count, persists, and schedules a RetryTask on
 * AdReporter.scheduler.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.TimeUnit;

// 埋点投递回调：成功时移出待投队列，失败时按退避延迟重试，最多 5 次
public final class TrackSendCallback implements DeliveryCallback {
   /**
    * The raw tag is only read through AdReporter.labelOf when log text is built.
    */
   public final String tag;
   public final DeliveryTask task;

   @Override
   public final void onSuccess(String response) {
      AppLog.logTagged(this.task.context, "TRACK", "投递成功 " + this.task.eventName);
      StringBuilder message = new StringBuilder("投递成功 ").append(AdReporter.labelOf(this.tag)).append(" ").append(this.task.eventName);
      // Adds the retry note only after retries; a first-try success adds an empty string.
      message = message.append(this.task.retryCount > 0 ? "（重试第 " + this.task.retryCount + " 次）" : "");
      AppLog.logFormatted(this.task.context, "TRACK", message.toString());
      AppLog.logWithFields(
      							this.task.context,
      							13,
      							AppLog.mapOf("event", this.task.eventName, "ok", 1, "retry", this.task.retryCount)
      						);
      // Removal comes before savePending so the persisted queue no longer holds the delivered
      // event.
      AdReporter.pending.remove(task.key);
      AdReporter.savePending();
   }

   @Override
   public final void onFailure(int code, String message) {
      String detail = AdReporter.labelOf(this.tag) + " " + this.task.eventName;
      // At retryCount 5 the task is neither rescheduled nor removed, so it stays in pending.
      if (this.task.retryCount >= 5) {
         AppLog.logFormatted(
         							this.task.context,
         							"TRACK",
         							"投递失败达上限，落盘待重启续投 " + detail + " code=" + code + " " + message
         						);
         AppLog.logWithFields(
         							this.task.context,
         							13,
         							AppLog.mapOf("event", this.task.eventName, "ok", 0, "retry", this.task.retryCount, "code", code)
         						);
      } else {
         // Here retryCount is 0 to 4, so the clamp changes nothing; with count 0 it reads
         // retryDelays[0] and logs (1/5).
         long delaySeconds = AdReporter.retryDelays[Math.min(this.task.retryCount, 4)];
         ++this.task.retryCount;
         // Saving after the increment stores the new retry count before the retry runs.
         AdReporter.savePending();
         StringBuilder line = new StringBuilder("投递失败 ")
         	.append(detail)
         	.append(" code=")
         	.append(code)
         	.append(" ")
         	.append(message)
         	.append("，")
         	.append(delaySeconds)
         	.append("s 后重试(")
         	.append(this.task.retryCount)
         	.append("/5)");
         AppLog.logFormatted(this.task.context, "TRACK", line.toString());
         AdReporter.scheduler.schedule(new RetryTask(task), delaySeconds, TimeUnit.SECONDS);
      }
   }

   public TrackSendCallback(DeliveryTask task, String tag) {
      this.task = task;
      this.tag = tag;
   }
}
