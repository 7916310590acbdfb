/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public final class AdapterHolderC {
}
