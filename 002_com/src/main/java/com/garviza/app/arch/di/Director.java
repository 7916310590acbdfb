package com.garviza.app.arch.di;

import java.util.List;

/**
 * {@link Director} is responsible for resolving dependencies that are inject-able into the particular component.
 *
 *
 */
public interface Director {

    /**
     * @param clazz     interested interface bearer
     * @param <T>       type of interface bearer
     * @return          instance of requested interface implementation
     */
    <T> T getInstance(Class<T> clazz);

    /**
     * @param clazz     interested interface bearer
     * @param params    parameters for constructor of {@link T} interest interface
     * @param <T>       type of interface bearer
     * @return          instance of requested interface implementation
     */
    <T> T getInstanceWithParams(Class<T> clazz, Object... params);

    /**
     * @return all available application components (e.g. logger)
     */
    AppComponents getAppComponents();

    /**
     * @return registered {@link ObjectProvider}s
     */
    List<ObjectProvider> getProviders();

    /**
     * Register given XXXFactory in the {@link Director} that resolves dependencies required for particulars
     * components creating
     *
     * @param provider  interface requests host
     */
    void registerProvider(ObjectProvider provider);
}
