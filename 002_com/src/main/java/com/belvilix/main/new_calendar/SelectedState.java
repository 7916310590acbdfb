/*
 * Per-date state that sets a cell's colour and whether clicks select it.
 */
package com.belvilix.main.new_calendar;

public enum SelectedState {
    /**
     * 当前被选中的日期
     */
    SELECTED,
    /**
     * 可被点击选择的日期
     */
    SELECTABLE,
    /**
     * 不可选择的日期
     */
    UNSELECTABLE
}
