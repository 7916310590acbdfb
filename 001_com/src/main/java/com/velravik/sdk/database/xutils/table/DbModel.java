package com.velravik.sdk.database.xutils.table;

import java.util.HashMap;

/**
 * One result row, keyed by column name.
 */
public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    public int getInt(String columnName) {
        return Integer.parseInt(dataMap.get(columnName));
    }

    public long getLong(String columnName) {
        return Long.parseLong(dataMap.get(columnName));
    }

    public boolean isEmpty(String columnName) {
        return dataMap.get(columnName) == null;
    }
}
