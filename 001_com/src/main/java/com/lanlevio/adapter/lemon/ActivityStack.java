/*
 * Keeps one static, app-wide stack of activities, newest on top, and finishes them by class or all
 * at once. addActivity and pushActivity push; removeActivity drops a given instance without
 * finishing it; popTo, finishAll and finishTop pop entries first and then hand each one to
 * finishActivity. findIndex scans from the top and compares exact runtime classes. So when several
 * instances of one class are held, the topmost is the one found, and subclasses never match.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.garviza.foundation.logger.Log;

import java.util.Stack;

public class ActivityStack {
    public static Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(FragmentActivity activity) {
        activityStack.push(activity);
        Log.i("ActivityStack", "  add getSimpleName" + activity.getClass().getSimpleName() + "  size " + activityStack.size());
    }

    /**
     * Finishes everything above the topmost instance of the given class and returns the new top.
     * Example: with stack [A, B, C, D] and D on top, popTo(B.class) gets index 1 from findIndex.
     * The loop pops D at i=3 and C at i=2, which leaves [A, B] and returns B. With no match,
     * including a null class, every entry is finished and null is returned.
     */
    public static Activity popTo(Class<? extends Activity> activity) {
        int index = findIndex(activity);
        if (index == -1) {
            // 没有找到，清空所有
            finishAll();
        } else {
            // 从栈顶往下，结束目标之上的所有 Activity
            for (int i = activityStack.size() - 1; i > index; i--) {
                Activity tempActivity = activityStack.pop();
                finishActivity(tempActivity);
            }
        }
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.peek();
        }
    }

    public static void finishAll() {
        while (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            Log.i("ActivityStack", "  clearAll getSimpleName " + activity.getClass().getSimpleName() + "  size " + activityStack.size());
            finishActivity(activity);
        }
    }

    public static Activity getActivity(Class<? extends Activity> activityClass) {
        int index = findIndex(activityClass);
        if (index != -1) {
            // Returns the match without removing it from the stack.
            return activityStack.get(index);
        }
        return null;
    }

    public static int findIndex(Class<? extends Activity> activityClass) {
        // Copies the elements into a new array before scanning. A null class skips the scan and
        // yields -1.
        Object[] all = activityStack.subList(0, activityStack.size()).toArray();
        if (activityClass != null) {
            for (int i = all.length - 1; i >= 0; i--) {
                if (activityClass == all[i].getClass()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only calls finish; the callers in this class pop the entry before calling it. A null or
     * already finishing activity is just logged, so a second call on the same instance only logs.
     */
    public static void finishActivity(Activity tempActivity) {
        if (tempActivity != null && !tempActivity.isFinishing()) {
            Log.i("ActivityStack", "  finish getSimpleName " + tempActivity.getClass().getSimpleName() + "  size " + activityStack.size());
            tempActivity.finish();
        } else {
            Log.i("ActivityStack", "  no need finish getSimpleName " + (tempActivity == null ? null : tempActivity.getClass().getSimpleName()) + "  size " + activityStack.size());
        }
    }

    public static Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.peek();
        }
        return null;
    }

    public static void finishTop() {
        if (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            finishActivity(activity);
        }
    }

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Removes the first equal entry and does not finish it; an absent activity leaves the stack
     * unchanged.
     */
    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
