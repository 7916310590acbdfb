/*
 * Holds the merge strategies in order, primary before secondary, in a list from Arrays.asList that
 * rejects adding or removing entries.
 */
package cj.mobile.jt.core.modle.merger;

import java.util.Arrays;
import java.util.List;

/**
 * 合并策略集合
 */
public final class MergeStrategies {
    public final List<MergeStrategy> strategies = Arrays.asList(
            new PrimaryMergeStrategy(),
            new SecondaryMergeStrategy()

    );


}
