/*
 * Callback for a date picker dialog's confirm and cancel results.
 */
package com.app.fenravio.calender;

public interface IDatePickerDialogListener {

    void onConfirm(String date);

    void onCancel();
}
