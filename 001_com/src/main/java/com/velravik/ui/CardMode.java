package com.velravik.ui;

/**
 * Mode of a media card list: READ opens an item, EDIT selects items for deletion.
 */
public enum CardMode {
    READ, EDIT
}
