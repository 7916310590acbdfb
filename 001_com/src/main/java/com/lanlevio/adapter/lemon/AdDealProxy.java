/*
 * Turns a click on an ad into either a deep-link launch (link type 2) or an in-app WebActivity
 * page (link type 3). After a deep-link launch, pollForeground checks every 500 ms whether this
 * app's process is still in the foreground. Once it has left the foreground, the click counts as a
 * success and the ad's success tracking URLs are queued. Ten foreground checks in a row, or no app
 * able to handle the link, lead to reportFailure, which queues the failure URLs and opens the ad's
 * web URL instead. The done flag, retryCount and the stored touch coordinates are shared across
 * these calls, and release ends the flow by cancelling pending polls and dropping the references
 * the other methods read.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sollalin.log.LogReporter;
import com.sollalin.mob.ad.AdRequestHandler;
import com.sollalin.mob.ad.TrackQueueProcessor;
import com.sollalin.web.TrampolineActivity;
import com.sollalin.web.WebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdDealProxy {

    /**
     * Held weakly so the proxy does not keep the activity alive; read only through getActivity,
     * which also rejects finishing or destroyed activities.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Schedules the delayed pollForeground retries; its queue is cleared on each new deep-link
     * click and on release.
     */
    public WeakContextHandler handler;
    public AdDataAccessor adItem;      // retained reference, not a copy
    public AdRequestHandler adSession;  // for track processing
    public LogDataProxy tracker;
    /**
     * Set once the outcome of a deep-link click is decided; pollForeground returns immediately
     * while it is true.
     */
    public boolean done = false;
    /**
     * Counts foreground checks that found this app still in front; reaching 10 ends polling with a
     * failure.
     */
    public int retryCount = 0;

    /**
     * Touch coordinates of the last deep-link click, substituted into both success and failure
     * tracking URLs.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public AdDealProxy(Activity activity, AdDataAccessor adItem,
                  AdRequestHandler adSession, LogDataProxy tracker) {
        this.activityRef = new WeakReference<>(activity);
        this.adItem = adItem;     // reference, not copy
        this.adSession = adSession;
        this.tracker = tracker;
        this.handler = new WeakContextHandler(activity);
    }

    public final void handleClick(int dx, int dy, int ux, int uy) {
        // A missing ad or link gives kind 0, which matches neither branch, so the click is
        // ignored.
        AdResponse.Ad ad = ResultHelper.getAd(adItem.adResponse);
        AdResponse.Ad.Link link = ad != null ? ad.link : null;
        int kind = link != null ? link.type : 0;

        if (kind == 2) {
            // Deep link
            downX = dx;
            downY = dy;
            upX = ux;
            upY = uy;
            // Cancels any poll still pending from an earlier click and resets the state, so the
            // old poll cannot decide this click's outcome.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            done = false;
            retryCount = 0;

            AdResponse.Ad deepAd = ResultHelper.getAd(adItem.adResponse);
            AdResponse.Ad.Link deepLinkInfo = deepAd != null ? deepAd.link : null;
            // Falls back to an empty string when the ad or link is missing.
            String deepLink = deepLinkInfo != null ? deepLinkInfo.deepLink : "";
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            // Matches on either the manufacturer or the brand after trimming and lowercasing, so "
            // Redmi " becomes "redmi" and takes the trampoline branch.
            boolean isXiaomi = false;
            if (manufacturer != null) {
                String m = manufacturer.trim().toLowerCase();
                if (m.equals("xiaomi") || m.equals("redmi")) isXiaomi = true;
            }
            if (!isXiaomi && brand != null) {
                String b = brand.trim().toLowerCase();
                if (b.equals("xiaomi") || b.equals("redmi")) isXiaomi = true;
            }

            if (!isXiaomi) {
                try {
                    Activity act = getActivity();
                    // With no usable activity or an empty link, the method returns without
                    // reporting anything.
                    if (act == null || TextUtils.isEmpty(deepLink)) return;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(deepLink));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A blank referrer, with package and component cleared, leaves the target to
                    // implicit resolution through the chooser.
                    intent.putExtra(Intent.EXTRA_REFERRER, "");
                    intent.setPackage(null);
                    intent.setComponent(null);

                    Intent chooser = Intent.createChooser(intent, "");
                    PackageManager pm = act.getPackageManager();
                    // Resolution is checked on the plain intent; the chooser is started only when
                    // at least one activity matches, otherwise failure is reported at once.
                    List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

                    if (!apps.isEmpty()) {
                        act.startActivity(chooser);
                        retryCount = 0;
                        pollForeground();
                    } else {
                        reportFailure();
                    }
                } catch (Exception e) {
                    // On any launch exception, the same deep link is retried as a plain VIEW
                    // intent; openUrl's own catch reports failure if that launch also throws.
                    openUrl(deepLink);
                    Activity errorActivity = getActivity();
                    LogReporter.logError("AdDealProxy", e);
                    LogReporter.collectNormal(errorActivity, 4, -1, ErrorFormatter.format(e));
                }
            } else {
                // Xiaomi: use trampoline
                try {
                    Activity act = getActivity();
                    if (act == null) return;

                    // Built without a chooser, because it is launched stacked above the
                    // trampoline.
                    Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    deepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PackageManager pm = act.getPackageManager();
                    List<ResolveInfo> apps = pm.queryIntentActivities(deepIntent, 0);

                    if (apps != null && !apps.isEmpty()) {
                        Intent trampoline = new Intent(act, TrampolineActivity.class);
                        trampoline.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivities places the last intent on top, so the deep-link target
                        // opens above the trampoline.
                        act.startActivities(new Intent[]{trampoline, deepIntent});
                        retryCount = 0;
                        pollForeground();
                    } else {
                        // Marks the outcome as decided before reporting, so no poll can also
                        // report success.
                        done = true;
                        reportFailure();
                    }
                } catch (Exception e) {
                    openUrl(deepLink);
                    Activity errorActivity = getActivity();
                    LogReporter.logError("AdDealProxy", e);
                    LogReporter.collectNormal(errorActivity, 4, -1, ErrorFormatter.format(e));
                }
            }

        } else if (kind == 3) {
            // Web URL
            AdResponse.Ad webAd = ResultHelper.getAd(adItem.adResponse);
            AdResponse.Ad.Link webLink = webAd != null ? webAd.link : null;
            // The web branch queues no tracking URLs; an empty string is passed when the link is
            // missing.
            String webUrl = webLink != null ? webLink.webUrl : "";
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("loadUrl", webUrl);
                activity.startActivity(intent);
                LogReporter.collectNormal(activity, 4, 0, "");
            }
        }
    }

    /**
     * Does nothing for an empty URL. A successful start begins foreground polling from zero, and a
     * thrown exception ends the flow with a failure report.
     */
    public final void openUrl(String url) {
        try {
            Activity act = getActivity();
            if (act == null) return;
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(i);
                retryCount = 0;
                pollForeground();
            }
        } catch (Exception e) {
            done = true;
            reportFailure();
            Activity errorActivity = getActivity();
            LogReporter.logError("AdDealProxy", e);
            LogReporter.collectNormal(errorActivity, 4, -1, ErrorFormatter.format(e));
        }
    }

    // Once this app is no longer in the foreground, the deep link target is taken as opened
    public final void pollForeground() {
        // Stops the retry chain once an outcome is decided or release has run.
        if (done) return;
        Activity a = getActivity();
        if (a == null) return;

        boolean foreground = false;
        try {
            Activity act = getActivity();
            if (act != null) {
                ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
                // If the process list is null or the lookup throws, foreground stays false and the
                // click is reported as a success.
                List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                if (procs != null) {
                    String pkg = act.getPackageName();
                    for (ActivityManager.RunningAppProcessInfo p : procs) {
                        if (p.processName.equals(pkg) &&
                            p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            foreground = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // treated the same as having left the app
        }

        // The success path runs only once, because done is set before anything is queued.
        if (!foreground) {
            done = true;
            // Report success
            AdDataAccessor trackedAd = adSession.adData;
            if (ResultHelper.isValid(trackedAd.adResponse)) {
                List<String> urls = new ArrayList<>();
                AdResponse.Ad ad = ResultHelper.getAd(trackedAd.adResponse);
                AdResponse.Ad.Tracking tracking = ad != null ? ad.tracking : null;
                if (tracking != null) {
                    // Copies the success URLs, so the loop below does not iterate the ad's own
                    // list.
                    urls = new ArrayList<>(tracking.deepLinkSuccessUrls);
                }
                if (!urls.isEmpty()) {
                    // Every URL in this batch shares one id, for example
                    // "deep_success_<millis>_<hash>".
                    String batchId = "deep_success_" + System.currentTimeMillis() + "_" + trackedAd.hashCode();
                    for (String url : urls) {
                        // Fills the URL's macros with the stored down and up coordinates and the
                        // current time.
                        String trackUrl = UrlMacroHelper.replaceMacros(url, 0, 0, downX, downY, upX, upY, 0L, -1, System.currentTimeMillis());
                        TrackQueueProcessor.TrackItem item = new TrackQueueProcessor.TrackItem();
                        item.url = trackUrl;
                        item.adId = trackedAd.getAdId();
                        item.type = 3;
                        item.createTime = System.currentTimeMillis();
                        item.batchId = batchId;
                        TrackQueueProcessor queue = TrackQueueProcessor.Holder.INSTANCE;
                        // A URL is queued only when sentUrls.add accepts it, so one already
                        // recorded there is not queued again.
                        if (queue.sentUrls.add(item.url)) {
                            queue.successQueue.offer(item);
                        }
                    }
                }
            }
            Activity logAc = getActivity();
            // Success differs from failure here only in the 1 passed where reportFailure passes 2.
            LogReporter.reportEvent(tracker.buildReportJson(), 8, 2, 1, 0, logAc);
            LogReporter.collectNormal(logAc, 4, 0, "");
        } else {
            // The first check runs right after launch and later checks follow every 500 ms, so the
            // tenth foreground check, about 4.5 s later, gives retryCount 10 and ends in failure.
            ++retryCount;
            if (retryCount >= 10) {
                done = true;
                reportFailure();
            } else if (handler != null) {
                handler.postDelayed(this::pollForeground, 500);
            }
        }
    }

    /**
     * Tracking URLs come from adSession.adData, while the fallback web URL comes from adItem.
     */
    public final void reportFailure() {
        AdDataAccessor trackedAd = adSession.adData;
        if (ResultHelper.isValid(trackedAd.adResponse)) {
            List<String> urls = new ArrayList<>();
            AdResponse.Ad trackedItem = ResultHelper.getAd(trackedAd.adResponse);
            AdResponse.Ad.Tracking tracking = trackedItem != null ? trackedItem.tracking : null;
            if (tracking != null) {
                // Uses the failure URL list, queued into failureQueue under a "deep_fail_" batch
                // id.
                urls = new ArrayList<>(tracking.deepLinkFailUrls);
            }
            if (!urls.isEmpty()) {
                String batchId = "deep_fail_" + System.currentTimeMillis() + "_" + trackedAd.hashCode();
                for (String url : urls) {
                    String trackUrl = UrlMacroHelper.replaceMacros(url, 0, 0, downX, downY, upX, upY, 0L, -1, System.currentTimeMillis());
                    TrackQueueProcessor.TrackItem item = new TrackQueueProcessor.TrackItem();
                    item.url = trackUrl;
                    item.adId = trackedAd.getAdId();
                    item.type = 3;
                    item.createTime = System.currentTimeMillis();
                    item.batchId = batchId;
                    TrackQueueProcessor queue = TrackQueueProcessor.Holder.INSTANCE;
                    if (queue.sentUrls.add(item.url)) {
                        queue.failureQueue.offer(item);
                    }
                }
            }
        }

        Activity act = getActivity();
        LogReporter.reportEvent(tracker.buildReportJson(), 8, 2, 2, 0, act);

        // After reporting, the user is sent to the ad's web URL in WebActivity, even when that URL
        // is empty.
        AdResponse.Ad ad = ResultHelper.getAd(adItem.adResponse);
        AdResponse.Ad.Link link = ad != null ? ad.link : null;
        String webUrl = link != null ? link.webUrl : "";
        Activity a2 = getActivity();
        if (a2 != null) {
            Intent intent = new Intent(a2, WebActivity.class);
            intent.putExtra("loadUrl", webUrl);
            a2.startActivity(intent);
            LogReporter.collectNormal(a2, 4, 0, "");
        }

        LogReporter.collectNormal(act, 4, 0, "");
    }

    /**
     * Returns null when the reference was released, the activity was collected, or it is finishing
     * or destroyed.
     */
    public final Activity getActivity() {
        Activity a = activityRef != null ? activityRef.get() : null;
        return (a != null && !a.isFinishing() && !a.isDestroyed()) ? a : null;
    }

    /**
     * Setting done and clearing the handler queue stops any scheduled poll before the references
     * are dropped.
     */
    public final void release() {
        done = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activityRef = null;
        adItem = null;
        adSession = null;
        tracker = null;
    }
}
