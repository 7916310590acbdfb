/*
 * Holds named values in a map that is created on first use, and serves lookups through Callables.
 * The map is read when call() runs, not when lookup is made, so values put after lookup are still
 * seen.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.xml.sax.SAXException;

public final class ValueHolderHandler extends ValueScope {
    public HashMap<String, Object> values;
    
    public ValueHolderHandler() {
        // The map stays null until the first putValue.
        this.values = null;
    }
    
    @Override
    public void putValue(final String key, final Object object) {
        if (this.values == null) {
            this.values = new HashMap<>();
        }
        this.values.put(key, object);
    }
    
    @Override
    public void reset(final BinderContext context) throws SAXException {
        // reset clears the map but keeps it allocated, and does nothing if no value was ever put.
        if (this.values != null) {
            this.values.clear();
        }
    }
    
    @Override
    public Callable lookup(final String name, final Class type) {
        // The type argument is ignored. The callable returns null before any value is put, or when
        // the name is absent.
        return new Callable() {
            @Override
            public Object call() throws Exception {
                return (ValueHolderHandler.this.values == null) ? null : ValueHolderHandler.getValues(ValueHolderHandler.this).get(name);
            }
        };
    }
    
    public static HashMap getValues(final ValueHolderHandler x0) {
        return x0.values;
    }
}
