/*
 * An empty final class: no state, no behavior, no subclasses.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyBody {}
