/*
 * Empty class, not final, that declares no fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public class PlaceholderTypeOne {
}
