/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.lanlevio.adapter.lemon;

public final class Placeholder77 {
}
