/*
 * Saves a list of DeliveryTask records to a file as a JSON array and reads them back. Both methods
 * lock the class, so within one process a read never overlaps a write. A write goes to a sibling
 * .tmp file first, which is then renamed over the target.
 */
package com.lanlevio.adapter.lemon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投递记录缓存器
 * <p>
 * 用于将 {@link DeliveryTask} 队列化保存。
 */
public abstract class CachedRecordStore {

    /**
     * 从缓存文件当中读入投递记录
     * <p>
     * 必须是通过 {@link #writeRecords(File, ArrayList)} 写出的文件才能正确解码。
     */
    public static synchronized ArrayList readRecords(File file) {
        ArrayList<DeliveryTask> list = new ArrayList<>();
        // A null or missing file gives an empty list rather than an error.
        if (file == null || !file.exists()) {
            return list;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int count;
            while ((count = fis.read(buffer)) > 0) {
                bais.write(buffer, 0, count);
            }
            // Decodes with the platform default charset, which matches getBytes in writeRecords. A
            // parse error lands in the catch and returns whatever was collected so far, which here
            // is nothing.
            JSONArray array = new JSONArray(new String(bais.toByteArray()));
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped. Missing keys fall back to the opt
                // defaults: an empty string for text and 0 for deadline and retry.
                JSONObject each = array.optJSONObject(i);
                if (each != null) {
                    list.add(new DeliveryTask(
                            each.optString("key"),
                            each.optString("reqId"),
                            each.optString("event"),
                            each.optString("url"),
                            each.optLong("deadline"),
                            each.optInt("retry")
                    ));
                }
            }
        } catch (Exception ignore) {
        }
        return list;
    }

    /**
     * 将投递记录保存到缓存文件中
     * <p>
     * 可以通过 {@link #readRecords(File)} 读入并解码。
     */
    public static synchronized void writeRecords(File file, ArrayList<DeliveryTask> list) {
        JSONArray array = new JSONArray();
        for (DeliveryTask task : list) {
            JSONObject record = new JSONObject();
            // A failed put is swallowed, and the record is still added with whatever fields were
            // set before the failure.
            try {
                record.put("key", task.key);
                record.put("reqId", task.reqId);
                record.put("event", task.event);
                record.put("url", task.url);
                record.put("deadline", task.deadline);
                record.put("retry", task.retry);
            } catch (Exception ignore) {
            }
            array.put(record);
        }
        byte[] bytes = array.toString().getBytes();
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            fos.write(bytes);
            fos.flush();
        } catch (Exception ignore) {
            // If the temporary file cannot be written, the original file is left untouched.
            return;
        }
        // 先写临时文件再重命名覆盖，避免原始文件写到一半
        if (!tmp.renameTo(file)) {
            // 重命名失败时直接覆盖写入原文件
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
                fos.flush();
                // 防止残留数据
                tmp.delete();
            } catch (Exception ignore) {}
        }
    }
}
