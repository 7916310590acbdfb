/*
 * Contributes no objects, since it declares no methods for director lookups to find.
 */
package com.garviza.config.di.modules;

import com.garviza.app.arch.di.ObjectProvider;

public class SettingsObjectProvider extends ObjectProvider {
}
