package cn.ad.code;

import android.content.Context;

/**
 * Folder of the saved crash reports.
 */
public class CrashDirectory {
    private static CrashDirectory instance;
    public final String path;

    private CrashDirectory(Context context) {
        path = CacheUtils.getFile(context, "cache", "crash").getPath();
    }

    public static synchronized CrashDirectory getInstance() {
        if (instance == null) {
            instance = new CrashDirectory(AppContextHolder.context);
        }
        return instance;
    }
}
