package com.lanlevio.adapter.lemon;

/**
 * Resolves a Java class by its package name and short name.
 */
public abstract class ClassResolver {
    /**
     * Resolves a class.
     */
    public abstract @ReturnValue Class<?> resolveClass(@ParamName String packageName, @ParamName String shortName) throws Exception;
}
