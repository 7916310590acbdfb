package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a copy of the last local record list loaded for the timeline.
 */
public final class RecordCache {
    public static final RecordCache INSTANCE = new RecordCache();

    public final ArrayList<CalreRioInfo> records = new ArrayList<>();

    public void cache(List<CalreRioInfo> list) {
        records.clear();
        records.addAll(list);
    }
}
