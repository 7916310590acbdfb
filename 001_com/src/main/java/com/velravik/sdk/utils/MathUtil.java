/*
 * Range and membership checks on numbers and comparables. Each in overload scans the array
 * linearly, and the sorted variants switch to binary search, which needs the array in ascending
 * order.
 */
package com.velravik.sdk.utils;

public class MathUtil {

    /**
     *
     * NOTE : 判断范围[start(含), end）
     */
    public static boolean inRange(double target, double start, double end) {
        // For example, inRange(5, 0, 5) is false and inRange(0, 0, 5) is true.
        if (target >=start && target < end) {
            return true;
        }

        return false;
    }

    public static boolean in(double target, double[] array) {
        for (int i = 0; i < array.length; i++) {
            // Uses ==, so NaN is never found, while 0.0 and -0.0 match each other.
            if (target == array[i]) {
                return true;
            }
        }
        return false;
    }


    public static boolean in(double target, double[] array, boolean sorted) {
        if (!sorted) {
            return in(target, array);
        } else {
            return bSearch(target, array) != -1;
        }
    }

    private static int bSearch(double target, double[] array) {
        int start = 0;
        int end = array.length - 1;
        while (start <= end) {
            // The middle index rounds up. Tracing [1, 3, 5, 7] for 4: middle 2 holds 5, so end
            // becomes 1; middle 1 holds 3, so start becomes 2; start then passes end and -1 is
            // returned. An empty array skips the loop.
            int middle = (start + end + 1) / 2;
            if (array[middle] == target) {
                return middle;
            } else if (array[middle] < target) {
                start = middle + 1;
            } else {
                end = middle - 1;
            }
        }
        return -1;
    }

    public static boolean in(int target, int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (target == array[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean in(int target, int[] array, boolean sorted) {
        if (!sorted) {
            return in(target, array);
        } else {
            return bSearch(target, array) != -1;
        }
    }

    private static int bSearch(int target, int[] array) {
        int start = 0;
        int end = array.length - 1;
        while (start <= end) {
            int middle = (start + end + 1) / 2;
            if (array[middle] == target) {
                return middle;
            } else if (array[middle] < target) {
                start = middle + 1;
            } else if (array[middle] > target) {
                end = middle - 1;
            }
        }
        return -1;
    }


    /**
     *
     * NOTE : compareTo() == 0 only
     */
    public static <T extends Comparable> boolean in(T target, T[] array) {
        for (int i = 0; i < array.length; i++) {
            // A null target throws a NullPointerException on the first compareTo call, and an
            // empty array returns false.
            if (target.compareTo(array[i]) == 0) {
                return true;
            }
        }
        return false;
    }

}
