/*
 * Writes ints, longs, strings and lists of item ids in order into one JSONArray, and reads them
 * back in the same order by advancing index. Reads past maxIndex return 0 or null instead of
 * throwing, so the sequence of reads must match the sequence of writes.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 简单的JSONArray writer/reader
 */

public final class JsonArrayCursor {

    public JSONArray data;

    public int index = 0;

    public JsonArrayCursor() {
        data = new JSONArray();
    }

    public JsonArrayCursor(String string) throws JSONException {
        data = new JSONArray(string);
        index = 0;
        // maxIndex is set only by this constructor; a cursor made with the no-argument constructor
        // keeps it at 0, so every read on it returns a default.
        maxIndex = data.length();
    }

    public String toJsonString() {
        if (data != null) {
            return data.toString();
        }

        return "";
    }

    public void writeInt(int val) {
        data.put(val);
    }

    public void writeLong(long val) {
        data.put(val);
    }

    public void writeString(String value) {
        data.put(value);
    }

    /**
     * A list is stored as its size followed by each item's id, and a null list is stored as one
     * JSON null; for example, two items give 2, id1, id2.
     */
    public <T extends SerializableItem> void writeList(List<T> list) {
        if (list != null) {
            data.put(list.size());
            for (SerializableItem item : list) {
                data.put(item.getId());
            }
        } else {
            data.put(null);
        }
    }

    public int maxIndex;

    public int readInt() throws JSONException {
        if (index < maxIndex) {
            return data.getInt(index++);
        } else {
            return 0;
        }
    }

    public long readLong() throws JSONException {
        if (index < maxIndex) {
            return data.getLong(index++);
        } else {
            return 0;
        }
    }

    public String readString() throws JSONException {
        if (index < maxIndex) {
            return data.getString(index++);
        } else {
            return null;
        }
    }

    public <T extends SerializableItem> void readList(SerializableItem.ItemFactory<T> factory, List<T> list) throws JSONException {
        boolean isNull;
        if (index < maxIndex) {
            isNull = data.isNull(index);
        } else {
            isNull = true;
        }
        // A null slot, or running out of data, uses up one position and adds nothing to the list.
        if (isNull) {
            index++;
        } else {
            // 读到的数量可能为0
            int num = data.getInt(index++);
            for (int i = 0; i < num; ++i) {
                T item = null;
                if (index < maxIndex) {
                    String id = data.getString(index++);
                    // If the data ends early, the missing items are still added as null, so the
                    // list always gets num entries.
                    item = factory.convert(id);
                }
                list.add(item);
            }
        }
    }

}
