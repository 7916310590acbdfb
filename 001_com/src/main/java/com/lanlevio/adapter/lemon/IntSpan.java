/*
 * Closed integer interval with both ends inclusive, ordered by start and then by end, and equal to
 * any Span with the same bounds.
 */
package com.lanlevio.adapter.lemon;

public class IntSpan implements Span {
    public int start;
    public int end;

    public IntSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(int locale) {
        // Both bounds count, so the span 3..5 contains 3 and 5.
        return this.start <= locale && locale <= this.end;
    }

    public boolean overlaps(IntSpan range) {
        // True when the spans share at least one point; 1..3 and 3..6 overlap at 3.
        return this.start <= range.getEnd() && this.end >= range.getStart();
    }

    @Override
    public int getEnd() {
        return this.end;
    }

    @Override
    public int getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        // Example: 105..230 hashes to 5 + 30 = 35; spans with equal bounds always hash equally.
        return this.start % 100 + this.end % 100;
    }

    @Override
    public int size() {
        // Counts both ends, so 3..5 has size 3.
        return this.end - this.start + 1;
    }

    @Override
    public int compareTo(Object other) {
        if (!(other instanceof Span)) {
            // Any object that is not a Span sorts after this span.
            return -1;
        }
        Span span = (Span) other;
        // Example: 2..9 against 2..5 ties on start, so 9 - 5 = 4 decides and 2..9 sorts after.
        int result = this.start - span.getStart();
        return result == 0 ? this.end - span.getEnd() : result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Span)) {
            return false;
        }
        Span span = (Span) other;
        return this.start == span.getStart() && this.end == span.getEnd();
    }

    @Override
    public String toString() {
        return "" + this.start + ":" + this.end;
    }
}
