package com.belvilix.main.presenter;

/**
 * Callback for a change in the checked state of the item at a given position.
 */
public interface OnItemCheckedListener {
    void onCheckedChanged(boolean isChecked, int position);
}
