/*
 * Prunes a span list in longest-first order: each span not yet marked adds whatever findOverlaps
 * returns for it to a removal set, then marked spans are dropped and the rest re-sorted by
 * position. The input list itself is sorted and changed.
 */
package com.lanlevio.adapter.lemon;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ahocorasick.interval.IntervalNode;

public class OverlapRemover {
	public IntervalNode intervalTree = null;
	
	public OverlapRemover(List<Span> queries) {
		intervalTree = new IntervalNode(queries);
	}
	
	public List<Span> removeOverlapping(List<Span> spans) {
		Collections.sort(spans, new LongestFirstComparator());
		
		// TreeSet needs Span to be Comparable; contains here uses compareTo rather than equals.
		Set<Span> removeSpans = new TreeSet<Span>();
		for(Span span: spans) {
			if (removeSpans.contains(span)) {
				continue;
			} else {
				List<Span> overlaps = findOverlaps(span);
				removeSpans.addAll(overlaps);
			}
		}
		
		for(Span removeSpan: removeSpans) {
			spans.remove(removeSpan);
		}
		
		Collections.sort(spans, new PositionComparator());
		return spans;
	}
	
	public List<Span> findOverlaps(Span input) {
		return intervalTree.g(input);
	}
}
