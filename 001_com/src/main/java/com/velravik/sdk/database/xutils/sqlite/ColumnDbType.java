package com.velravik.sdk.database.xutils.sqlite;

/**
 * SQLite storage class of a column.
 */
public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
