/*
 * Adapts this package's dependency interface to Director. Director's methods are supplied as
 * default implementations that forward to createInstance, getConfig, getItems and addItem, so an
 * implementor writes only those and getInstance.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public interface DirectorApi extends com.garviza.app.arch.di.Director {
    /** The older screens' names for createInstance, getConfig, getItems and addItem. */
    @Override
    default <T> T getInstanceWithParams(Class<T> clazz, Object... params) {
        return createInstance(clazz, params);
    }

    @Override
    default AppDependencies getAppComponents() {
        return getConfig();
    }

    @Override
    default List<com.garviza.app.arch.di.ObjectProvider> getProviders() {
        // The list is copied into a new ArrayList, so a caller that changes the returned list
        // leaves the list from getItems untouched.
        return new java.util.ArrayList<>(getItems());
    }

    @Override
    default void registerProvider(com.garviza.app.arch.di.ObjectProvider provider) {
        // Every provider gets this director, but only this package's ObjectProvider subtype is
        // stored through addItem.
        provider.setDirector(this);
        if (provider instanceof ObjectProvider) {
            addItem((ObjectProvider) provider);
        }
    }

    void addItem(ObjectProvider item);
    AppDependencies getConfig();
    <T> T getInstance(Class<T> cls);
    <T> T createInstance(Class<T> cls, Object... objArr);
    List<ObjectProvider> getItems();
}
