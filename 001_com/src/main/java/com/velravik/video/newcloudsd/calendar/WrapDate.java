/*
 * Pairs a Date with a mutable SelectedState, which the calendar adapters change in place as the
 * selection moves.
 */
package com.velravik.video.newcloudsd.calendar;

import java.util.Date;

/**
 * 类的描述：包装java的日期,包含了状态信息
 */

public class WrapDate {
    private Date date;
    private SelectedState selectedState;

    public WrapDate(Date mDate, SelectedState selectedState) {
        this.date = mDate;
        this.selectedState = selectedState;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public SelectedState getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(SelectedState selectedState) {
        this.selectedState = selectedState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrapDate that = (WrapDate) o;

        // Equality needs both date and state to match, and both must be non-null. Because the
        // state is mutable, an entry's equality and hash change when it is selected.
        if (!date.equals(that.date)) return false;
        return selectedState == that.selectedState;

    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = 31 * result + selectedState.hashCode();
        return result;
    }
}
