/*
 * Holds a temperature range split into evenly spaced stops and maps each stop to an angle on a
 * 270-degree arc that starts at 45 degrees. The four-argument constructor derives the stop values,
 * the angle of each stop and lookup maps in both directions; the empty constructor leaves all of
 * them unset. Equality, hashing and toString use only current, min, max and step, the fields the
 * rest is built from.
 */
package com.velravik.video.temperature.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * describe: 温度的类<br/>
 */
public class Temp implements Serializable {

    private static final long serialVersionUID = 0L;

    public static final float BASE_DEGREE = 45;//基础角度
    public static final float TOTAL_DEGREE = 270;//270度是360-2*45
    public static final float FAHRENHEIT_STEP= 1;//华摄氏的间隔每个温度是1;

    public float current;

    public float[] tempValues;//温度数组 长度和min与max有关

    public float min;
    public float max;
    public float step;
    public float degreeStep;//角度的间隔

    public float[] angleDegrees;//每个档位对应的角度

    public Map<Float, Float> tempValue2AngleDegree;
    public Map<Float, Float> angleDegree2TempValue;

    private Temp fTemp;

    public Temp() {
    }

    public Temp(float current, float min, float max, float step) {
        this.current = current;
        this.min = min;
        this.max = max;
        this.step = step;

        // Counts the stops including both ends; for min 16, max 30 and step 0.5 that is (14 / 0.5)
        // + 1 = 29. The int cast truncates, so a range that is not a whole number of steps loses
        // the last partial stop.
        int length = (int) (((max - min) / step) + 1);
        tempValues = new float[length];
        for (int i = 0; i < length; i++) {
            tempValues[i] = (i) * step + min;
        }

        //总角度平均分给每个档位
        degreeStep = TOTAL_DEGREE / (length - 1);
        angleDegrees = new float[length];
        // With 29 stops degreeStep is 270 / 28, about 9.64, so stop 0 sits at 45 degrees and stop
        // 28 at 315 degrees.
        for (int i = 0; i < tempValues.length; i++) {
            angleDegrees[i] = degreeStep * i + BASE_DEGREE;
        }



        // LinkedHashMap keeps ascending stop order; keys are exact floats, so a lookup only hits
        // with a value computed the same way as here.
        tempValue2AngleDegree = new LinkedHashMap<>();
        angleDegree2TempValue = new LinkedHashMap<>();
        for (int i = 0; i < tempValues.length; i++) {
            tempValue2AngleDegree.put(tempValues[i], degreeStep * i + BASE_DEGREE);
            angleDegree2TempValue.put(degreeStep * i + BASE_DEGREE, tempValues[i]);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Temp temp = (Temp) o;

        if (Float.compare(temp.current, current) != 0) return false;
        if (Float.compare(temp.min, min) != 0) return false;
        if (Float.compare(temp.max, max) != 0) return false;
        return Float.compare(temp.step, step) == 0;

    }

    @Override
    public int hashCode() {
        // Both +0.0f and -0.0f compare equal to +0.0f, so either zero hashes to 0, which stays
        // consistent with the stricter Float.compare in equals.
        int result = (current != +0.0f ? Float.floatToIntBits(current) : 0);
        result = 31 * result + (min != +0.0f ? Float.floatToIntBits(min) : 0);
        result = 31 * result + (max != +0.0f ? Float.floatToIntBits(max) : 0);
        result = 31 * result + (step != +0.0f ? Float.floatToIntBits(step) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Temp{" +
                "current=" + current +
                ", min=" + min +
                ", max=" + max +
                ", step=" + step +
                '}';
    }
}
