/*
 * Maps each infrared night mode to a fixed int code and back; getIRNightMode returns EMPTY (code
 * 0) for any number matching no other constant, so 4 gives AUTO_COLOR and 9 gives EMPTY.
 */
package com.garviza.common.bean;

public enum IRNightMode {
    OFF(1), ON(2), AUTO(3), AUTO_COLOR(4), AUTO_COLOR_LOW(5), AUTO_COLOR_MIDDLE(6), AUTO_COLOR_HIGHT(7), EMPTY(0);

    public static IRNightMode getIRNightMode(int num) {
        return num == ON.num ? ON : num == OFF.num ? OFF : num == AUTO.num ? AUTO : num == AUTO_COLOR.num ? AUTO_COLOR : num == AUTO_COLOR_LOW.num ? AUTO_COLOR_LOW : num == AUTO_COLOR_MIDDLE.num ? AUTO_COLOR_MIDDLE : num == AUTO_COLOR_HIGHT.num ? AUTO_COLOR_HIGHT : EMPTY;
    }

    public int intVal() {
        return this.num;
    }

    private IRNightMode(int num) {
        this.num = num;
    }

    private final int num;
}
