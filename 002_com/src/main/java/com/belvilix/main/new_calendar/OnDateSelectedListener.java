/*
 * Receives the Date of the cell a user has just selected.
 */
package com.belvilix.main.new_calendar;

import java.util.Date;

public interface OnDateSelectedListener {

    void onDateSelected(Date date);
}
