/*
 * Callback that ConfigManager calls with a ConfigEvent for its registered command.
 */
package com.garviza.config.centor;

import com.garviza.config.centor.entity.ConfigEvent;

public interface ConfigObserver {

    void onChange(ConfigEvent event);
}
