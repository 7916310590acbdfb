/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.lanlevio.adapter.lemon;

public final class MiscHolder {}
