package com.lanlevio.adapter.lemon;

/**
 * Empty final type with no constructor logic or fields.
 */
public final class EmptyShell {
}
