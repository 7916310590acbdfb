/*
 * Lets callers of a JAXB accessor see the on-wire type while the bean holds the in-memory type.
 * Reads pass the delegate's value through the converter's toWire, and writes pass the incoming
 * value through fromWire before handing it to the delegate. The converter comes from the current
 * BindingContext when one exists; otherwise one instance is built once and kept for later calls
 * made without a context.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

/**
 * 委譲先アクセサの値を変換器で変換して読み書きするアクセサ。
 */
public final class ConvertingAccessor<BeanT, InMemValueT, OnWireValueT>
        extends com.sun.xml.bind.v2.runtime.reflect.a<BeanT, OnWireValueT> {

    /**
     * 変換前の値を読み書きする委譲先アクセサ。
     */
    public final com.sun.xml.bind.v2.runtime.reflect.a<BeanT, InMemValueT> delegateAccessor;

    /**
     * これは変換実装のクラス。
     */
    public final Class<? extends BindingObject<OnWireValueT, InMemValueT>> converterClass;

    /**
     * 初回取得時に生成され、キャッシュされる。
     */
    public BindingObject<OnWireValueT, InMemValueT> cachedConverter;

    /**
     * valueType goes to the superclass, and the other two arguments are stored as given; no
     * converter is built until the first read or write.
     */
    public ConvertingAccessor(Class<OnWireValueT> valueType,
                              com.sun.xml.bind.v2.runtime.reflect.a<BeanT, InMemValueT> delegateAccessor, Class<? extends BindingObject<OnWireValueT, InMemValueT>> converterClass) {
        super(valueType);
        this.delegateAccessor = delegateAccessor;
        this.converterClass = converterClass;
    }

    @Override
    public OnWireValueT g(BeanT o) throws AccessorException {
        // The delegate is read outside the try, so its AccessorException reaches the caller
        // unwrapped, while any exception from toWire is wrapped.
        final InMemValueT value = delegateAccessor.g(o);
        final BindingObject<OnWireValueT, InMemValueT> converter = getConverter();
        try {
            return converter.toWire(value);
        } catch (Exception e) {
            throw new AccessorException(e);
        }
    }


    @Override
    public void o(BeanT o, OnWireValueT o1) throws AccessorException {
        final BindingObject<OnWireValueT, InMemValueT> converter = getConverter();
        try {
            // A null incoming value skips fromWire and reaches the delegate as null.
            delegateAccessor.o(o, o1 == null ? null : converter.fromWire(o1));
        } catch (Exception e) {
            throw new AccessorException(e);
        }
    }


    /**
     * 現在のコンテキストがあればそこから取得し、なければ一度だけ生成してキャッシュする。
     */
    public final BindingObject<OnWireValueT, InMemValueT> getConverter() {
        final BindingContext current = BindingContext.getCurrent();
        if (null != current) {
            return current.getInstance(converterClass);
        }
        // Locking on this means concurrent first calls without a context create only one
        // converter; instances taken from a context are never stored in the field.
        synchronized (this) {
            if (cachedConverter == null) {
                cachedConverter = InstanceFactory.create(converterClass);
            }
            return cachedConverter;
        }
    }


    @Override
    public Object i(BeanT o) throws AccessorException {
        return delegateAccessor.i(o);
    }

    @Override
    public boolean l() {
        return true;
    }

    @Override
    public void p(BeanT o, Object o1) throws AccessorException {
        delegateAccessor.p(o, o1);
    }

}
