/*
 * Keeps a rolling record of recent user actions, at most twenty, and hands them to the next event
 * that asks for them. appendAction adds entries, appendInfoToEvent drains the whole queue into
 * that event's map, and clearActionChain discards them.
 */
package com.garviza.foundation.pecker.impl;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.pecker.bean.Event;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ActionLinkImpl
        implements IPecker.ActionLinkAppender {

    static public class ActionItem {
        String tag;
        String timestamp;

        public ActionItem(String tag, long timestamp) {
            this.tag = tag;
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

    private final static int CAPACITY = 20;
    private final Queue<ActionItem> itemQueue = new LinkedBlockingQueue<>(CAPACITY);

    @Override
    public void appendInfoToEvent(Event event) {
        // With no recorded actions the event gets no act_link_list key at all.
        if (itemQueue.size() <= 0) {
            return;
        }
        ArrayList<ActionItem> list = new ArrayList<>();

        // Polling until empty moves every queued action into this one event, so each action is
        // reported with only one event.
        while (true) {
            ActionItem item = itemQueue.poll();
            if (item == null) {
                break;
            } else {
                list.add(item);
            }
        }
        event.getMap().put("act_link_list", list);
    }


    @Override
    public void appendAction(String tag, long timestamp) {
        // The oldest entries are dropped until there is room; with twenty queued, one poll frees a
        // slot and the new action becomes the twentieth.
        while (itemQueue.size() >= CAPACITY) {
            // 满了，调整至可offer的状态
            itemQueue.poll();
        }
        ActionItem i = new ActionItem(tag, timestamp);
        itemQueue.offer(i);
        Log.d("Pecker", "appendAction, append=" + i);
    }

    @Override
    public void clearActionChain() {
        itemQueue.clear();
    }
}
