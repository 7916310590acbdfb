/*
 * Keeps a process-wide stack of open activities in one static Stack that every caller shares.
 * Callers push activities as they open, and the other methods pop and finish from the top: one
 * activity, everything above a chosen class, or all of them. Finishing skips activities already
 * finishing, and the lookup helpers search from the top, so the newest entry wins.
 */
package com.belvilix.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

/**
 * DoorBell home 活动管理栈
 */
public class DoorBellActivityStack {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * This overload pushes onto the same stack, so FragmentActivity entries mix with the others in
     * one order.
     */
    public static void add(FragmentActivity activity) {
        activityStack.push(activity);
    }

    public static void removeTop() {
        if (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

    public static Activity getTop() {
        // peek throws EmptyStackException when the stack is empty, unlike removeTop, which checks
        // first.
        return activityStack.peek();
    }

    public static Activity find(Class<? extends Activity> clazz) {
        int position = findPosition(clazz);
        if (position != -1) {
            return activityStack.get(position);
        }
        return null;
    }

    /**
     * The search runs from the top down and compares exact classes, so the newest instance is
     * found, subclasses never match, and a null clazz gives -1.
     */
    private static int findPosition(Class<? extends Activity> clazz) {
        Object clsObjs[] = activityStack.subList(0, activityStack.size()).toArray();
        for (int i = clsObjs.length - 1; i >= 0; i--) {
            if (null != clazz) {
                Activity obj = (Activity) clsObjs[i];
                if (clazz == obj.getClass()) {
                    return i;
                }
            }
        }
        return -1;
    }


    // 保留指定位置的页面，其他的都销毁 ( 如果没有 页面关闭掉)
    public static Activity clearActivityTop(Class<? extends Activity> clazz) {
        // If the class is absent, every activity is finished and null is returned. Otherwise only
        // the entries above the newest match are popped, which leaves the match on top to be
        // returned.
        int index = findPosition(clazz);
        if (index == -1) {
            clearAll();
        } else {
            for (int i = activityStack.size() - 1; i > index; i--) {
                finish(activityStack.pop());
            }
        }
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.peek();
        }
    }

    public static void clearAll() {
        while (!activityStack.empty()) {
            finish(activityStack.pop());
        }
    }

    private static void finish(Activity activity) {
        // Activities already finishing are skipped, so finish is not called on them a second time.
        if (activity != null && (!activity.isFinishing())) {
            activity.finish();
        }
    }

    public  static void remove(Activity activity){
        // This removes only the first equal entry, and finish is called even when the activity was
        // not on the stack.
        activityStack.remove(activity);
        activity.finish();
    }
}
