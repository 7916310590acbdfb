/*
 * Maps a field value of type T to a stored value, reads T back from a cursor column or from a
 * string, and reports the storage type.
 */
package com.velravik.sdk.database.xutils.converter;

import android.database.Cursor;

import com.velravik.sdk.database.xutils.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /** 字段值转换成存储值 */
    Object fieldValue2ColumnValue(T fieldValue);

    /** 将数据库字符串转换成实体类字段值 */
    T getFieldValue(final Cursor cursor, int index);

    T getFieldValue(final String fieldStringValue);

    /** 数据库存储的类型 */
    ColumnDbType getColumnDbType();
}
