/*
 * Static helpers for plane geometry, nearest-value lookup in a sorted float array, and
 * Celsius/Fahrenheit conversion and display. formatTemp takes a Celsius value and, for Fahrenheit,
 * goes through cToF, so the rounding there sets the shown value.
 */
package com.velravik.video.temperature;

import com.velravik.video.temperature.model.Unit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MathUtil {

    /**
     * @param x  点1
     * @param y  点1
     * @param x1 点2
     * @param y1 点2
     * @param x2 点3
     * @param y2 点3
     * @return 点1为原点，点2和点3构成的角度，单位度
     */
    public static float degreeOfAngle(float x, float y, float x1, float y1, float x2, float y2) {

        // A point that coincides with the vertex gives no angle, so -1 is returned instead of the
        // NaN the division would produce.
        if (x1 == x && y1 == y) {
            return -1;
        }
        if (x2 == x && y2 == y) {
            return -1;
        }
        double a_1 = MathUtil.squareOf2Points(x, y, x1, y1);
        double a_2 = MathUtil.squareOf2Points(x, y, x2, y2);
        double b = MathUtil.squareOf2Points(x1, y1, x2, y2);
        // Law of cosines on squared side lengths: vertex (0,0), points (1,0) and (0,1) give a_1=1,
        // a_2=1, b=2, so acos(0) is 90 degrees.
        return (float) Math.toDegrees(Math.acos((a_1 + a_2 - b) / (2 * Math.sqrt(a_1) * Math.sqrt(a_2))));
    }

    /**
     * @param x  点1
     * @param y  点1
     * @param x1 点2
     * @param y1 点2
     * @return 两点间距离的平方
     */
    public static double squareOf2Points(float x, float y, float x1, float y1) {
        return Math.pow(x - x1, 2) + Math.pow(y - y1, 2);
    }

    /**
     * @param array 有序数组
     * @param val   目标值
     * @return 在有序数组中找最接近目标的值
     */
    public static float binarySearch(float[] array, float val) {
        // An empty array skips the loop and returns -1.
        int start = 0;
        int end = array.length - 1;
        int mid;
        while (start <= end) {
            mid = (end + start) / 2;
            if (val == array[mid]) {
                return array[mid];
            }
            //到达数组两端时直接返回端点值
            if (mid != 0 && mid != array.length - 1) {
                if (val >= array[mid] && val <= array[mid + 1]) {
                    float diffPre = val - array[mid];
                    float diffNext = array[mid + 1] - val;
                    // Ties go to the lower neighbour, since diffPre <= diffNext picks array[mid].
                    return diffPre <= diffNext ? array[mid] : array[mid + 1];
                } else if (val >= array[mid - 1] && val < array[mid]) {
                    float diffPre = val - array[mid - 1];
                    float diffNext = array[mid] - val;
                    return diffPre <= diffNext ? array[mid - 1] : array[mid];
                }
                if (val < array[mid - 1]) {
                    end = mid - 1;
                } else {
                    start = mid + 1;
                }
            } else {
                return array[mid];
            }
        }
        return -1;
    }

    /**
     * @param tempC 摄氏度的温度值
     * @return 华氏度的温度值（四舍五入后取整）
     */
    public static double cToF(double tempC) {
        // For example, 36.6 gives 97.88, which rounds to 98.
        return Math.round(tempC * 1.8 + 32);
    }

    /**
     * @param tempF 华氏度的温度值
     * @return 摄氏度的温度值（保留一位小数）
     */
    public static double fToC(double tempF) {
        double c = (tempF - 32) / 1.8;
        // Locale.US keeps the separator a dot so parseDouble can read it back; 98 gives 36.666...,
        // formatted as "36.7".
        String cs = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)).format(c);
        return Double.parseDouble(cs);
    }

    public static String formatTemp(Unit unit, float temp) {
        if (unit == Unit.F) {
            return ((int) cToF(temp)) + "℉";
        } else {
            // Whole Celsius values drop the ".0", so 25.0 shows as "25℃" while 25.5 stays "25.5℃".
            if(String.valueOf(temp).endsWith(".0")){
                return ((int)temp) + "℃";
            }
            return temp + "℃";
        }
    }
}
