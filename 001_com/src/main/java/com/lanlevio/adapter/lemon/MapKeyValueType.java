/*
 * Describes a class with two type parameters, a key at index 0 named K and a value at index 1
 * named V, and extends si8. No method here modifies an instance. Every method that takes a class
 * or object returns a new MapKeyValueType that keeps the other fields. refineKeyType,
 * specializeKeyType, M and K instead return this when the class already matches. The hash passed
 * to the base constructor is the XOR of the key and value hashes.
 */
package com.lanlevio.adapter.lemon;

import java.util.Map;

public class MapKeyValueType extends si8 {
    public final oa4 keyType;
    public final oa4 valueType;

    public MapKeyValueType(Class<?> cls, oa4 keyType, oa4 valueType, Object obj, Object obj2) {
        // keyType and valueType must be non-null, since hashCode is called on both before the
        // fields are set.
        super(cls, keyType.hashCode() ^ valueType.hashCode(), obj, obj2);
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public static MapKeyValueType create(Class<?> cls, oa4 keyType, oa4 valueType) {
        return new MapKeyValueType(cls, keyType, valueType, null, null);
    }

    /**
     * Index 0 gives keyType, 1 gives valueType and any other index gives null, which matches b()
     * returning 2.
     */
    @Override
    public oa4 a(int i) {
        if (i == 0) {
            return this.keyType;
        }
        if (i != 1) {
            return null;
        }
        return this.valueType;
    }

    @Override
    public boolean o() {
        return true;
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public String c(int i) {
        if (i == 0) {
            return "K";
        }
        if (i != 1) {
            return null;
        }
        return "V";
    }

    @Override
    public oa4 g() {
        return this.keyType;
    }

    @Override
    public oa4 f() {
        return this.valueType;
    }

    @Override
    public boolean s() {
        return true;
    }

    /**
     * True for Map or any class implementing it, such as HashMap; false for any class outside that
     * hierarchy.
     */
    public boolean isMapType() {
        return Map.class.isAssignableFrom(this.T);
    }

    @Override
    public StringBuilder F(StringBuilder sb) {
        si8.R(this.T, sb, false);
        sb.append('<');
        this.keyType.F(sb);
        this.valueType.F(sb);
        sb.append(">;");
        return sb;
    }

    @Override
    public String S() {
        // Example: for a HashMap class this yields java.util.HashMap<k,v>, where k and v come from
        // each type's v().
        StringBuilder sb = new StringBuilder();
        sb.append(this.T.getName());
        if (this.keyType != null) {
            sb.append('<');
            sb.append(this.keyType.v());
            sb.append(',');
            sb.append(this.valueType.v());
            sb.append('>');
        }
        return sb.toString();
    }

    /**
     * Returns this when cls is already keyType.h(); otherwise returns a copy with keyType.J(cls)
     * and every other field kept. specializeKeyType does the same using L.
     */
    public oa4 refineKeyType(Class<?> cls) {
        if (cls == this.keyType.h()) {
            return this;
        }
        return new MapKeyValueType(this.T, this.keyType.J(cls), this.valueType, this.V, this.W);
    }

    public oa4 specializeKeyType(Class<?> cls) {
        if (cls == this.keyType.h()) {
            return this;
        }
        return new MapKeyValueType(this.T, this.keyType.L(cls), this.valueType, this.V, this.W);
    }

    @Override
    public String toString() {
        return "[map-like type; class " + this.T.getName() + ", " + this.keyType + " -> " + this.valueType + "]";
    }

    @Override
    public oa4 x(Class<?> cls) {
        return new MapKeyValueType(cls, this.keyType, this.valueType, this.V, this.W);
    }

    @Override
    public StringBuilder D(StringBuilder sb) {
        return si8.R(this.T, sb, true);
    }

    /**
     * These are the value-side twins: M uses valueType.L like specializeKeyType, and K uses
     * valueType.J like refineKeyType.
     */
    @Override
    public oa4 M(Class<?> cls) {
        if (cls == this.valueType.h()) {
            return this;
        }
        return new MapKeyValueType(this.T, this.keyType, this.valueType.L(cls), this.V, this.W);
    }

    @Override
    public oa4 K(Class<?> cls) {
        if (cls == this.valueType.h()) {
            return this;
        }
        return new MapKeyValueType(this.T, this.keyType, this.valueType.J(cls), this.V, this.W);
    }

    /**
     * N and O apply P and Q to valueType, and withKeyHandler and withKeyContext do the same to
     * keyType. P and Q change only this instance's own trailing constructor arguments: P the
     * second, Q the first.
     */
    @Override
    public MapKeyValueType N(Object obj) {
        return new MapKeyValueType(this.T, this.keyType, this.valueType.P(obj), this.V, this.W);
    }

    @Override
    public MapKeyValueType O(Object obj) {
        return new MapKeyValueType(this.T, this.keyType, this.valueType.Q(obj), this.V, this.W);
    }

    @Override
    public MapKeyValueType P(Object obj) {
        return new MapKeyValueType(this.T, this.keyType, this.valueType, this.V, obj);
    }

    @Override
    public MapKeyValueType Q(Object obj) {
        return new MapKeyValueType(this.T, this.keyType, this.valueType, obj, this.W);
    }

    public MapKeyValueType withKeyHandler(Object obj) {
        return new MapKeyValueType(this.T, this.keyType.P(obj), this.valueType, this.V, this.W);
    }

    public MapKeyValueType withKeyContext(Object obj) {
        return new MapKeyValueType(this.T, this.keyType.Q(obj), this.valueType, this.V, this.W);
    }

    /**
     * Compares the class by identity and the key and value with equals. V and W are ignored, so
     * copies that differ only in those compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        MapKeyValueType mapKeyValueType = (MapKeyValueType) obj;
        return this.T == mapKeyValueType.T && this.keyType.equals(mapKeyValueType.keyType) && this.valueType.equals(mapKeyValueType.valueType);
    }
}
