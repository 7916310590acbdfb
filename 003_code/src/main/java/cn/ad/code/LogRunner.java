package cn.ad.code;

import android.text.TextUtils;

/**
 * Joins log arguments into one line and hands it to a level handler when SDK logging is on.
 */
public class LogRunner {
    public final Handler handler;

    public LogRunner(Handler handler) {
        this.handler = handler;
    }

    /**
     * The first argument is the tag; always logs even when SDK logging is off.
     */
    public void invoke(int priority, int depth, boolean always, Object... args) {
        if (!always && !SdkConfig2.logEnabled) return;
        if (args == null || args.length == 0) return;
        String tag = String.valueOf(args[0]);
        String[] parts = new String[args.length - 1];
        for (int i = 1; i < args.length; i++) parts[i - 1] = String.valueOf(args[i]);
        handler.write(tag, TextUtils.join(" ", parts));
    }

    public abstract static class Handler {
        public abstract void write(String tag, String msg);
    }
}
