/*
 * A timeline message holding payload data, a start and end time, and a duration that grows while
 * the item is merged with others, plus view and animation state. updateDuration grows or resets
 * duration and mergedMsgSize, and each change reformats displayTime. Equality and hashing use only
 * id, startTime and endTime, which are fixed at construction.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.view.View;

import java.util.Objects;

public final class MessageItem<T> implements Comparable<MessageItem> {
    /**
     * 0 for a normal message, >0 for a merged message.
     */
    public int mergedMsgSize;


    public final String id;
    public final int startTime;
    public final int endTime;
    public T data;
    public int duration;
    /**
     * initial duration, restored when the message is no longer merged
     */
    public final int initialDuration;

    public Animator animator;
    public int progressStart;
    public int progressEnd;

    public View itemView;
    public String displayTime;

    public MessageItem(String id, int start, int duration, T data) {
        this.id = id == null ? "" : id;
        this.startTime = start;
        this.data = data;
        this.initialDuration = duration;
        // endTime comes from the initial duration and does not follow later changes to duration.
        this.endTime = start + duration;
        this.duration = duration;

        updateDisplayTime();
    }


    /**
     * Example: with initialDuration 10, updateDuration(5, 2) gives duration 15 and mergedMsgSize
     * 2. A following updateDuration(3, 1) gives 18 and 3. Any call with msgSize 0 restores 10 and
     * 0.
     */
    public void updateDuration(int distance, int msgSize) {
        if (0 != msgSize) {
            // update distance and 0 for normal message, > 0 for merged message
            duration += distance;
            mergedMsgSize += msgSize;
        } else {
            duration = initialDuration;
            mergedMsgSize = 0;
        }

        updateDisplayTime();
    }

    public final void updateDisplayTime() {
        if (duration > 3600) {
            displayTime = "59'59\"+";
        } else {
            // A duration of 125 gives 2'5", because seconds are not zero-padded. Values above 3600
            // show the fixed capped text instead.
            displayTime = duration / 60 + "'" + duration % 60 + "\"";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        MessageItem<?> that = (MessageItem<?>) o;

        return Objects.equals(id, that.id)

                && endTime == that.endTime
                && startTime == that.startTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, startTime, endTime);
    }


    @Override
    public String toString() {
        return "Item{" +
                "id=" + id +
                ",t=" + "[" + DateDiffUtil.formatTime(startTime) + "," + DateDiffUtil.formatTime(endTime) + "]" +
                ",p=" + "[" + progressStart + ", " + progressEnd + "]" +
                ", mergedMsgSize=" + mergedMsgSize +
                ", dt=" + duration +
                ", data = " + data +
                "}\n";
    }

    @Override
    public int compareTo(MessageItem another) {
        // Orders by startTime descending: an item starting at 20 sorts before one starting at 10.
        return another.startTime - startTime;
    }
}
