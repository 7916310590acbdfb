/*
 * Lets a strategy report whether it accepts an AdNode, and merge such a node into an AdContext.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.AdContext;
import cj.mobile.jt.core.modle.AdNode;

/**
 * 合并策略接口
 */
public interface MergeStrategy {
    boolean accepts(AdNode kit);
    void mergeInto(AdContext context, AdNode kit);
}
