/*
 * Declares a marker annotation with no members and default class retention.
 */
package com.lanlevio.adapter.lemon;

public @interface ApiMarker3 {}
