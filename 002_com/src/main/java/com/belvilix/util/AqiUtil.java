/*
 * Turns air-quality readings into display values. getIAQIValue maps a PM2.5 concentration onto a
 * 0–500 index with linear interpolation between breakpoints, and getIAQIDesc picks a localized
 * label for that index. The colour helpers sort PM2.5, formaldehyde, temperature and humidity
 * readings into one of four shared colours. The description methods read strings through the
 * application singleton's resources, while time2Seconds uses the Context it is given. Humidity is
 * taken as a fraction from 0 to 1, not a percentage.
 */
package com.belvilix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;

public class AqiUtil {

    /**
     * The four colours are parsed once when the class loads and shared by every colour helper.
     */
    private static final int YELLOW = Color.parseColor("#ffd200");
    private static final int BLUE = Color.parseColor("#00e4ff");
    private static final int GREEN = Color.parseColor("#3cff00");
    private static final int RED = Color.parseColor("#ff4e00");

    /**
     * Each band scales the concentration between two breakpoints onto an index span: 0–35 maps to
     * 0–50 (slope 50/35), 35–75 to 50–100, and 75–115 to 100–150 (slope 50/40). Example: 50 gives
     * (50-35)*1.25+50 = 68.75. Values below 0 give 0, and values above 500 are capped at 500.
     */
    public static double getIAQIValue(double pm25Value) {
        double result = 0.0D;

        if (pm25Value < 0.0D) {
            result = 0.0D;
        } else if (pm25Value <= 35.0D) {
            result = (pm25Value - 0.0D) * 1.4285714285714286D + 0.0D;
        } else if (pm25Value <= 75.0D) {
            result = (pm25Value - 35.0D) * 1.25D + 50.0D;
        } else if (pm25Value <= 115.0D) {
            result = (pm25Value - 75.0D) * 1.25D + 100.0D;
        } else if (pm25Value <= 150.0D) {
            result = (pm25Value - 115.0D) * 1.4285714285714286D + 150.0D;
        } else if (pm25Value <= 250.0D) {
            result = (pm25Value - 150.0D) * 1.0D + 200.0D;
        } else if (pm25Value <= 350.0D) {
            result = (pm25Value - 250.0D) * 1.0D + 300.0D;
        } else if (pm25Value <= 500.0D) {
            result = (pm25Value - 350.0D) * 0.6666666666666666D + 400.0D;
        } else {
            result = 500.0D;
        }

        return result;
    }

    /**
     * Band limits are inclusive on the upper side, so exactly 50 is still the first label and
     * 50.01 moves to the second. Anything above 300 shares the last label.
     */
    public static String getIAQIDesc(double iaqiValue) {
        Resources resources = VelravikApplication.get().getResources();
        String iaqiDesc = "";

        if (iaqiValue <= 50) {
            iaqiDesc = resources.getString(R.string.aqi_best);
        } else if (iaqiValue <= 100) {
            iaqiDesc = resources.getString(R.string.aqi_good);
        } else if (iaqiValue <= 150) {
            iaqiDesc = resources.getString(R.string.aqi_middle);
        } else if (iaqiValue <= 200) {
            iaqiDesc = resources.getString(R.string.aqi_poor);
        } else if (iaqiValue <= 300) {
            iaqiDesc = resources.getString(R.string.aqi_worse);
        } else {
            iaqiDesc = resources.getString(R.string.aqi_worst);
        }

        return iaqiDesc;
    }

    /**
     * Green covers up to 75, the upper bound that getIAQIValue maps to index 100.
     */
    public static int getPM25Color(double pm25Value) {
        int pm25Color = 0;

        if (pm25Value <= 75) {
            pm25Color = GREEN;
        } else if (pm25Value <= 115) {
            pm25Color = YELLOW;
        } else {
            pm25Color = RED;
        }

        return pm25Color;
    }

    public static int getHCHOColor(double hchoValue) {
        int hchoColor = 0;

        if (hchoValue <= 0.1) {
            hchoColor = GREEN;
        } else if (hchoValue <= 0.28) {
            hchoColor = YELLOW;
        } else {
            hchoColor = RED;
        }

        return hchoColor;
    }

    public static int getTempColor(double temp) {
        int tempColor = 0;

        if (temp <= 17) {
            tempColor = BLUE;
        } else if (temp <= 25) {
            tempColor = GREEN;
        } else {
            tempColor = YELLOW;
        }

        return tempColor;
    }

    /**
     * Low humidity uses YELLOW and high uses BLUE, the reverse of the temperature scale. The 0.39
     * and 0.65 limits match the middle bands of getHumidityDesc.
     */
    public static int getHumidityColor(double hunityValue) {
        int humidityColor = 0;

        if (hunityValue <= 0.39) {
            humidityColor = YELLOW;
        } else if (hunityValue <= 0.65) {
            humidityColor = GREEN;
        } else {
            humidityColor = BLUE;
        }

        return humidityColor;
    }

    public static String getHumidityDesc(double hunityValue) {
        Resources resources = VelravikApplication.get().getResources();
        String humidityDesc = "";

        // The lowest band is strict (< 0.25), unlike the inclusive bands after it.
        if (hunityValue < 0.25) {
            humidityDesc = resources.getString(R.string.aqi_drier);
        } else if (hunityValue <= 0.39) {
            humidityDesc = resources.getString(R.string.aqi_dry);
        } else if (hunityValue <= 0.65) {
            humidityDesc = resources.getString(R.string.aqi_well);
        } else if (hunityValue <= 0.85) {
            humidityDesc = resources.getString(R.string.aqi_moist);
        } else {
            humidityDesc = resources.getString(R.string.aqi_humid);
        }

        return humidityDesc;
    }

    public static final String minutes2Time(int minutes) {
        //按照小时 分钟  展示
        int hour = minutes / 60;
        // Hours are not wrapped at 24: 125 gives "02:05" and 1500 gives "25:00".
        int minute = minutes % 60;
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    /**
     * Matches the text against the localized frequency labels, so it depends on the current
     * locale's strings. Text that matches none of them, including null, falls back to 900 seconds,
     * the same as the 15-minute label.
     */
    public static final int time2Seconds(Context context, String time) {
        // 将频率文案转换为秒数
        if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_15min))) {
            return 60 * 15;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_30min))) {
            return 60 * 30;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_1hour))) {
            return 60 * 60;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_2hour))) {
            return 60 * 120;
        }
        return 60 * 15;
    }

}
