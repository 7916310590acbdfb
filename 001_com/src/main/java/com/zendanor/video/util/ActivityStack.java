/*
 * Keeps a process-wide static stack of Activities, with the most recently added on top. Lookups
 * match the exact runtime class and prefer the topmost instance. Removal methods pop entries and
 * finish them, skipping any already finishing. Entries stay on the stack until one of the remove
 * or clear methods takes them off.
 */
package com.zendanor.video.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(final Activity activity) {
        activityStack.push(activity);
    }

    public static void add(final FragmentActivity activity) {
        activityStack.push(activity);
    }


    public static void removeTop() {
        // Does nothing on an empty stack.
        if (!activityStack.empty())
            finish(activityStack.pop());
    }

    public static Activity getTop() {
        // Throws EmptyStackException when no Activity has been added.
        return activityStack.peek();
    }


    public static Activity find(Class<? extends Activity> cls) {
        int position = findPosition(cls);
        return position != -1 ? activityStack.get(position) : null;
    }

    /** Every activity of exactly this class on the stack, bottom first. */
    public static List<Activity> findActivities(Class<? extends Activity> cls) {
        List<Activity> activities = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Compares exact classes, so subclasses of cls are not included.
            if (activity.getClass() == cls) {
                activities.add(activity);
            }
        }
        return activities;
    }

    private static int findPosition(Class<? extends Activity> cls) {
        Object[] elementData = activityStack.subList(0, activityStack.size()).toArray();
        int size = elementData.length;
        if (cls != null) {
            // Searching from the end returns the topmost instance. A null class or no match gives
            // -1.
            for (int i = size - 1; i >= 0; i--) {
                if (cls == elementData[i].getClass()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Example: with stack [A, B, C, D] and cls B, position is 1, so D and C are popped and
     * finished, and B is returned. If cls is absent, everything is finished and null is returned.
     */
    public static Activity clearActivityTop(Class<? extends Activity> cls) {
        int position = findPosition(cls);
        if (position == -1) {
            clearAll();
        } else {
            for (int i = activityStack.size() - 1; i > position; i--) {
                finish(activityStack.pop());
            }
        }
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public static void clearAll() {
        while (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

    private static void finish(Activity activity) {
        // Null entries and Activities already finishing are skipped, so finish() is not called
        // twice.
        if (activity != null && !activity.isFinishing())
            activity.finish();
    }

    public static void remove(Activity activity) {
        // Removes only the first matching entry from the bottom, and finishes the Activity even if
        // it was not on the stack.
        activityStack.remove(activity);
        activity.finish();
    }

}
