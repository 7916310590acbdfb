/*
 * Pairs a Date with its SelectedState; both calendar adapters show this item type and change its
 * state. equals and hashCode cover both fields, so two wrappers match only when their date and
 * their state agree.
 */
package com.belvilix.main.new_calendar;

import java.util.Date;

public class WrapDate{
    private Date date;
    /**
     * Mutable and part of equals, so after setSelectedState the same object no longer equals a
     * copy that still has the old state.
     */
    private SelectedState selectedState;

    public WrapDate(Date date, SelectedState selectedState) {
        this.date = date;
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

        WrapDate date1 = (WrapDate) o;

        // Date.equals compares milliseconds, so two wrappers whose times differ by one millisecond
        // are not equal.
        if (!date.equals(date1.date)) return false;
        return selectedState == date1.selectedState;
    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = 31 * result + selectedState.hashCode();
        return result;
    }
}
