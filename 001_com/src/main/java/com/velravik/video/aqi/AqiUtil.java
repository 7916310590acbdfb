/*
 * Stateless static helpers that turn air readings into display values. A PM2.5 concentration
 * becomes an AQI sub-index by piecewise linear interpolation, and an index or a humidity becomes a
 * localized description. Each reading maps to one of four fixed colours by thresholds, and minute
 * counts or chosen frequency labels become time values. The description methods read strings from
 * the resources returned by HQApplication.get(), while time2Seconds uses the Context passed in.
 * Thresholds are inclusive upper bounds unless noted.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import app.HQApplication;

import com.garviza.smarthome.R;

public class AqiUtil {
    private static final int BLUE = Color.parseColor("#00e4ff");
    private static final int GREEN = Color.parseColor("#3cff00");
    private static final int YELLOW = Color.parseColor("#ffd200");
    private static final int RED = Color.parseColor("#ff4e00");

    /**
     * 根据AQI指数获取当前指数的描述.
     *
     * @param iaqi 根据当前PM2.5浓度计算出的AQI指数
     */
    public static String getIAQIDesc(double iaqi) {
        Resources r = HQApplication.get().getResources();

        // Bands run upward: 50 gives aqi_best, 50.1 gives aqi_good, and anything above 300 gives
        // aqi_worst; negative values fall in the first band.
        if (iaqi <= 50) {
            return r.getString(R.string.aqi_best);
        } else if (iaqi <= 100) {
            return r.getString(R.string.aqi_good);
        } else if (iaqi <= 150) {
            return r.getString(R.string.aqi_middle);
        } else if (iaqi <= 200) {
            return r.getString(R.string.aqi_poor);
        } else if (iaqi <= 300) {
            return r.getString(R.string.aqi_worse);
        } else {
            return r.getString(R.string.aqi_worst);
        }
    }

    /**
     * 获取PM2.5浓度数值对应的颜色.
     *
     * @param value 当前PM2.5的浓度
     */
    public static int getPM25Color(double value) {
        // Cut points apply to the raw concentration, not the index: 75 is still GREEN and 115.5 is
        // RED.
        if (value <= 75) {
            return GREEN;
        } else if (value <= 115) {
            return YELLOW;
        } else {
            return RED;
        }
    }

    /**
     * 获取HCHO浓度数值对应的颜色.
     *
     * @param value 当前HCHO的浓度
     */
    public static int getHCHOColor(double value) {
        // Same three-colour scheme as PM2.5 but on a much smaller scale: 0.1 is GREEN, 0.2 is
        // YELLOW and 0.3 is RED.
        if (value <= 0.1) {
            return GREEN;
        } else if (value <= 0.28) {
            return YELLOW;
        } else {
            return RED;
        }
    }

    /**
     * 获取温度值对应的颜色.
     *
     * @param tmp 当前温度
     */
    public static int getTempColor(double tmp) {
        if (tmp <= 17) {
            return BLUE;
        } else if (tmp <= 25) {
            return GREEN;
        } else {
            return YELLOW;
        }
    }

    /**
     * 获取湿度值对应的颜色.
     *
     * @param humidity 当前湿度（百分比）
     */
    public static int getHumidityColor(double humidity) {
        // Humidity is a fraction, so 0.5 is GREEN; passing 50 for 50% would land in the last
        // branch and give BLUE.
        if (humidity <= 0.39) {
            return YELLOW;
        } else if (humidity <= 0.65) {
            return GREEN;
        } else {
            return BLUE;
        }
    }

    /**
     * 获取湿度对应的描述
     *
     * @param humidity 当前湿度（百分比）
     */
    public static String getHumidityDesc(double humidity) {
        Resources r = HQApplication.get().getResources();
        // Only this first bound is strict: exactly 0.25 falls through to aqi_dry.
        if (humidity < 0.25) {
            return r.getString(R.string.aqi_drier);
        } else if (humidity <= 0.39) {
            return r.getString(R.string.aqi_dry);
        } else if (humidity <= 0.65) {
            return r.getString(R.string.aqi_well);
        } else if (humidity <= 0.85) {
            return r.getString(R.string.aqi_moist);
        } else {
            return r.getString(R.string.aqi_humid);
        }
    }

    /**
     * 将分钟转换为时间格式
     */
    public static final String minutes2Time(int minutes) {
        // Hours are not wrapped at 24: 125 gives 02:05 and 1500 gives 25:00.
        int hour = minutes / 60;
        int min = minutes % 60;
        return String.format("%02d", hour) + ":" + String.format("%02d", min);
    }

    /**
     * 将view中设置的频率转换为秒
     */
    public static final int time2Seconds(Context context, String time) {
        // The string must match the localized label text of one of the frequency options exactly.
        // A null or unmatched string falls back to 15 minutes, the same as the first case.
        if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_15min))) {
            return 15 * 60;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_30min))) {
            return 30 * 60;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_1hour))) {
            return 60 * 60;
        } else if (TextUtils.equals(time, context.getResources().getString(R.string.air_night_mode_frequency_2hour))) {
            return 60 * 60 * 2;
        } else {
            return 15 * 60;
        }
    }

    /**
     * 计算PM25值对应的IAQI值
     */
    public static double getIAQIValue(double value) {
        double iaqi;

        // Negative readings give 0 before any band is tried.
        if (value < 0) {
            return 0;
        }

        // Each band maps a concentration range [Clo, Chi] linearly onto an index range [Ilo, Ihi]
        // as (Ihi-Ilo)/(Chi-Clo)*(value-Clo)+Ilo. For 55 the second band gives 50/40*20+50 = 75,
        // and adjacent bands meet at their edges, e.g. 35 gives 50 from either side.
        if (value <= 35) {
            iaqi = (50.0 - 0.0) / (35.0 - 0.0) * (value - 0.0) + 0.0;
        } else if (value <= 75) {
            iaqi = (100.0 - 50.0) / (75.0 - 35.0) * (value - 35.0) + 50.0;
        } else if (value <= 115) {
            iaqi = (150.0 - 100.0) / (115.0 - 75.0) * (value - 75.0) + 100;
        } else if (value <= 150) {
            iaqi = (200.0 - 150.0) / (150.0 - 115.0) * (value - 115.0) + 150;
        } else if (value <= 250) {
            iaqi = (300.0 - 200.0) / (250 - 150.0) * (value - 150.0) + 200;
        } else if (value <= 350) {
            iaqi = (400.0 - 300.0) / (350.0 - 250.0) * (value - 250.0) + 300;
        } else if (value <= 500) {
            iaqi = (500.0 - 400) / (500.0 - 350.0) * (value - 350) + 400;
        } else {
            // Concentrations above 500 are capped at an index of 500.
            iaqi = 500;
        }
        return iaqi;
    }

}
