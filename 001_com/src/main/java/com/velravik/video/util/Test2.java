/*
 * Activity that builds its screen in code: a text view, two HorizontalSeekBar views and a Rim on a
 * black vertical LinearLayout. It then fills the text view with current weather fetched through
 * WeatherTask. onCreate sets up the views and starts the request, and the reply is parsed and
 * shown on the UI thread. Nothing is kept in fields, so the text view is reached only through the
 * callback closure.
 */
package com.velravik.video.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.ui.HorizontalSeekBar;
import com.velravik.ui.Rim;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class Test2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        // The text view is added first and stays empty until a weather reply is shown.
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalSeekBar horizontalSeekBarU = new HorizontalSeekBar(this);
        // -1 is the value of MATCH_PARENT, so each bar spans the full width at a height of 50
        // pixels.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 50);
        horizontalSeekBarU.setDirection(2);
        horizontalSeekBarU.setY(300);
        layout.addView(horizontalSeekBarU, layoutParams2);
        horizontalSeekBarU.setProgress(30);


        HorizontalSeekBar horizontalSeekBar = new HorizontalSeekBar(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 50);
        horizontalSeekBar.setY(400);
        horizontalSeekBar.setDirection(1);
        layout.addView(horizontalSeekBar, layoutParams);
        horizontalSeekBar.setProgress(30);

        Rim rim = new Rim(this);
        rim.setRimParams(800, 500, 4);
        rim.setAnchor(100, 500);
        rim.invalidate();
        layout.addView(rim);

        setContentView(layout);

        // The request starts only after setContentView, so the text view already belongs to the
        // shown layout when the reply is applied.
        testWeather(textView);
    }

    private void testWeather(final TextView textView) {
        WeatherTask weatherTask = new WeatherTask(new WeatherTask.WeatherCallback() {
            @Override
            public void onResponse(final String result) {
                // WeatherTask calls back on an OkHttp worker thread, so all view changes are
                // posted to the UI thread; touching the views directly from there would throw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Parsing into a raw Map makes Gson build nested maps and lists, with JSON
                        // numbers as Double; the unchecked casts below rely on that shape.
                        Map<String, List<Map<String, Object>>> map = gson.fromJson(result, Map.class);
                        // A null body parses to null and a missing HeWeather5 key leaves mapList
                        // null; either way the view is left unchanged.
                        List<Map<String, Object>> mapList = null != map ? map.get("HeWeather5") : null;
                        if (null != mapList) {
                            // This assumes the list has at least one entry and that cond and wind
                            // are present whenever now is; an entry without basic or now is
                            // skipped.
                            Map<String, Object> map1 = mapList.get(0);
                            Map<String, Object> basic = (Map<String, Object>) map1.get("basic");
                            Map<String, Object> now = (Map<String, Object>) map1.get("now");
                            if (null == basic || null == now) {
                                return;
                            }
                            String city = (String) basic.get("city");
                            String cnty = (String) basic.get("cnty");
                            String txt = (String) ((Map<String, Object>) now.get("cond")).get("txt");
                            Map wind = (Map) now.get("wind");
                            String dir = (String) wind.get("dir");
                            String sc = (String) wind.get("sc");
                            textView.setText(cnty);
                            textView.append(" ");
                            textView.append(city);
                            textView.append("\n");
                            textView.append(txt);
                            textView.append(" ");
                            // fl is appended as its parsed value, so if it arrives as a JSON
                            // number it prints as a Double, e.g. 12.0℃.
                            textView.append(now.get("fl") + "℃");
                            textView.append("\n");
                            textView.append(dir);
                            textView.append(" ");
                            textView.append(sc + "级");
                            textView.append("\n");
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setPadding(4, 4, 4, 4);
                            // The view is positioned and given its light background only once
                            // weather is actually shown.
                            textView.setX(200);
                            textView.setY(200);
                            textView.setBackgroundResource(R.color.light_white2);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String failure) {
            }
        });
        weatherTask.getWeather("60.194","194.130","YOUR_WEATHER_API_KEY");
    }
}
