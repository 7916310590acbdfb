package com.garviza.video.plugin;

/**
 * Data-binding property ids (a generated class): 0 is every property; the others name bindable
 * properties and layout variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int clickListener = 1;
    public static final int currentTime = 2;
    public static final int debugViewModel = 3;
    public static final int functionItem = 4;
    public static final int maxProgress = 5;
    public static final int progress = 6;
    public static final int subtitle = 7;
    public static final int title = 8;
    public static final int totalTime = 9;
}
