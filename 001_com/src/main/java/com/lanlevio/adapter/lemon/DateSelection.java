package com.lanlevio.adapter.lemon;

import com.garviza.common.adapter.calendar.SelectedState;

import java.util.Date;

public class DateSelection {
    public Date date;
    public SelectedState state;

    public DateSelection(Date date, SelectedState state) {
        this.date = date;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass check means a subclass instance is never equal to a plain DateSelection.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        DateSelection that = (DateSelection) o;

        // date and state must not be null, or equals and hashCode throw.
        if (!date.equals(that.date)) {
            return false;
        }

        return state == that.state;
    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        int resultMode = state.hashCode();

        result = 31 * result + resultMode;

        return result;
    }

    public Date getDate() {
        return date;
    }

    public SelectedState getState() {
        return state;
    }

    /**
     * Changing date or state changes hashCode, so don't mutate an instance that is a key in a hash
     * map or set.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setState(SelectedState state) {
        this.state = state;
    }
}
