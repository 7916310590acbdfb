package cn.ad.code;

import java.io.File;

/**
 * Result of sending one crash report: the report file is deleted once the server took it.
 */
public class SubmitTask implements ResultCallback {
    public final CacheCleaner2 outer;
    public final File file;

    public SubmitTask(CacheCleaner2 outer, File file) {
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void onResult(Object result) {
        if (file != null && result != null && !(result instanceof AdResult)) {
            file.delete();
        }
    }
}
