/*
 * Collects values for a fixed number of indexed parameters and counts down how many are still
 * missing. It also keeps a chain of pending setters, with each new one wrapping the previous head.
 * assignParameter and isComplete share missingCount. mergeDefaults and resolveDefaults fill slots
 * without touching that count.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;

public final class ParameterValueBuffer {
    public PendingValueSetter pendingLinks;
    public final JsonParser parser;
    public final ValueLookupContext context;
    public int missingCount;
    public final Object[] values;
    
    public ParameterValueBuffer(final JsonParser jp, final ValueLookupContext ctxt,
                               final int paramCount) {
        this.parser = jp;
        this.context = ctxt;
        this.missingCount = paramCount;
        this.values = new Object[paramCount];
    }
    
    /**
     * Each call decrements the count even when the index was already set, so a repeated index
     * counts twice. With 3 parameters, assigning indexes 0 and 2 leaves 1 missing and returns
     * false; assigning index 1 then returns true.
     */
    public boolean assignParameter(final int index, final Object value) {
        this.values[index] = value;
        return --this.missingCount <= 0;
    }
    
    public final Object[] mergeDefaults(final Object[] defaults) {
        if (defaults != null) {
            // Only null slots take a non-null default. defaults must be at least as long as
            // values.
            for (int i = 0, len = this.values.length; i < len; ++i) {
                if (this.values[i] == null) {
                    final Object defaultValue = defaults[i];
                    if (defaultValue != null) {
                        this.values[i] = defaultValue;
                    }
                }
            }
        }
        return this.values;
    }
    
    public void resolveDefaults(final PropertyBase[] props) {
        for (int i = 0, len = props.length; i < len; ++i) {
            final PropertyBase prop = props[i];
            if (prop != null) {
                // Slots with a property are overwritten by the context's value. Slots with a null
                // property keep what they had.
                final Object value = this.context.findValue(prop.getValueId(), prop, null);
                this.values[i] = value;
            }
        }
    }
    
    public void bufferProperty(final PropertyRef replaceWith, final String actualName, final Object value) {
        // Each buffer call prepends, so getPendingLinks returns the newest setter first.
        this.pendingLinks = new PendingValueSetter.BeanFieldSetter(this.pendingLinks, value, replaceWith, actualName);
    }
    
    public void bufferBackReference(final Object managedRef, final Object managedObj) {
        this.pendingLinks = new PendingValueSetter.MapEntrySetter(this.pendingLinks, managedObj, managedRef);
    }
    
    public void bufferInjectable(final PropertyBase replaceWith, final Object value) {
        this.pendingLinks = new PendingValueSetter.CollectionAddSetter(this.pendingLinks, value, replaceWith);
    }
    
    public PendingValueSetter getPendingLinks() {
        return this.pendingLinks;
    }
    
    public boolean isComplete() {
        return this.missingCount <= 0;
    }
}
