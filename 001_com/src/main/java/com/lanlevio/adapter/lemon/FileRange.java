package com.lanlevio.adapter.lemon;

/**
 * An inclusive byte range [start, end] of a file being downloaded.
 */
public class FileRange {

    private long start;
    private long end;

    public FileRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "bytes=" + start + "-" + end;
    }
}
