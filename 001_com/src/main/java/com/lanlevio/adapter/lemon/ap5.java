/*
 * Abstract base holding a name and a hash fixed at construction. Subclasses supply the three
 * matching tests. Equality is identity, while hashCode returns the stored hash.
 */
package com.lanlevio.adapter.lemon;

public abstract class ap5 {
    public final int hash;
    public final String name;

    public abstract boolean matchesAny(int[] chars, int count);

    public abstract boolean matchesChar(int ch);

    public abstract boolean matchesRange(int start, int end);

    public ap5(String name, int hash) {
        this.name = name;
        this.hash = hash;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with the same name and hash are still unequal.
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
