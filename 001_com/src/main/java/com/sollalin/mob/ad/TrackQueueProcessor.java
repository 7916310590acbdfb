/*
 * Sends tracking GET requests held in four queues, retrying failures with exponential backoff
 * inside a per-request timeout and retry limit. The single instance, created lazily through
 * InstanceHolder, starts a loop in its constructor that takes one request from each queue and then
 * reschedules itself one second later on the shared pool. Final results of requests with a groupId
 * are counted in a BatchTracker, whose listener fires when the expected count is reached.
 */
package com.sollalin.mob.ad;

import com.lanlevio.adapter.lemon.HttpRequests;
import com.sollalin.log.LogReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrackQueueProcessor {
    /**
     * Receives the group id, whether every request in the group succeeded, and the URLs that did
     * not.
     */
    public interface BatchListener {
        void onBatchFinished(String groupId, boolean allSuccess, List<String> failedUrls);
    }

    public static class InstanceHolder {
        public static final TrackQueueProcessor INSTANCE = new TrackQueueProcessor();
    }

    /**
     * Each queue is drained the same way; a retried or redirected request goes back to the queue
     * it came from.
     */
    public final ConcurrentLinkedQueue<TrackRequest> sendQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> retryQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> delayedQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> redirectQueue = new ConcurrentLinkedQueue<>();

    /**
     * URLs of requests still pending; a URL is removed on success, on a 4xx code, or when its
     * request is given up.
     */
    public final Set<String> inFlightKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final AtomicBoolean running = new AtomicBoolean(false);

    public final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    // 批次聚合追踪器：key 为 groupId
    public final ConcurrentHashMap<String, BatchTracker> batchTrackers = new ConcurrentHashMap<>();

    /**
     * key is the URL sent. nextAttemptAt starts at createdAt, so a new request is due at once, and
     * timeoutMs is measured from createdAt rather than from the last attempt.
     */
    public static class TrackRequest {
        public String key;
        public int retryCount;
        public int maxRetries;
        public long createdAt;
        public long timeoutMs;
        public long nextAttemptAt;
        public String groupId; // 用于聚合的请求组 ID
        public boolean succeeded = false; // 请求是否成功（用于聚合失败统计）

        public TrackRequest() {
            this.createdAt = System.currentTimeMillis();
            this.nextAttemptAt = createdAt;
        }
    }

    public static class BatchTracker {
        public final int expectedCount; // 预期完成的总数
        public int completedCount = 0; // 已完成（成功或彻底失败）的数量
        public boolean allSucceeded = true; // 是否全部成功
        public final ArrayList<String> failedKeys = new ArrayList<>();
        public BatchListener listener;

        public BatchTracker(int expectedCount) {
            this.expectedCount = expectedCount;
        }
    }

    public TrackQueueProcessor() {
        if (running.compareAndSet(false, true)) {
            drainQueues();
        }
    }

    /**
     * Queues are processed in the order send, retry, delayed, redirect. The finally block
     * reschedules even after an exception, and clearing running stops the loop after the current
     * pass.
     */
    public final void drainQueues() {
        if (!running.get()) return;
        try {
            processQueue(sendQueue);
            processQueue(retryQueue);
            processQueue(delayedQueue);
            processQueue(redirectQueue);
        } catch (Exception e) {
            LogReporter.log("TrackQueueProcessor", e);
        } finally {
            if (running.get()) {
                scheduler.schedule(this::drainQueues, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Handles at most one request per call. A request that is due, within its timeout and below
     * maxRetries is sent; one not yet due goes to the tail. Any other request is dropped with only
     * its key removed, so its batch is not updated here.
     */
    public final void processQueue(ConcurrentLinkedQueue<TrackRequest> queue) {
        try {
            TrackRequest req = queue.poll();
            if (req == null) return;

            final long now = System.currentTimeMillis();
            if (now >= req.nextAttemptAt && (now - req.createdAt) < req.timeoutMs && req.retryCount < req.maxRetries) {
                sendTrack(req, queue);
                return;
            }
            if (now < req.nextAttemptAt && (now - req.createdAt) < req.timeoutMs && req.retryCount < req.maxRetries) {
                // 退避时间未到：放回队列，等待下次处理
                queue.offer(req);
                return;
            }
            // 超时或重试次数用尽：放弃发送
            inFlightKeys.remove(req.key);
        } catch (Exception e) {
            LogReporter.log("TrackQueueProcessor", e);
        }
    }

    /**
     * The HTTP layer's own retries and cache are turned off, so retries come only from this class.
     * A throw while building or sending the request goes to scheduleRetry.
     */
    public final void sendTrack(TrackRequest req, ConcurrentLinkedQueue<TrackRequest> originQueue) {
        try {
            HttpRequests.GetRequest get = new HttpRequests.GetRequest(req.key);
            get.retryCount = 0;
            get.cacheEnabled = false;
            get.successListener = reason -> handleSuccess(req, originQueue, reason);
            get.errorListener = (errorCode, body) -> handleResponse(req, originQueue, errorCode, body);
            get.execute();
        } catch (Exception e) {
            LogReporter.log("TrackQueueProcessor", e);
            scheduleRetry(req, originQueue);
        }
    }

    public final void handleResponse(TrackRequest req, Queue<TrackRequest> originQueue, int code, String body) {
        try {
            if (code >= 400 && code < 500) {
                // 客户端错误：不重试，按失败计入批次
                req.succeeded = false;
                inFlightKeys.remove(req.key);
                completeTrack(req);
                return;
            }
            // A 302 is requeued without raising retryCount or moving nextAttemptAt, so the next
            // drain sends it again if time remains.
            if (code == 302) {
                // 302：放回原队列重新发送
                originQueue.offer(req);
                return;
            }
            // 其他错误：按指数退避重试
            scheduleRetry(req, originQueue);
        } catch (Exception e) {
            LogReporter.log("TrackQueueProcessor", e);
            scheduleRetry(req, originQueue);
        }
    }

    public final void handleSuccess(TrackRequest req, Queue<TrackRequest> originQueue, String response) {
        try {
            req.succeeded = true;
            inFlightKeys.remove(req.key);
            completeTrack(req);
        } catch (Exception e) {
            LogReporter.log("TrackQueueProcessor", e);
            scheduleRetry(req, originQueue);
        }
    }

    /**
     * Once a request has timed out or run out of retries, this gives up and counts it as failed in
     * its batch; otherwise it increments retryCount and waits 1000 * 2^retryCount ms. With
     * maxRetries 3, the first failure sets retryCount to 1 and waits 2000 ms, the second sets 2
     * and waits 4000 ms, and the third sets 3, after which processQueue drops it at its next poll.
     */
    public final void scheduleRetry(TrackRequest req, Queue<TrackRequest> originQueue) {
        req.succeeded = false;
        long now = System.currentTimeMillis();
        if (((now - req.createdAt) >= req.timeoutMs) || req.retryCount >= req.maxRetries) {
            inFlightKeys.remove(req.key);
            completeTrack(req);
            return;
        }
        req.retryCount++;
        req.nextAttemptAt = System.currentTimeMillis() + ((long) (1000 * Math.pow(2, req.retryCount)));
        originQueue.offer(req);
    }

    public final void completeTrack(TrackRequest req) {
        if (req.groupId == null) return; // 不属于任何聚合批次
        BatchTracker tracker = batchTrackers.get(req.groupId);
        if (tracker == null) return;

        // The lock is per tracker, so concurrent completions cannot lose counts. Example:
        // expectedCount 3 with two successes and one failure calls the listener with false and one
        // failed URL, then removes the tracker.
        synchronized (tracker) {
            tracker.completedCount++;
            if (!req.succeeded) {
                tracker.allSucceeded = false;
                tracker.failedKeys.add(req.key);
            }

            if (tracker.completedCount >= tracker.expectedCount) {
                if (tracker.listener != null) {
                    tracker.listener.onBatchFinished(req.groupId, tracker.allSucceeded, tracker.failedKeys);
                }
                batchTrackers.remove(req.groupId);
            }
        }
    }

}
