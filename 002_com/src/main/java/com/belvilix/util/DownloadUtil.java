package com.belvilix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into dir/fileName. The listener is called on OkHttp's worker thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String dir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File saveDir = new File(dir);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                File file = new File(saveDir, fileName);
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
