/*
 * A Lister that wraps another Lister and converts items through a BindingObject, which it looks up
 * by class in the current BindingContext each time one is needed. h wraps the iterator returned by
 * the wrapped lister's h in a TransducedIterator, which marshals each item as it is taken. b
 * unmarshals the given item first and passes the result to the wrapped lister's b. j, d and i
 * forward to the wrapped lister unchanged.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.l;
import com.sun.xml.bind.v2.runtime.reflect.Lister;
import com.sun.xml.bind.v2.runtime.reflect.a;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * {@link Lister} that converts items between their in-memory and on-wire forms
 * through a {@link BindingObject}.
 */
@SuppressWarnings({"unchecked"})
public final class TransducedLister<BeanT, PropT, InMemItemT, OnWireItemT, PackT> extends Lister<BeanT, PropT, OnWireItemT, PackT> {

    public final Lister<BeanT, PropT, InMemItemT, PackT> lister;
    // Stores a class rather than an instance: getTransducer resolves it through
    // BindingContext.getCurrent() on every call, so the converter used depends on the context
    // current at that moment.
    public final Class<? extends BindingObject<OnWireItemT,InMemItemT>> transducerType;

    public TransducedLister(Lister<BeanT, PropT, InMemItemT, PackT> lister, Class<? extends BindingObject<OnWireItemT,InMemItemT>> transducer) {
        this.lister = lister;
        this.transducerType = transducer;
    }

    @Override
    public ThrowingIterator<OnWireItemT> h(PropT prop, l states) {
        return new TransducedIterator(lister.h(prop,states),states);
    }

    @Override
    public PackT j(BeanT bean, a<BeanT, PropT> accessor) throws AccessorException {
       return lister.j(bean, accessor);
    }

    @Override
    public void d(PackT pack, BeanT bean, a<BeanT, PropT> accessor) throws AccessorException {
        lister.d(pack, bean, accessor);
    }

    @Override
    public void i(BeanT bean, a<BeanT, PropT> accessor) throws AccessorException {
        lister.i(bean, accessor);
    }

    @Override
    public void b(PackT pack, OnWireItemT onWireItem) throws AccessorException {
        InMemItemT inMemItem;
        try {
            // Any exception from unmarshal is wrapped in AccessorException, so the wrapped lister
            // only ever receives a converted item, never the raw one.
            inMemItem = getTransducer().unmarshal(onWireItem);
        } catch (Exception e) {
            throw new AccessorException(e);
        }
        lister.b(pack, inMemItem);
    }

    public final BindingObject<OnWireItemT, InMemItemT> getTransducer() {
        return BindingContext.getCurrent().getInstance(transducerType);
    }

    public final class TransducedIterator implements ThrowingIterator<OnWireItemT> {
        /**
         * Holds the l object that h was given, not a Lister; next reports conversion failures to
         * it.
         */
        public final l lister;
        public final ThrowingIterator<InMemItemT> source;

        public TransducedIterator(ThrowingIterator<InMemItemT> source, l lister) {
            this.source = source;
            this.lister = lister;
        }

        @Override
        public OnWireItemT next() throws SAXException, JAXBException {
            InMemItemT next = source.next();
            try {
                // Converts through the outer instance's transducer; if marshal throws, the
                // exception goes to g0 on the stored object and, if g0 returns, null is returned
                // in place of that item.
                return (OnWireItemT) transducerOf(TransducedLister.this).marshal(next);
            } catch (Exception e) {
                lister.g0(null, e);
                return null;
            }
        }

        @Override
        public boolean hasNext() {
            return source.hasNext();
        }
    }

    // Static accessor through which the inner iterator reaches the outer instance's getTransducer.
    public static BindingObject transducerOf(TransducedLister that) {
        return that.getTransducer();
    }
}
