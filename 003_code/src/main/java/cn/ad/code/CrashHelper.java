package cn.ad.code;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads saved crash reports.
 */
public class CrashHelper {
    private static final CrashHelper instance = new CrashHelper();

    public static CrashHelper getInstance() {
        return instance;
    }

    public String readFile(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        try {
            byte[] b = new byte[(int) f.length()];
            int n = in.read(b);
            return n <= 0 ? null : new String(b, 0, n, "UTF-8");
        } finally {
            in.close();
        }
    }
}
