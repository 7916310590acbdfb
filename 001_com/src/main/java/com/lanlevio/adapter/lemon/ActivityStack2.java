/*
 * Keeps an app-wide static stack of Activity instances that callers push and remove, with the
 * newest at the top. Lookups by class mostly scan from the top down, and the finish helpers pop
 * entries before calling finish, while remove and removeAll only drop entries without finishing
 * them. clearAll, findActivity, findActivities and indexOfActivity hold the activities monitor
 * while they work.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 子定义Activity堆栈管理器
 */
public class ActivityStack2 {

    public static final String TAG = "ActivityStack";
    /**
     * Index 0 is the oldest entry and peek returns the newest; Stack is a Vector, so each single
     * call locks it.
     */
    public static final Stack<Activity> activities = new Stack<>();

    // 关闭栈中位于指定Activity之上的所有Activity（找不到时全部关闭），并返回栈顶Activity
    public static Activity finishAbove(Class<? extends Activity> clazz) {
        // A subclass of clazz also matches, and the topmost match wins.
        int index = indexOfActivity(clazz);
        if (index == -1) {
            clearAll();
        } else {
            // E.g. size 5 and index 1: pops indices 4, 3 and 2, leaving the match on top.
            for (int i = (activities.size() - 1); i > index; i--) {
                Activity activity = activities.pop();
                finishActivity(activity);
            }
        }
        // Null when nothing is left, e.g. after clearAll.
        return activities.isEmpty() ? null : activities.peek();
    }

    // 删除所有页面
    public static void clearAll() {

        // Pops newest first, so activities finish in reverse push order.
        synchronized (activities) {
            while (!activities.empty()) {
                Activity activity = activities.pop();
                Log.i(TAG, "  clearAll getSimpleName " + activity.getClass().getSimpleName() + "  size " + activities.size());
                finishActivity(activity);
            }

        }

    }

    // 查找栈中某类的Activity，不存在时返回null
    public static Activity findActivity(Class<? extends Activity> clazz) {
        synchronized (activities) {
            int index = indexOfActivity(clazz);
            return index != -1 ? activities.get(index) : null;
        }
    }

    /**
     * allowChild true also takes subclasses, false needs the exact class; results run newest
     * first, and a null clazz gives an empty list.
     */
    public static List<Activity> findActivities(Class<? extends Activity> clazz, boolean allowChild) {
        List<Activity> resList = new ArrayList<>();
        if (clazz == null) {
            return resList;
        }
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (allowChild) {
                    if (clazz.isAssignableFrom(activity.getClass())) {
                        resList.add(activity);
                    }
                } else {
                    if (clazz == activity.getClass()) {
                        resList.add(activity);
                    }
                }
            }
        }

        return resList;
    }

    public static <T extends Activity> T findInstance(Class<T> clazz) {
        T current;
        // Iterates from index 0, so the oldest matching instance is returned, unlike
        // indexOfActivity which picks the newest.
        for (Activity activity : activities) {
            if (clazz.isInstance(activity)) {
                current = clazz.cast(activity);
                return current;
            }
        }
        return null;
    }

    /**
     * 判断是否有活动的Activity, 不等同于可见性
     */
    public static <T extends Activity> boolean isActive(Class<T> clazz) {

        Activity activity = findActivity(clazz);
        // An entry still on the stack but finishing or destroyed counts as inactive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 判断是否有活动的Activity, 不等同于可见性
     */
    public static <T extends Activity> boolean isInstanceActive(Class<T> clazz) {

        Activity activity = findInstance(clazz);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Returns -1 for a null clazz or no match; null entries are skipped.
     */
    public static int indexOfActivity(Class<? extends Activity> clazz) {
        if (clazz == null) {
            return -1;
        }
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && clazz.isAssignableFrom(activity.getClass())) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void removeAll(Class<? extends Activity> clazz) {

        // Exact class only, so subclasses stay; removed activities are not finished.
        List<Activity> removes = findActivities(clazz, false);
        for (Activity a : removes) {
            remove(a);
        }
    }

    public static void finishActivity(Activity activity) {
        // Null or already finishing activities are only logged, not finished again.
        if (activity != null && !activity.isFinishing()) {
            Log.i(TAG, "  finish getSimpleName " + activity.getClass().getSimpleName() + "  size " + activities.size());
            activity.finish();

        } else {
            String name = activity == null ? "null" : activity.getClass().getSimpleName();
            Log.i(TAG, "  no need finish getSimpleName " + name + "  size " + activities.size());
        }
    }

    public static void finishTop() {
        if (!activities.empty()) {
            // The entry is popped even when it is already finishing.
            finishActivity(activities.pop());
        }
    }

    /**
     * 将Activity推入栈顶
     */
    public static void push(Activity activity) {
        activities.push(activity);

        Log.d(TAG, "push activity: "
                + activity.getClass().getSimpleName() + ", after size = "
                + activities.size());
    }

    /**
     * 从栈中删除，不会关闭其他Activity
     */
    public static void remove(Activity activity) {
        removeActivity(activity, false);
    }

    /**
     * 从Activity栈中删除此Activity
     * @param activity 被删除的Activity对象
     * @param finish 参数控制是否要关闭被删除的Activity
     */
    public static void removeActivity(Activity activity, boolean finish) {
        Log.d(TAG, "remove: " + activity.getClass().getSimpleName());
        // Drops only the first equal entry; the activity must not be null, as getClass is called
        // above.
        activities.remove(activity);
        // Finishing happens after removal and is skipped if already under way.
        if (finish && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Nullable
    public static Activity getTop() {
        // Returns null on an empty stack, where peek would throw EmptyStackException.
        if (activities.isEmpty()) {
            return null;
        } else {
            return activities.peek();
        }
    }

    public static int getSize() {
        return activities.size();
    }
}
