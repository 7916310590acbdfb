/*
 * Extends XmlWriter with three @Endpoint getters for the primary, restrictable and secondary
 * services.
 */
package com.lanlevio.adapter.lemon;

public interface EndpointProvider extends XmlWriter {
    @Endpoint
    PrimaryService getPrimaryService();

    @Endpoint
    Restrictable getRestrictable();

    @Endpoint
    SecondaryService getSecondaryService();
}
