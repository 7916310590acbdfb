/*
 * Declares an abstract converter into T that can be specialized per class or given a default
 * input. Its keyFor method produces CacheKey values for caching conversions. CacheKey combines two
 * class objects and a value, and precomputes a hash that agrees with its equals.
 */
package com.lanlevio.adapter.lemon;

/**
 * Coercer 类提供了一个统一的类型转换服务。
 * 一个 {@code Coercer<T>} 对象负责将任意实例转换为 T 的一个实例。
 *
 * @param <T> 这个 {@code Coercer} 可以转换到的类型
 */
public abstract class Coercer<T> {

    public abstract boolean canCoerceFrom(Coercer<?> other);

    /**
     * 返回针对给定类的转换器。
     *
     * @param cls 要转换的类
     */
    public abstract Coercer<T> forClass(Class<?> cls);

    /**
     * 将一个对象转换为 T。
     *
     * @param o 要转换的对象
     */
    public abstract T coerce(Object o);

    /**
     * 返回以给定输入为默认值的转换器。
     *
     * @param defaultInput 默认输入
     */
    public abstract Coercer<T> withDefault(Object defaultInput);

    /**
     * 为给定输入对象生成缓存键。
     *
     * @param input 要用作键的输入对象
     */
    public abstract CacheKey keyFor(Object input);

    /**
     * 此转换器的目标类型。
     */
    public abstract Class<?> getTargetType();

    public static final class CacheKey {

        public final Class<?> primaryType;

        public final Class<?> secondaryType;

        public final Object value;

        public final int hash;

        public CacheKey(Class<?> primaryType, Class<?> secondaryType, Object value) {
            this.primaryType = primaryType;
            this.secondaryType = secondaryType;
            this.value = value;
            // Because + binds tighter than ^, the hash is (valueHash + primaryNameHash) ^
            // secondaryNameHash. A null secondaryType adds 0, while a null value or primaryType
            // throws NullPointerException here.
            this.hash = value.hashCode() + primaryType.getName().hashCode() ^ (secondaryType == null ?
                    0
                    :
                    secondaryType.getName().hashCode());
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }

            // An exact class match is required, so subclass instances never compare equal.
            if (other == null || other.getClass() != CacheKey.class) {
                return false;
            }

            CacheKey otherKey = (CacheKey) other;
            boolean isEqual = true;
            // value is compared with equals and the two types by identity. Equal keys therefore
            // share class names and hashes, which keeps hashCode consistent with equals.
            if (!otherKey.value.equals(value)) {
                isEqual = false;
            }
            if (otherKey.primaryType != primaryType) {
                isEqual = false;
            }
            if (otherKey.secondaryType != secondaryType) {
                isEqual = false;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

}
