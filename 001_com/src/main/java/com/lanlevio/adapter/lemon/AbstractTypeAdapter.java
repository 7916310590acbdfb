package com.lanlevio.adapter.lemon;

public abstract class AbstractTypeAdapter<T> extends TypedHandlerBase<T> {

    /**
     * 构造方法
     *
     * @param cls The class of Object handled by this adapter
     */
    public AbstractTypeAdapter(Class<?> cls) {
        super(cls);
    }

    /**
     * Subclasses must supply both directions for the class given to the constructor.
     */
    public abstract DeserializerHandle getDeserializer();
    public abstract com.fasterxml.jackson.databind.a<Object> getSerializer();
}
