/*
 * A service interface whose single method, getSettings, is marked as an Endpoint.
 */
package com.lanlevio.adapter.lemon;

public interface SettingsProvider extends BaseService, XmlWriter {
    @Endpoint
    Settings getSettings();
}
