package com.app.fenravio.calender;

/**
 * DatePicker Mode
 */

public enum DPMode {
    /**
     * Only SINGLE allows setOnDatePickedListener; any other mode makes it throw.
     */
    SINGLE,     //DatePicker have single mode
    MULTIPLE,   //DatePicker have multiple mode
    NONE        //DatePicker have none mode
}
