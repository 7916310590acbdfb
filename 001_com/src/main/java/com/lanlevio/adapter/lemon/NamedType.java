/*
 * Pairs a Class with an optional label and serves as a key whose identity is the class alone: two
 * instances for the same class are equal and share a hash even when their names differ.
 */
package com.lanlevio.adapter.lemon;

public final class NamedType {
    public final Class<?> type;

    public String name;

    // hash code is precalculated in the constructor
    public final int hash;

    public NamedType(Class<?> c) {
        this(c, null);
    }

    public NamedType(Class<?> c, String name) {
        type = c;
        // Hashing the class name agrees with equals, since equal instances hold the same Class and
        // therefore the same name.
        hash = c.getName().hashCode();
        setName(name);
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return name != null;
    }

    public void setName(String n) {
        // An empty string is stored as null, so hasName is false for both "" and null.
        if (n == null || n.length() == 0) {
            n = null;
        }
        name = n;
    }

    public Class<?> getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != NamedType.class) return false;
        // name is not part of equality
        return ((NamedType) o).type == this.type;
    }

    @Override
    public String toString() {
        return "[NamedType, class " + type.getName()
                + ", name: " + (name == null ? "null" : ("'" + name + "'")) + "]";
    }
}
