package com.app.fenravio.calender;

import java.lang.reflect.Array;

public final class DataUtils {

    /**
     *
     * @param arrays need convert arrays
     * @param row    convert to row
     * @param column convert to column
     * @return the array split into rows of {@code column} elements
     */
    public static String[][] arraysConvert(String[] arrays, int row, int column) {
        // Row i copies elements i*column up to i*column+column-1. For example, row 2 and column 3
        // use arrays[0..5]. arrays needs at least row*column entries.
        String[][] range = (String[][]) Array.newInstance(String.class, row, column);
        for (int i = 0; i < row; i++) {
            range[i] = new String[column];
            System.arraycopy(arrays, (i * column), range[i], 0, column);
        }
        return range;
    }
}
