package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.offline.DownloadCursor;

/**
 * Position helpers for {@link DownloadCursor}.
 */
public final class CursorPositions {

    /**
     * Returns true if the cursor is empty or its position is before the first row.
     */
    public static boolean isBeforeFirst(DownloadCursor cursor) {
        int count = cursor.getCount();
        if (count == 0) {
            return true;
        }
        // Position -1 means before the first row.
        return cursor.getPosition() == -1;
    }

    /**
     * Returns true if the cursor is empty or its position is after the last row.
     */
    public static boolean isAfterLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        if (count == 0) {
            return true;
        }
        // Position equal to count means after the last row.
        return cursor.getPosition() == cursor.getCount();
    }

    /**
     * Returns true if the cursor's position is on the last row.
     */
    public static boolean isLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        // The count check is needed because on an empty cursor position -1 equals count - 1.
        return cursor.getPosition() == count - 1 && count != 0;
    }

    /**
     * Returns true if the cursor's position is on the first row.
     */
    public static boolean isFirst(DownloadCursor cursor) {
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    /**
     * Move the cursor to the first row.
     */
    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    /**
     * Move the cursor to the last row.
     */
    public static boolean moveToLast(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    /**
     * Move the cursor to the next row.
     */
    public static boolean moveToNext(DownloadCursor cursor) {
        // Moves relative to the current position, so from before-first this goes to row 0.
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    /**
     * Move the cursor to the previous row.
     */
    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }
}
