package com.velravik.sdk.cloud.download;

/**
 * An inclusive byte range of a file being downloaded.
 */
public class Range {

    private final long begin;
    private final long end;

    public Range(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "bytes=" + begin + "-" + end;
    }
}
