package com.belvilix.main.presenter;

/**
 * Callback for a single click on the player with a given uuid, and for a double click.
 */
public interface OnPlayerClickListener {
    void onSingleClick(String uuid);

    void onDoubleClick();
}
