package com.velravik.ui;

/**
 * Kind of a saved media file.
 */
public enum MediaType {
    IMAGE, RECORD
}
