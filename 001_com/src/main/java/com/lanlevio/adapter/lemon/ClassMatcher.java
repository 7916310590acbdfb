/*
 * Picks a class test sized to the candidate list: of returns the shared never-matching instance
 * for a null or empty array, a single-type matcher for one entry and an array scan for more. Every
 * match accepts the listed type itself or any subclass or implementer of it.
 */
package com.lanlevio.adapter.lemon;

/**
 * Class 匹配器：根据数组长度选择策略（空 / 单元素 / 多元素）。
 */
public abstract class ClassMatcher {

    /**
     * 根据类型数组创建匹配器
     *
     * @param types 候选类型数组
     * @return 匹配器实例
     */
    public static ClassMatcher of(Class<?>[] types) {
        if (types == null) {
            return NoneMatcher.instance;
        }
        int len = types.length;
        if (len == 0) {
            return NoneMatcher.instance;
        }
        if (len != 1) {
            return new ArrayMatcher(types);
        }
        return new SingleClassMatcher(types[0]);
    }

    /**
     * 判断给定类是否匹配
     *
     * @param clazz 待检测的类
     * @return true 如果匹配
     */
    public abstract boolean matches(Class<?> clazz);

    /** 始终不匹配 */
    public static final class NoneMatcher extends ClassMatcher {
        public static final NoneMatcher instance = new NoneMatcher();

        @Override
        public boolean matches(Class<?> clazz) {
            return false;
        }
    }

    /** 单类型匹配（支持子类） */
    public static final class SingleClassMatcher extends ClassMatcher {
        public final Class<?> type;

        public SingleClassMatcher(Class<?> type) {
            this.type = type;
        }

        @Override
        public boolean matches(Class<?> clazz) {
            // Example: with type Number, Integer.class matches through isAssignableFrom, but
            // Object.class does not, because it is a supertype of Number.
            Class<?> expected = type;
            return clazz == expected || expected.isAssignableFrom(clazz);
        }
    }

    /** 多类型数组匹配 */
    public static final class ArrayMatcher extends ClassMatcher {
        public final Class<?>[] types;

        public ArrayMatcher(Class<?>[] types) {
            // The caller's array is stored as passed, so later changes to it change what matches.
            this.types = types;
        }

        @Override
        public boolean matches(Class<?> clazz) {
            int n = types.length;
            // Scans in order and stops at the first entry that equals clazz or is a supertype of
            // it.
            for (int i = 0; i < n; i++) {
                Class<?> t = types[i];
                if (clazz == t || t.isAssignableFrom(clazz)) {
                    return true;
                }
            }
            return false;
        }
    }
}
