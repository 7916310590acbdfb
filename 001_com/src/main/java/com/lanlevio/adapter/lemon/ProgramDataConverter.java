/*
 * Turns a ProgramData schedule into UIProgramData for display. toUiProgramData sorts each program
 * into ten category buckets by the codes in its flcate. It adds up to seven of the buckets in the
 * order from loadCategoryOrder and three more at the end. fillProgramItems then sorts each list
 * with sortPrograms and groups it into program items ordered by sortProgramItems. Both orders
 * depend on AppSettings values read on each call: the stored category order and the HD preference.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.kookong.app.data.ProgramData;

import java.util.Collections;
import java.util.List;

/**
 * Builds UIProgramData from ProgramData, grouping programs into category lists
 * by the comma-separated category codes in PairProgram.flcate.
 */
public final class ProgramDataConverter {

    /**
     * AppSettings key for the category order, read as a string array by loadCategoryOrder.
     */
    public static String CATEGORY_PREFERENCE_KEY = "CATAGORYPREFERENCE";
    /**
     * Fallback order used when the stored array's first entry is empty; its seven names are the
     * only ones the ordering loop in toUiProgramData recognizes.
     */
    public static String[] DEFAULT_CATEGORIES
            = new String[]{"综艺", "新闻", "财经", "生活", "科教", "少儿", "其他"};
    public static short CATEGORY_CODES_1[] = new short[]{15, 24};
    public static short CATEGORY_CODES_2[] = new short[]{22};
    public static short CATEGORY_CODES_3[] = new short[]{15, 27};
    public static short CATEGORY_CODES_4[] = new short[]{18};
    public static short CATEGORY_CODES_5[] = new short[]{8};
    public static short CATEGORY_CODES_6[] = new short[]{9};
    public static short CATEGORY_CODES_7[] = new short[]{2};
    public static short CATEGORY_CODES_8[] = new short[]{17};
    public static short CATEGORY_CODES_9[] = new short[]{4};
    public static short CATEGORY_CODES_10[] = new short[]{5, 13};
    public static short CATEGORY_CODES_11[] = new short[]{6, 7, 8, 15};
    public static short CATEGORY_CODES_12[] = new short[]{1};
    public static short CATEGORY_CODES_13[] = new short[]{3, 16, 19};

