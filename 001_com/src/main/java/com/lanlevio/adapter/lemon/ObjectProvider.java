/*
 * Returns the config of a registered DirectorApi. getObject throws IllegalStateException until
 * register has been given a non-null registry.
 */
package com.lanlevio.adapter.lemon;

/**
 * 对象提供者
 * <br/>
 */
public abstract class ObjectProvider extends com.garviza.app.arch.di.ObjectProvider {
    public DirectorApi registry;

    public AppDependencies getObject(){

        DirectorApi registry = this.registry;
        if (registry == null) {
            throw new IllegalStateException("this ObjectProvider is not registered.");
        }
        return registry.getConfig();
    }

    public void register(DirectorApi registry) {
        this.registry = registry;
    }

}
