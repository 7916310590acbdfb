/*
 * Mutable holder for one item's counters, names and flags, read and written through plain getters
 * and setters. Setting flags also recomputes category, so category matches flags only when flags
 * are written through setFlags. finished only moves from false to true, through markFinished.
 */
package com.lanlevio.adapter.lemon;

public class ItemState extends BaseState {
    /**
     * Writing this field directly skips the category update that setFlags performs.
     */
    public int flags;
    public int category;
    public int level;
    public int offset;
    public int status;
    public int count;
    public String name;
    public String title;
    public String label;
    public boolean finished = false;
    public boolean enabled;

    public int getLevel() {
        return this.level;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getStatus() {
        return this.status;
    }

    public int getCount() {
        return this.count;
    }

    public int getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Pending means status equals zero, and an int field defaults to 0, so a new instance starts
     * out pending.
     */
    public boolean isPending() {
        return this.status == 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public void setOffset(int i) {
        this.offset = i;
    }

    public void setFlags(int i) {
        this.flags = i;
        // Must come after the assignment because computeCategory reads this.flags.
        this.category = computeCategory();
    }

    // flag 0x20 wins over 0x10: only 0x10 alone gives category 1
    public final int computeCategory() {
        // Example: flags 0x30 gives 0, 0x10 gives 1, and 0x00 gives 0.
        int i = this.flags;
        if ((i & 32) != 0) {
            return 0;
        }
        return (i & 16) != 0 ? 1 : 0;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void markFinished() {
        this.finished = true;
    }
}
