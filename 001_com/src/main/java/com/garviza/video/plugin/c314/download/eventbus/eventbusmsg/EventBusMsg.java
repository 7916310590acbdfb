/*
 * Base event with a public int value that subclasses set in their constructors, plus the status
 * codes 0 to 6 it can take.
 */
package com.garviza.video.plugin.c314.download.eventbus.eventbusmsg;

/**
 * Describe 通用的EventBus中的消息通知类
 */
public class EventBusMsg {
    public static final int DOWNLOAD_FINISH = 0;
    public static final int DOWNLOAD_PULL_LEFT = 1;
    public static final int DOWNLOAD_PULL_RIGHT = 2;
    public static final int DOWNLOAD_SCROLL_TIMELINE = 3;
    public static final int DOWNLOAD_SD = 4;
    public static final int SCROLL_TO_END = 5;
    public static final int DOWNLOAD_ALL_DAY_FAIL = 6;


    /**
     * Meant to hold one of the codes above; nothing here checks the range.
     */
    public int value;
}
