/*
 * Wraps the process's activity-launch instrumentation so that launches going through the
 * execStartActivity overload below are checked before they start. installHook swaps
 * ActivityThread's mInstrumentation for this wrapper and keeps the previous one as the delegate,
 * so it must run before the launches it should see. Each launch intent is sorted into a block type
 * by scheme or data string. A non-zero type is matched against JSON rules read from preferences,
 * and an ad report is sent on the io scheduler; it combines the ad fields held in the shared
 * reportRequest with details from the intent. A launch is suppressed, returning null without
 * calling the delegate, only when the matching rule says blocked.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.garviza.app.platform.beans.ADReportRules;
import com.garviza.app.platform.request.v5.user.ReportAppadInfoRequest;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdBlockInstrumentation extends Instrumentation {

    /**
     * The instrumentation that was installed before the hook; every launch that is not blocked is
     * forwarded to it by reflection.
     */
    public Instrumentation base;
    public static final String TAG = "InstrumentationProxy";
    /**
     * One mutable request shared across launches. Ad listeners fill its ad fields, shouldBlock
     * copies them into a request of its own per launch, and this one is reset after each report
     * attempt or when nothing is reported.
     */
    public static volatile ReportAppadInfoRequest reportRequest = new ReportAppadInfoRequest();

    public AdBlockInstrumentation(Instrumentation base) {
        this.base = base;
    }

    /**
     * Reads ActivityThread.currentActivityThread() and replaces its mInstrumentation with a
     * wrapper around whatever is installed at that moment, so calling this twice nests one wrapper
     * inside another.
     */
    public static void installHook() {
        try {
            Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClz.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThread = activityThreadMethod.invoke(null);
            Field field = activityThreadClz.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation current = (Instrumentation) field.get(activityThread);
            field.set(activityThread, new AdBlockInstrumentation(current));
            Log.i(TAG, "hookStartActivity success");
        } catch (Exception e) {
            Log.i(TAG, "hookStartActivity error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Both report outcomes clear the shared request so that ad fields from one ad are not copied
     * into the report for a later launch.
     */
    public static void onReportSuccess(BaseResponse response) throws Throwable {
        Log.i(TAG, "reoprtAdInfo success");
        reportRequest.reset();
    }

    public static void onReportFailure(Throwable throwable) throws Throwable {
        Log.i(TAG, "reoprtAdInfo fail: " + throwable);
        reportRequest.reset();
    }

    // 0: 不拦截, 2: 微信, 3: 快应用/应用市场, 4: 下载apk
    public final int resolveBlockType(Context who, Intent intent) {
        Log.i(TAG, "execStartActivity() >>> who:  " + who);
        Log.i(TAG, "execStartActivity() >>> intent:  " + intent.toString());
        Log.i(TAG, "execStartActivity() >>> scheme:  " + intent.getScheme());
        Log.i(TAG, "execStartActivity() >>> getDataString:  " + intent.getDataString());
        Log.i(TAG, "execStartActivity() >>> getAction:  " + intent.getAction());
        Log.i(TAG, "execStartActivity() >>> getComponent:  " + intent.getComponent());
        String scheme = intent.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            if (scheme.contains("weixin")) {
                return 2;
            } else if (scheme.startsWith("hap") || scheme.startsWith("hwfastapp") || scheme.startsWith("hiapp")) {
                return 3;
            }
        }
        if (intent.getDataString() != null) {
            if (intent.getDataString().endsWith(".apk")) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * The matching Instrumentation method is hidden from the public SDK, so it is looked up and
     * called on base by reflection. A null return means the activity is not started and the caller
     * gets no result.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        try {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                Log.i(TAG, "execStartActivity() >>> componentName:" + componentName.getClassName() + " packageName:" + componentName.getPackageName());
            }
            if (shouldBlock(who, intent)) {
                return null;
            }
            Method execStartActivity = Instrumentation.class.getDeclaredMethod("execStartActivity", Context.class, IBinder.class, IBinder.class,
                    Activity.class, Intent.class, int.class, Bundle.class);

            return (ActivityResult) execStartActivity.invoke(base, who, contextThread, token, target, intent, requestCode, options);
        } catch (Exception e) {
            Log.i(TAG, "execStartActivity error:" + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Type 0 returns false without reading or resetting the shared request. Otherwise the shared
     * ad fields are copied into a fresh request, so a later reset of the shared one cannot change
     * what is being sent. The extend value is scheme plus "_" plus component, for example
     * "weixin_null" when the intent has no component.
     */
    public final boolean shouldBlock(Context who, Intent intent) {
        int type = resolveBlockType(who, intent);
        Log.i(TAG, "execStartActivity isBlockAD type :" + type);
        if (type == 0) {
            return false;
        }
        ReportAppadInfoRequest request = new ReportAppadInfoRequest();
        ReportAppadInfoRequest.Body shared = reportRequest.getBody();
        request.getBody().setOaid(shared.getOaid());
        request.getBody().setAdSpaceId(shared.getAdSpaceId());
        request.getBody().setAdContent(shared.getAdContent());
        request.getBody().setRedirectLink(intent.getDataString());
        request.getBody().setExtend(intent.getScheme() + "_" + intent.getComponent());
        // Rules are stored as a JSON list under "ad_report_rules"; a missing value parses to an
        // empty list, so nothing is reported and nothing is blocked.
        String rules = PrefStore.getDefaultString("ad_report_rules", "");
        List<ADReportRules> list = parseRules(rules);
        if (list != null && list.size() > 0) {
            // The first rule whose issue type equals the launch type wins. Its type replaces the
            // request's issue-type list and its blocked flag is copied; when no rule matches, both
            // stay as the new request built them.
            for (ADReportRules rule : list) {
                if (type == rule.getAdIssueType()) {
                    request.getBody().getAdIssueType().clear();
                    request.getBody().getAdIssueType().add(type);
                    request.getBody().setBlocked(rule.isBlocked());
                    break;
                }
            }
        }
        Log.i(TAG, "execStartActivity adReportInfo:" + request.getBody().toString());
        // A report is sent only when an issue type was set. The shared request is then reset
        // asynchronously by the report callbacks, so a launch checked before that still copies the
        // same ad fields.
        if (request.getBody().getAdIssueType().size() > 0) {
            AdPlatformService.getInstance().reportAppAdInfo(request).
                    subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            response -> onReportSuccess(response),
                            throwable -> onReportFailure(throwable));
        } else {
            Log.i(TAG, "execStartActivity not report");
            reportRequest.reset();
        }

        // Only a matching rule sets this flag in this method.
        return request.getBody().isBlocked();
    }

    /**
     * Never returns null. An empty input, a JSON null, or malformed JSON (which is logged) all
     * yield an empty list.
     */
    public final List<ADReportRules> parseRules(String data) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        try {
            Type type = new TypeToken<List<ADReportRules>>() {
            }.getType();
            List<ADReportRules> rules = new Gson().fromJson(data, type);
            if (rules == null) {
                rules = new ArrayList<>();
            }
            return rules;
        } catch (Exception e) {
            Log.i(TAG, "parseRules error:" + e);
        }
        return new ArrayList<>();
    }
}
