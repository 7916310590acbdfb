/*
 * Records wall-clock timings of named SDK initialization stages and reports them as one event.
 * configure sets the flags and, when tracking is on, opens the sdkInit stage. Callers then wrap
 * each stage in beginStage and endStage. startInit closes sdkInit and, ten seconds later on the
 * main looper, hands the report to e.a. The report turns each stage into a total, a repeat count
 * and an offset from the start of sdkInit, then clears the map. Tracking happens only when e.b()
 * is true or forcing was requested.
 */
package sdk.init.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qumeng.advlib.common.e;
import com.qumeng.advlib.core.c;

import java.util.HashMap;
import java.util.Map;

import sdk.plugin.SdkInitHelper;

public class InitTracker {

    /**
     * Stage keys; each also forms part of its report property names.
     */
    public interface InitStages {
        String UNZIP = "unzip";
        String SDK_INIT = "sdkInit";
        String LOAD_DEX = "loadD";
        String LOAD_RES = "loadR";
        String REMOTE_INIT = "remoteInit";
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first get, through class
     * initialization.
     */
    public static final class InstanceHolder {
        private static final InitTracker instance = new InitTracker();

        private InstanceHolder() {
        }

        public static InitTracker get() {
            return instance;
        }
    }

    public static InitTracker getInstance() {
        return InstanceHolder.get();
    }

    private boolean syncInit = true;
    private boolean forceEnabled = false;

    /**
     * Maps stage name to timing; created on first use by getStages and emptied after each report.
     */
    private Map<String, StageTiming> stages;

    private InitTracker() {

    }


    /**
     * Both flags are set before isEnabled runs, because forceEnabled is part of that check.
     */
    public void configure(boolean isSyncInit, boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
        this.syncInit = isSyncInit;
        if (!isEnabled()) return;
        beginStage(InitStages.SDK_INIT);
        com.qumeng.advlib.common.e.c();
    }

    private boolean isEnabled() {
        return e.b() || forceEnabled;
    }

    public void beginStage(String stage) {
        try {
            if (!isEnabled()) return;
            StageTiming timing = getStages().get(stage);
            // A new stage, or one with no time accumulated yet, gets a fresh timing (count 1,
            // started now). Otherwise the clock restarts and a repeat is counted. Example: begin,
            // end 40 ms later, begin again gives count 2, a new start, and a total that stays at
            // 40.
            if (timing == null || timing.totalMs <= 0) {
                timing = new StageTiming();
                getStages().put(stage, timing);
            } else {
                timing.startMs = System.currentTimeMillis();
                timing.count++;
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    public void endStage(String stage) {
        try {
            if (!isEnabled()) {
                return;
            }
            // Reads the field directly so that ending a stage never creates the map.
            if (stages == null || stages.isEmpty()) {
                return;
            }
            StageTiming timing = getStages().get(stage);
            if (timing == null) {
                return;
            }
            long curTime = System.currentTimeMillis();

            // Adds the time since the latest begin; for example, a start of 1000 and an end at
            // 1250 add 250.
            timing.totalMs += (curTime - timing.startMs);
            if (!TextUtils.equals(stage, InitStages.SDK_INIT)) {
                StageTiming initStageTiming = getStages().get(InitStages.SDK_INIT);
                if (initStageTiming != null) {
                    // The offset is this stage's latest start minus the start of sdkInit, for
                    // example 1300 - 1000 = 300 ms; sdkInit itself keeps an offset of 0.
                    timing.offsetMs = timing.startMs - initStageTiming.startMs;
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    public void startInit(final Context context) {
        if (!isEnabled() || context == null) return;
        // Closes the overall init stage first so that its total is in the delayed report.
        endStage(InitStages.SDK_INIT);
        // The 10000 ms delay lets later stages end before the report is built.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                postReport(context);
            }
        }, 10000);
    }

    private void postReport(final Context context) {
        if (!isEnabled()) {
            return;
        }
        // Runs the flush as a Runnable passed to e.a; any throwable from it is printed and not
        // rethrown.
        e.a(new Runnable() {
            @Override
            public void run() {
                try {
                    flushReport(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    private Map<String, StageTiming> getStages() {
        if (stages == null) {
            stages = new HashMap<>();
        }
        return stages;
    }

    private void flushReport(Context context) {
        Map<String, String> props = new HashMap<>();
        for (Map.Entry<String, StageTiming> entry : getStages().entrySet()) {
            // Example: stage loadD with a total of 120 and a count of 2 yields opt_ct_loadD=120
            // and opt_ct_loadD_count=2; the _fst key is added only when the offset is positive.
            props.put("opt_ct_" + entry.getKey(), String.valueOf(entry.getValue().totalMs));
            // 使用次数超过1次的埋入使用次数
            if (entry.getValue().count > 1) {
                props.put("opt_ct_" + entry.getKey() + "_count", String.valueOf(entry.getValue().count));
            }
            if (entry.getValue().offsetMs > 0) {
                props.put("opt_ct_" + entry.getKey() + "_fst", String.valueOf(entry.getValue().offsetMs));
            }
        }
        props.put("opt_isSyncInit", syncInit ? "1" : "0");
        props.put("opt_real_lib_v", c.e());
        // Added last, so tracker properties overwrite any keys with the same name built above.
        addExtraProps(props);
        e.b(context, "SDK_INIT_TRACE", props);
        // reset stages
        if (stages != null && !stages.isEmpty()) {
            // After clearing, the next report covers only stages that begin after this one.
            stages.clear();
        }
    }

    private void addExtraProps(Map<String, String> props) {
        try {
            Map<String, String> trackerProps = SdkInitHelper.getTrackerProps();
            if (trackerProps != null) {
                props.putAll(trackerProps);
            }
        } catch (Throwable ignore) {
            // ignore
        }
    }

    /**
     * Creating a timing counts as the first begin, which is why startMs is set at construction.
     */
    public static class StageTiming {
        private long totalMs = 0;
        private long offsetMs = 0;
        private int count = 1;  // 辅助统计总出现次数
        private long startMs = System.currentTimeMillis();
    }

}
