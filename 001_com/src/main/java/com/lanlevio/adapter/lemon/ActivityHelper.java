/*
 * Static helpers that inspect the top of the running-task list, or launch activities by class, by
 * component name, or with one Parcelable or Serializable extra under a fixed key. Each launcher
 * builds or fills an Intent and calls startActivity on the given Activity or Context.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityHelper {
    public static Dialog currentDialog;
    /**
     * 应用程序是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        // Looks only at the single most recent task, and a null or empty list counts as
        // background. The result is true only when that task's top activity belongs to this app's
        // package.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return false;
        }
        String packageName = runningTasks.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Activity 是否处于前台
     */
    public static boolean isTopActivity(Context context, String activityName) {
        boolean isTop = false;
        // A null context or an empty name returns false without querying anything. activityName
        // must be the fully qualified class name, because it is compared with getClassName.
        if (context != null && !TextUtils.isEmpty(activityName)) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                String cmpNameTemp = runningTaskInfos.get(0).topActivity.getClassName();
                if (activityName.equals(cmpNameTemp)) {
                    isTop = true;
                }
            }
        }
        return isTop;
    }

    /**
     * 通过传递进去的类名加载一个Activity
     */
    public static void startIntentFromContext(Context context, Class className, Intent intent) {
        // setClass replaces any component already set on the intent, while its extras and flags
        // are kept.
        intent.setClass(context, className);
        context.startActivity(intent);
    }

    public static void startIntentFromActivity(Activity activity, Class<?> className, Intent intent) {
        intent.setClass(activity, className);
        activity.startActivity(intent);
    }

    public static void startComponentIntent(Activity activity, String className, Intent intent) {
        // The component's package is the caller's own, so className must be a fully qualified
        // class inside this application.
        intent.setComponent(new ComponentName(activity.getPackageName(), className));
        activity.startActivity(intent);
    }

    /**
     * Parcelable 的方式传递一个对象启动一个Activity
     */
    public static void startActivityWithParcelable(Class<?> cls, Activity activity, Parcelable parcelable) {
        Intent i = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        // The started activity must read the object back under the key "Parcelable".
        bundle.putParcelable("Parcelable", parcelable);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Serializable 的方式传递一个对象启动一个Activity
     */
    public static void startActivityWithSerializable(Class<?> cls, Context context, Serializable serializable) {
        Intent i_getvalue = new Intent(context, cls);
        Bundle bundle = new Bundle();
        // The key here is "Serialize", not "Serializable", and the receiver must use the same
        // string.
        bundle.putSerializable("Serialize", serializable);
        i_getvalue.putExtras(bundle);
        context.startActivity(i_getvalue);
    }

    /**
     * 通过传递进去的类名加载一个Activity
     */
    public static void startIntentWithClass(Activity activity, Class<?> className, Intent intent) {
        intent.setClass(activity, className);
        activity.startActivity(intent);
    }

    /**
     * 通过传递进去的类名加载一个Activity
     */
    public static void startIntentForResult(Activity activity, Class<?> className, Intent intent) {
        intent.setClass(activity, className);
        activity.startActivity(intent);
    }

    public static void startActivityByClass(Activity activity, Class<?> classType) {
        Intent intent = new Intent(activity, classType);
        activity.startActivity(intent);
    }

    public static void startActivityByName(Activity activity, String cmpName) {
        // Starts the named component with an empty intent, so no extras or flags are passed.
        Intent intent = new Intent();
        startComponentIntent(activity, cmpName, intent);
    }

    /**
     * 在没有参数的情况下启动Activity
     */
    public static void startActivityWithoutExtras(Activity activity, Class<?> classType){
        Intent intent = new Intent(activity, classType);
        activity.startActivity(intent);
    }

    public static void startActivityForClass(Activity activity, Class<?> classType){
        Intent intent = new Intent(activity, classType);
        activity.startActivity(intent);
    }


}
