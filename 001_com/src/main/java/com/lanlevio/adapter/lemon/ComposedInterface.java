/*
 * Single type joining the RequestService, SettingsProvider and XmlWriter contracts, with no
 * members of its own.
 */
package com.lanlevio.adapter.lemon;

public interface ComposedInterface extends RequestService, SettingsProvider, XmlWriter {}
