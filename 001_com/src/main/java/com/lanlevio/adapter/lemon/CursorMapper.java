/*
 * Maps database rows to objects by reflection. toValueMap copies a Cursor's columns into a
 * ValueMap. fromCursor and fromValueMap create a new instance of the target class and assign each
 * column or key whose name matches a field in ClassMetadata, or the id field's name. Every value
 * reaches the setter as a string, and any reflective failure is printed and yields null.
 */
package com.lanlevio.adapter.lemon;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 将 SQLite Cursor 按列映射回 POJO，或把 {@link ValueMap} 转为 POJO。
 */
public class CursorMapper {
    /**
     * 按 {@link ValueMap} 反射赋值；key 与 {@link ClassMetadata} 中的字段或 id 字段匹配。
     *
     * @param values ValueMap 形式的记录
     * @param target 目标 POJO 类
     * @return 填充后的 POJO，失败返回 null
     */
    public static <T> T fromValueMap(ValueMap values, Class<?> target) {
        if (values != null) {
            HashMap<String, Object> containerValues = values.asMap();
            try {
                // The target needs an accessible no-arg constructor; without one, newInstance
                // throws and the method returns null.
                T instance = (T) target.newInstance();
                for (Map.Entry<String, Object> entry : containerValues.entrySet()) {
                    String fieldKey = entry.getKey();
                    ClassMetadata metadata = ClassMetadata.of(target);
                    FieldBinding field = (FieldBinding) metadata.fields.get(fieldKey);
                    if (field != null) {
                        // Non-null values are converted with toString, so a number 5 is passed as
                        // "5"; a null value stays null.
                        field.set((Object) instance, entry.getValue() == null ? null : entry.getValue().toString());
                    } else if (metadata.getIdField().getName().equals(fieldKey)) {
                        metadata.getIdField().set((Object) instance, entry.getValue() == null ? null : entry.getValue().toString());
                    }
                }
                return instance;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 遍历 Cursor 的全部列名 → 值，生成 ValueMap：每个列作为一个 key，通过 getString 读取值。
     *
     * @param cursor 待序列化的 Cursor
     * @return 填充后的 ValueMap；Cursor 为空或无列时返回 null
     */
    public static ValueMap toValueMap(Cursor cursor) {
        if (cursor == null || cursor.getColumnCount() <= 0) {
            return null;
        }
        ValueMap containerValues = new ValueMap();
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            // Values come from whatever row the cursor is positioned on, so the caller moves it to
            // a row first.
            containerValues.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return containerValues;
    }

    /**
     * 按列名匹配目标类的字段元数据，通过列索引从 Cursor 取字符串值反射赋值。
     *
     * <p>没有对应字段的列会被跳过；反射失败时打印异常并返回 null。</p>
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> dest) {
        if (cursor != null) {
            try {
                ClassMetadata metadata = ClassMetadata.of(dest);
                int columnCount = cursor.getColumnCount();
                // With zero columns no instance is created, and the method falls through to return
                // null.
                if (columnCount > 0) {
                    T dest2 = dest.newInstance();
                    for (int i = 0; i < columnCount; i++) {
                        String fieldKey = cursor.getColumnName(i);
                        FieldBinding field = (FieldBinding) metadata.fields.get(fieldKey);
                        if (field != null) {
                            field.set((Object) dest2, cursor.getString(i));
                        } else if (metadata.getIdField().getName().equals(fieldKey)) {
                            metadata.getIdField().set((Object) dest2, cursor.getString(i));
                        }
                    }
                    return dest2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
