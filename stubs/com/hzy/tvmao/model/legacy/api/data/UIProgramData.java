/* Stand-in for the Kookong/Tvmao SDK's UIProgramData (vendor jar, not served on Maven Central):
 * programmes grouped by category, and within a category by programme key. */
package com.hzy.tvmao.model.legacy.api.data;

import com.kookong.app.data.ProgramData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UIProgramData {
    public final long nowTime;
    private final List<CatItemData> catItemDatas = new ArrayList<>();

    public UIProgramData(long nowTime) {
        this.nowTime = nowTime;
    }

    public List<CatItemData> getCatItemDatas() {
        return catItemDatas;
    }

    public static class CatItemData {
        public final String name;
        private final List<ProgramData.PairProgram> singleDataList = new ArrayList<>();
        private final Map<String, ProgramItem> items = new LinkedHashMap<>();
        private final List<ProgramItem> programItemLists = new ArrayList<>();

        public CatItemData(String name) {
            this.name = name;
        }

        public List<ProgramData.PairProgram> getSingleDataList() {
            return singleDataList;
        }

        /** Adds the programme to the item with that key, creating the item on first use. */
        public void addProgramItem(String key, ProgramData.PairProgram program) {
            ProgramItem item = items.get(key);
            if (item == null) {
                item = new ProgramItem(key);
                items.put(key, item);
                programItemLists.add(item);
            }
            item.programs.add(program);
        }

        public List<ProgramItem> getProgramItemLists() {
            return programItemLists;
        }
    }

    public static class ProgramItem {
        public final String key;
        public final List<ProgramData.PairProgram> programs = new ArrayList<>();

        public ProgramItem(String key) {
            this.key = key;
        }
    }
}
