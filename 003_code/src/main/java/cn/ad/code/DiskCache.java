package cn.ad.code;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One file per key in a folder. journal is the folder while the cache is open, null once closed.
 */
public class DiskCache {
    public File journal;

    public static DiskCache open(File dir) {
        DiskCache c = new DiskCache();
        dir.mkdirs();
        c.journal = dir;
        return c;
    }

    public synchronized Editor edit(String key) {
        return new Editor(new File(journal, key));
    }

    public synchronized Snapshot get(String key) {
        File f = new File(journal, key);
        return f.exists() ? new Snapshot(f) : null;
    }

    public void flush() {
    }

    public synchronized void close() {
        journal = null;
    }

    public static class Editor {
        private final File target;
        private final File tmp;

        Editor(File target) {
            this.target = target;
            this.tmp = new File(target.getPath() + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmp);
        }

        public void commit() {
            tmp.renameTo(target);
        }
    }

    public static class Snapshot {
        public final File[] files;

        Snapshot(File f) {
            files = new File[]{f};
        }

        public void close() {
        }
    }
}
