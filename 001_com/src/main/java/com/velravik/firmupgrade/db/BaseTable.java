/*
 * Contract pairing a table-creation SQL string with a Context-based insert that returns a long.
 */
package com.velravik.firmupgrade.db;

import android.content.Context;

public interface BaseTable {
    /**
     * 返回建表的SQL语句
     */
    String getSQLCreateTable();

    /**
     * 插入数据库
     */
    long save(Context context);
}
