/*
 * Sends crash report files from the crash directory to the report endpoint and prunes that
 * directory. cleanOldCache deletes anything not named as a crash report, then either discards all
 * remaining files or submits each one on TaskExecutor. submitReport runs a ReportRequest in
 * parallel through AsyncTaskRunner, with a SubmitTask that carries the source file. The two
 * ReportCallback fields submit any non-empty result text with no file attached.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheCleaner2 {

    public Context context;
    public static CacheCleaner2 instance;
    public ReportCallback reportListener = new ReportCallback() {
        @Override
        public void onReport(String result) {
            if (!TextUtils.isEmpty(result)) {
                submitReport(CacheCleaner2.this, result, null);
            }
        }
    };

    public ReportCallback crashListener = new ReportCallback() {
        @Override
        public void onReport(String result) {
            if (!TextUtils.isEmpty(result)) {
                submitReport(CacheCleaner2.this, result, null);
            }
        }
    };

    /**
     * Failures while building or scheduling the task are swallowed, so that report is dropped.
     * file is null when the text did not come from disk.
     */
    public static void submitReport(CacheCleaner2 outer, String result, File file) {
        try {
            final SubmitTask task = new SubmitTask(outer, file);
            AsyncTaskRunner.executeParallel(task, new ReportRequest(outer.context, AdInfo.REPORT_TYPE, result));
        } catch (Throwable e) {
        }
    }

    public final void cleanOldCache() {
        CrashHelper.getInstance();
        final CrashDirectory crashDir = CrashDirectory.getInstance();
        File[] files;
        try {
            File directory = new File(crashDir.path);
            // listFiles gives null for a missing or unreadable directory, which leaves files null
            // so nothing below runs.
            File[] children = directory.listFiles();
            if (directory.exists() && children != null && children.length > 0) {
                // Only crash reports are kept
                for (int i = 0; i < children.length; i++) {
                    File child = children[i];
                    if (child.exists() && !child.getName().startsWith("crash-")) {
                        child.delete();
                    }
                }
                // Listed again so the count below covers only the surviving crash files.
                files = directory.listFiles();
            } else {
                files = null;
            }
        } catch (Throwable e) {
            files = null;
        }
        // Five or more leftover reports are all deleted unsent. With four, each one is read and
        // submitted on its own task.
        if (files != null && files.length >= 5) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } else {
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    final File f = files[i];
                    if (f != null && f.exists()) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String data = CrashHelper.getInstance().readFile(f);
                                    // Empty files are deleted at once; non-empty ones go to
                                    // submitReport together with their File.
                                    if (!TextUtils.isEmpty(data)) {

                                        submitReport(CacheCleaner2.this, data, f);
                                    } else {
                                        f.delete();
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        });
                    }
                }
            }
        }
    }


}
