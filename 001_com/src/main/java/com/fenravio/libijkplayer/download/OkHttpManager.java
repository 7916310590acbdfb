/*
 * Holds one shared OkHttpClient with 60-second connect and read timeouts. asyncCall returns a Call
 * for the whole URL that has not yet started, while syncResponse blocks while it fetches a byte
 * range.
 */
package com.fenravio.libijkplayer.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {
    private OkHttpClient okHttpClient;

    private OkHttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    private static class SingleHolder {
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }

    public static OkHttpManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public Call asyncCall(String url) {
        Request request = new Request.Builder().url(url).build();
        return okHttpClient.newCall(request);
    }

    public Response syncResponse(String url, long start, long end) throws IOException {
        // HTTP ranges include both ends: start 0 and end 1023 send "bytes=0-1023", which asks for
        // the first 1024 bytes.
        Request request = new Request.Builder().url(url).addHeader("Range", "bytes=" + start + "-" + end).build();

        return okHttpClient.newCall(request).execute();
    }
}
