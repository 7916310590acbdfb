package com.velravik.video.newcloudsd.calendar;

/**
 * Adapters act on taps only for SELECTABLE days.
 */
public enum SelectedState {
    SELECTED,       //被选中
    SELECTABLE,     //可被选择
    UNSELECTABLE    //无法被选择
}
