package com.lanlevio.adapter.lemon;

/**
 * Predicate over ErrorDetail values, installed through ModelBinding.setFilter.
 */
public interface ItemFilter {
    /**
     * @param detail Object to decide on
     *
     * @return whether {@code detail} matches
     */
    boolean matches(ErrorDetail detail);
}
