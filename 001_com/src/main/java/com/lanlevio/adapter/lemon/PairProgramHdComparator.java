/*
 * Orders ProgramData.PairProgram items by ishd through a raw Comparator: compare casts both
 * arguments and hands them to compareHdLevel.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.ProgramData;

import java.util.Comparator;

/**
 * 按 ishd 升序比较节目对。
 */
public class PairProgramHdComparator implements Comparator {

    public int compareHdLevel(ProgramData.PairProgram pairProgram1,
                       ProgramData.PairProgram pairProgram2) {

        // Returns 1, 0 or -1. For example, ishd 1 against 0 gives 1, so lower ishd values sort
        // first.
        if (pairProgram1.ishd > pairProgram2.ishd) {
            return 1;
        }
        if (pairProgram1.ishd == pairProgram2.ishd) {
            return 0;
        }
        return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any argument that is not a PairProgram throws ClassCastException here.
        ProgramData.PairProgram pairProgram1 = (ProgramData.PairProgram) o1;
        ProgramData.PairProgram pairProgram2 = (ProgramData.PairProgram) o2;

        return compareHdLevel(pairProgram1,pairProgram2);
    }
}
