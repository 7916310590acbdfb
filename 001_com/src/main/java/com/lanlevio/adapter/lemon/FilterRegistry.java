/*
 * Resolver that maps input keys to ResolvedValue filters held in a map, falling back to an
 * optional default filter. The mutators return this so calls can be chained. The map passed to the
 * constructor is kept as it is, not copied, so outside changes to it affect resolution.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;
import java.util.Map;

public class FilterRegistry extends Resolver {
    public final Map<String, ResolvedValue> filters;
    public ResolvedValue defaultFilter;
    public boolean throwOnMissing;
    
    public FilterRegistry() {
        this(new HashMap<String, ResolvedValue>());
    }
    
    public FilterRegistry(final Map<String, ResolvedValue> filters) {
        // Missing filters throw by default until setThrowOnMissing(false) is called.
        this.throwOnMissing = true;
        this.filters = filters;
    }
    
    public FilterRegistry register(final String name, final ResolvedValue filter) {
        this.filters.put(name, filter);
        return this;
    }
    
    public ResolvedValue unregister(final String name) {
        return this.filters.remove(name);
    }
    
    public ResolvedValue getDefaultFilter() {
        return this.defaultFilter;
    }
    
    public FilterRegistry setDefaultFilter(final ResolvedValue defaultFilter) {
        this.defaultFilter = defaultFilter;
        return this;
    }
    
    public FilterRegistry setThrowOnMissing(final boolean throwOnMissing) {
        this.throwOnMissing = throwOnMissing;
        return this;
    }
    
    public boolean isThrowOnMissing() {
        return this.throwOnMissing;
    }
    
    @Override
    public ResolvedValue resolve(final Object input) {
        // The input is used directly as a map key, so only keys equal to a registered name are
        // found.
        ResolvedValue filter = this.filters.get(input);
        if (filter == null) {
            filter = this.defaultFilter;
            // With no entry and no default, this throws when throwOnMissing is set and returns
            // null otherwise.
            if (filter == null && this.throwOnMissing) {
                throw new IllegalArgumentException("No filter configured with id '" + input + "' (type " + (input == null ? "null" : input.getClass().getName()) + ")");
            }
        }
        return filter;
    }
}
