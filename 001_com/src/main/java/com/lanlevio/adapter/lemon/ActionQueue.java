/*
 * Keeps a rolling log of the latest tagged actions, at most MAX_SIZE of them, and acts as an
 * ErrorReporter.Listener. appendAction evicts the oldest entries before adding, and attachActions
 * drains the whole log into an event's params, so entries attached once are gone for the next
 * event.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 保存数个最近的 Action
 */
public class ActionQueue implements ErrorReporter.Listener {

    public static class ActionEntry {

        public String tag;
        public String timestamp;

        public ActionEntry(String tag, long timestamp) {
            this.tag = tag;
            // Stored as decimal text, e.g. 42L becomes "42".
            this.timestamp = String.valueOf(timestamp);
        }

        @Override
        public String toString() {
            return "Act{" +
                    "tag=" + tag +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    public static final int MAX_SIZE = 20;

    public final Queue<ActionEntry> queue;

    public ActionQueue() {
        queue = new LinkedBlockingQueue<>(MAX_SIZE);
    }

    // 添加一个 Action
    @Override
    public void appendAction(@NonNull String tag, long timestamp) {
        // With 20 entries held, one poll leaves 19 so the offer below fits; the bounded queue
        // would otherwise refuse it.
        while (queue.size() >= MAX_SIZE) {
            queue.poll(); // remove first
        }
        ActionEntry kv = new ActionEntry(tag, timestamp);
        queue.offer(kv);
        Log.d("Pecker", "appendAction, append=" + kv);
    }

    @Override
    public void attachActions(@NonNull PeckerEvent event) {
        final int qSize = queue.size();
        // An empty log adds no act_link_list key to the event.
        if (qSize <= 0) return;

        List<ActionEntry> acts = new ArrayList<>();
        ActionEntry a;
        do {
            a = queue.poll();
            if (a != null) {
                acts.add(a);
            }
        } while (a != null);

        event.getParams().put("act_link_list", acts);
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
