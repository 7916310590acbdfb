/*
 * Orders PairProgram values by ishd in descending order, so higher values sort first.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.ProgramData;

import java.util.Comparator;

public class HdDescComparator implements Comparator {
    /**
     * For example, ishd 1 against 0 returns -1, which places the first argument earlier; equal
     * values return 0.
     */
    public int compareByHd(ProgramData.PairProgram pairProgram_a, ProgramData.PairProgram pairProgram_b) {

        if (pairProgram_a.ishd > pairProgram_b.ishd) {
            return -1;
        } else if (pairProgram_a.ishd == pairProgram_b.ishd) {
            return 0;
        }
        return 1;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {

        // This is a raw Comparator, so any argument that is not a PairProgram fails here with a
        // ClassCastException.
        ProgramData.PairProgram pairProgram_a = (ProgramData.PairProgram) paramObject1;
        ProgramData.PairProgram pairProgram_b = (ProgramData.PairProgram) paramObject2;

        return compareByHd(pairProgram_a,pairProgram_b);
    }
}
