/*
 * Fetches current weather over HTTP with OkHttp and hands the raw response body, or a fixed
 * failure message, to a WeatherCallback. getWeather sends the request asynchronously, so both
 * callback methods run on an OkHttp worker thread rather than the caller's.
 */
package com.velravik.video.util;

import com.garviza.foundation.logger.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherTask {
    private WeatherCallback mCallback;

    public WeatherTask(WeatherCallback callback) {
        mCallback = callback;
    }

    public void getWeather(String citylon, String citylat, String key) {
        // A new client is created for each request.
        OkHttpClient client = new OkHttpClient();
        //利用string拼接url
        String url = "https://free-api.heweather.com/v5/weather?city=" + citylon + "." + citylat + "&key=" + key;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mCallback != null) {
                    // Only the fixed text onFailure is passed on, and the IOException itself is
                    // dropped.
                    mCallback.onFailure("onFailure");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole regardless of HTTP status, so an error page also reaches
                // onResponse; string() can be read only once.
                String res = response.body().string();
                Log.d("WeatherTask", res);
                if (mCallback != null) {
                    mCallback.onResponse(res);
                }
            }
        });
    }

    public interface WeatherCallback {
        void onResponse(String weather);

        void onFailure(String failure);
    }
}
