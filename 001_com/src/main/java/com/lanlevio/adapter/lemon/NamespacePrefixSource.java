package com.lanlevio.adapter.lemon;

/**
 * Lookup from a namespace URI to the prefix used for it.
 */
public interface NamespacePrefixSource {

    /**
     * Returns the prefix for the given namespace URI.
     */
    String getPrefix(String namespaceUri);

}
