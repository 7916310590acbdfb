package cn.ad.code;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A download of one URL into a local file, run on the SDK's executor.
 */
public class DownloadRequest {
    public final String url;
    public final Uri target;
    public final int connectTimeout;
    public final int readTimeout;
    public final int bufferSize;

    public DownloadRequest(String url, Uri target, int flag, int connectTimeout, int readTimeout, int bufferSize,
                           int progressInterval, boolean wifiOnly, int batchSize, Map<String, String> headers,
                           String md5, boolean resume, boolean notify, String title, String description, Object tag) {
        this.url = url;
        this.target = target;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.bufferSize = bufferSize;
    }

    public File getTarget() {
        return new File(target.getPath());
    }

    /**
     * Downloads in the background and tells the task whether the file is complete.
     */
    public void start(final FileTask task) {
        final Downloader d = Downloader.getInstance();
        d.status.put(url, DownloadStatus.RUNNING);
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File file = getTarget();
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(connectTimeout);
                    c.setReadTimeout(readTimeout);
                    InputStream in = c.getInputStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buf = new byte[bufferSize];
                            int n;
                            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    ok = true;
                } catch (Exception ignored) {
                }
                d.status.put(url, ok ? DownloadStatus.COMPLETED : DownloadStatus.FAILED);
                task.onFileReady(ok, ok ? file : null);
            }
        });
    }
}
