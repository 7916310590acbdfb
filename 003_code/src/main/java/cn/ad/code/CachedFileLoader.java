/*
 * Fetches a video or image file for key, using a copy in a disk cache when there is one and
 * otherwise downloading url into a temporary file under the app cache directory. load first asks
 * getCachedFile and reports a hit at once. Otherwise it builds a DownloadRequest and, unless that
 * request is already running, uses a completed download or starts it with this as the FileTask
 * listener. onFileReady copies the downloaded file into the disk cache under key, deletes the
 * temporary file and reports the cached copy. Results reach the callback through notifyResult, and
 * the callback must be a CacheListener.
 */
package cn.ad.code;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class CachedFileLoader extends FileTask {

    public interface Callback {
    }

    public int type;// 1 video, 2 image
    public String key;
    public String url;
    public Callback callback;
    /**
     * Shared by getCachedFile, onFileReady and closeQuietly. It is reopened whenever its journal
     * is null, which is the state this class treats as closed.
     */
    public DiskCache diskCache = null;

    public CachedFileLoader(int type, String url, String key) {
        this.type = type;
        this.url = url;
        this.key = key;
    }

    public void load(final Callback callback) {
        this.callback = callback;
        File file = getCachedFile();
        if (file != null && file.exists()) {
            notifyResult(false, file);
        } else {
            Context context = AppContextHolder.context;
            String subDir = null;
            // Type 2 uses the image subdirectory and type 1 the video one, giving a target of
            // <cache dir>/<subDir>/<key>.
            if (type == 2) {
                subDir = "image";
            } else if (type == 1) {
                subDir = "video";
            }
            File tf = null;
            String cacheDir = null;
            if (subDir != null) {
                tf = CacheUtils.getFile(context, "cache", subDir);
                cacheDir = tf.getPath();
                cacheDir = cacheDir + "/" + key;
            }
            tf = new File(cacheDir);

            final String url = this.url;
            Uri target = Uri.fromFile(tf);
            int flag = 0;
            // The values are all built from 4096: 4096, 16384 and 65536.
            int connectionTimeout = 4096;
            int readTimeout = 4096 * 4;
            int bufferSize = 4096 * 16;
            int progressInterval = 2000;
            int batchSizeThreshold = 64;
            final DownloadRequest request = new DownloadRequest(url, target, flag, connectionTimeout, readTimeout, bufferSize, progressInterval, false, batchSizeThreshold, null, null, false, false, null, null, null);
            DownloadStatus status = DownloadUtils.getStatus(request);
            // When the same request is already running, this call starts nothing and reports
            // nothing.
            if (status != DownloadStatus.RUNNING) {
                Downloader.getInstance();
                // The status is read again after the downloader instance has been obtained.
                status = DownloadUtils.getStatus(request);
                final File targetFile;
                if (status == DownloadStatus.COMPLETED) {
                    targetFile = request.getTarget();
                    onFileReady(true, targetFile);
                } else {
                    request.start(this);
                }
            }
        }
    }

    public final void notifyResult(final boolean success, final File file) {
        // Video results are posted to the main handler. Other types call the callback directly on
        // the current thread.
        if (type == 1) {
            DownloadUtils.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        ((CacheListener) callback).onCached(success, type, key, file);
                    }
                }
            });
        } else {
            if (callback != null) {
                ((CacheListener) callback).onCached(success, type, key, file);
            }
        }
    }

    public final void closeQuietly(DiskCache diskCache, DiskCache.Snapshot snapshot) {
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception ignored) {
            }
        }
        try {
            if (diskCache != null) {
                boolean closed = false;
                // The cache is closed only if its journal is non-null, which is checked under the
                // cache's lock, so a cache that is already closed is left alone.
                synchronized (diskCache) {
                    if (diskCache.journal != null) {
                        closed = false;
                    } else {
                        closed = true;
                    }
                }
                if (!closed) {
                    diskCache.close();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFileReady(boolean success, File file) {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (success) {
            DiskCache.Snapshot s = null;
            FileInputStream in = null;
            int type = this.type;
            try {
                // reopen the cache when it has been closed
                if (diskCache != null) {
                    synchronized (diskCache) {
                        if (diskCache.journal == null) {
                            diskCache = CacheUtils.getDiskCache(AppContextHolder.context, type);
                        }
                    }
                } else {
                    diskCache = CacheUtils.getDiskCache(AppContextHolder.context, type);
                }
                // The downloaded bytes are streamed into entry index 0 under key, then committed
                // and flushed before the entry is read back, so the reported file is the one held
                // in the cache.
                DiskCache.Editor e = diskCache.edit(key);
                in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                OutputStream out = e.newOutputStream(0);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                e.commit();
                diskCache.flush();
                s = diskCache.get(key);
                if (s != null) {
                    notifyResult(true, s.files[0]);
                } else {
                    notifyResult(false, null);
                }
                // The temporary download is deleted only after the cached copy has been read back.
                file.delete();
            } catch (Exception e) {
                notifyResult(false, null);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
                // The finally block closes the input stream and the cache on both the success and
                // the failure path.
                closeQuietly(diskCache, s);
            }
        } else {
            notifyResult(true, null);
        }
    }

    public File getCachedFile() {
        File file = null;
        DiskCache.Snapshot s = null;
        try {
            int type = this.type;
            // Opens the cache for this type into the shared field and returns entry file 0, or
            // null on a miss or an exception, either of which leads load to download.
            diskCache = CacheUtils.getDiskCache(AppContextHolder.context, type);
            s = diskCache.get(key);
            if (s != null) {
                file = s.files[0];
                String path = file.getPath();
            }
        } catch (Exception e) {
        } finally {
            // The cache is closed only on a hit. After a miss it stays open for onFileReady to
            // reuse.
            if (s != null && file != null) {
                closeQuietly(diskCache, s);
            }
        }
        return file;
    }
}
