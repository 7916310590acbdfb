package com.lanlevio.adapter.lemon;

import java.util.List;

/**
 * Registers ObjectProvider items and returns instances by requested class.
 */
public interface DirectorApi {
    void addItem(ObjectProvider item);
    AppDependencies getConfig();
    <T> T getInstance(Class<T> cls);
    <T> T createInstance(Class<T> cls, Object... objArr);
    List<ObjectProvider> getItems();
}
