/*
 * Property whose value is not read from JSON input. The stored value is the key used to ask the
 * DeserializationContext for the injectable object, which deserializeAndSet then writes into the
 * bean.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public class InjectableProperty extends BeanProperty.BasicProperty {

    public final Object value;

    public InjectableProperty(String propName, JavaType type, AnnotatedCountable contextAnnotations,
                              AnnotatedMemberProperty member, Object valueToInject)
    {
        super(propName, type, contextAnnotations, member);
        value = valueToInject;
    }

    /**
     * Returns the value to inject into the given bean, as resolved by the context.
     */
    public Object deserializeValue(DeserializationContext ctxt, Object beanInstance)
    {
        // The key, this property and the bean all go to the context, which resolves the object to
        // inject.
        return ctxt.findInjectableValue(value, this, beanInstance);
    }

    public void deserializeAndSet(DeserializationContext ctxt, Object bean)
        throws IOException
    {
        // No parser is involved; the resolved object is set on the bean through the inherited
        // typeResolver.
        typeResolver.setValue(bean, deserializeValue(ctxt, bean));
    }

}