    /**
     * Returns null when programData or its pgs list is null; an empty pgs still yields the
     * category entries, each with no programs.
     */
    public static UIProgramData toUiProgramData(ProgramData programData) {

        if (programData == null || programData.pgs == null) {
            return null;
        }

        UIProgramData uiData = new UIProgramData(programData.nowTime);

        // Ten buckets are built on every call; cat10 also collects programs whose flcate is
        // missing.
        UIProgramData.CatItemData cat1 = new UIProgramData.CatItemData("综艺");
        UIProgramData.CatItemData cat2 = new UIProgramData.CatItemData("电视剧");
        UIProgramData.CatItemData cat3 = new UIProgramData.CatItemData("体育");
        UIProgramData.CatItemData cat4 = new UIProgramData.CatItemData("电影");
        UIProgramData.CatItemData cat5 = new UIProgramData.CatItemData("少儿");
        UIProgramData.CatItemData cat6 = new UIProgramData.CatItemData("新闻");
        UIProgramData.CatItemData cat7 = new UIProgramData.CatItemData("科教");
        UIProgramData.CatItemData cat8 = new UIProgramData.CatItemData("财经");
        UIProgramData.CatItemData cat9 = new UIProgramData.CatItemData("生活");
        UIProgramData.CatItemData cat10 = new UIProgramData.CatItemData("其他");

        List<ProgramData.PairProgram> pgs = programData.pgs;
        for (int i = 0; i < pgs.size(); i++) {
            ProgramData.PairProgram pp = pgs.get(i);
            String flcate = pp.flcate;

            // The literal text "null" is treated the same as a missing or empty value.
            if (flcate == null || flcate.equals("") || flcate.equals("null")) {
                cat10.getSingleDataList().add(pp);
            } else {
                // Each comma-separated code is matched on its own, so a program can land in
                // several buckets: flcate "2,9" puts it in cat1 and cat6. Codes map 1 to cat2, 2
                // to cat1, 3 to cat3, 4 to cat4, 5 to cat5, 6 to cat9, 7 to cat8, 8 to cat7, 9 to
                // cat6 and 10 to cat10. Any other code, or one with a space such as " 9", adds
                // nothing, and a repeated code adds the program twice.
                String[] cags = flcate.split(",");
                for (int k = 0; k < cags.length; k++) {
                    if (cags[k].equals(String.valueOf(8))) {
                        cat7.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(3))) {
                        cat3.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(7))) {
                        cat8.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(6))) {
                        cat9.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(9))) {
                        cat6.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(1))) {
                        cat2.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(5))) {
                        cat5.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(2))) {
                        cat1.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(4))) {
                        cat4.getSingleDataList().add(pp);
                    }
                    if (cags[k].equals(String.valueOf(10))) {
                        cat10.getSingleDataList().add(pp);
                    }
                }
            }
        }

        // Only names matching one of the seven DEFAULT_CATEGORIES strings add a bucket. Unknown
        // names are skipped, a name listed twice adds its bucket twice, and a name left out of the
        // array leaves that bucket out.
        String[] categoryOrders = loadCategoryOrder();
        for (int k = 0; k < categoryOrders.length; k++) {
            if ("综艺".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat1);
            } else if ("新闻".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat6);
            } else if ("财经".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat8);
            } else if ("生活".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat9);
            } else if ("科教".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat7);
            } else if ("少儿".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat5);
            } else if ("其他".equals(categoryOrders[k])) {
                uiData.getCatItemDatas().add(cat10);
            }
        }
        // cat2, cat4 and cat3 are always appended last, in this order, whatever the stored
        // preference holds.
        uiData.getCatItemDatas().add(cat2);
        uiData.getCatItemDatas().add(cat4);
        uiData.getCatItemDatas().add(cat3);

        // Grouping runs only after every bucket is attached, since fillProgramItems walks
        // getCatItemDatas.
        fillProgramItems(uiData);

        return uiData;
    }

    /**
     * Sorts each category's programs and groups them into ProgramItem entries
     * keyed by resId and episode.
     */
    public static void fillProgramItems(final UIProgramData data) {
        // A null category list leaves data untouched.
        List<UIProgramData.CatItemData> catItemDatas = data.getCatItemDatas();
        if (catItemDatas != null) {
            for (UIProgramData.CatItemData catItemData : catItemDatas) {
                List<ProgramData.PairProgram> singleDataList = catItemData.getSingleDataList();
                // Sorting before grouping hands programs to addProgramItem in sorted order;
                // sortPrograms accepts a null list.
                sortPrograms(singleDataList);
                if (singleDataList != null) {
                    for (ProgramData.PairProgram pairProgram : singleDataList) {
                        // Entries without a resId are skipped and never appear in any program
                        // item.
                        if (pairProgram == null || pairProgram.resId == null) {
                            continue;
                        }
                        // Plain string concatenation: resId "A" with an epi that prints as 3 gives
                        // key "A3", so programs sharing resId and episode fall into one item; sn
                        // is used only when this key is empty.
                        String key = pairProgram.resId + pairProgram.epi;
                        if (!TextUtils.isEmpty(key)) {
                            catItemData.addProgramItem(key, pairProgram);
                        } else {
                            catItemData.addProgramItem(pairProgram.sn, pairProgram);
                        }
                    }
                    // Items are sorted once all programs of the category have been added.
                    sortProgramItems(catItemData.getProgramItemLists());
                }
            }
        }
    }

    /**
     * Sorts the list in place; null or empty lists are left as they are.
     */
    public static void sortPrograms(List<ProgramData.PairProgram> programs) {
        // LINEUPSETTING_PREFER_HD defaults to true, which selects HdDescComparator; when it is
        // stored as false, PairProgramHdComparator is used instead.
        if (AppSettings.getInstance().getBoolean(PreferenceKeys.LINEUPSETTING_PREFER_HD, Boolean.TRUE)) {
            if (programs != null && programs.size() > 0) {
                Collections.sort(programs, new HdDescComparator());
            }
        } else {
            if (programs != null && programs.size() > 0) {
                Collections.sort(programs, new PairProgramHdComparator());
            }
        }
    }

    /**
     * Returns either the stored array itself or the shared DEFAULT_CATEGORIES array, so changing
     * the returned array in the default case changes the defaults for later calls.
     */
    public static String[] loadCategoryOrder() {
        String[] categoryOrders = AppSettings.getInstance().getStringArray(CATEGORY_PREFERENCE_KEY);
        // Only the first entry decides: a null or empty first entry falls back to the defaults,
        // even if later entries are set.
        if (TextUtils.isEmpty(categoryOrders[0])) {
            categoryOrders = DEFAULT_CATEGORIES;
        }
        return categoryOrders;
    }

    /**
     * Orders items in place with ProgramItemComparator; null or empty lists are skipped.
     */
    public static void sortProgramItems(List<UIProgramData.ProgramItem> programItems) {
        if (programItems != null && programItems.size() > 0) {
            Collections.sort(programItems, new ProgramItemComparator());
        }
    }
}
