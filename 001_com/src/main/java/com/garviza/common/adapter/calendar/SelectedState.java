/*
 * The selection states of a calendar date; the adapter filters out or hides UNSELECTABLE dates.
 */
package com.garviza.common.adapter.calendar;

public enum SelectedState {
    SELECTED,
    SELECTABLE,
    UNSELECTABLE
}
