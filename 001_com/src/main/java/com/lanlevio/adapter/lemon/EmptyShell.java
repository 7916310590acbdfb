package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Empty final type with no constructor logic or fields.
 *
 * Has no fields or methods, so instances carry no state or behaviour.
 *
 * Has no members; it serves only as a named type.
 *
 * Has no fields or methods; it carries no state or behavior.
 */
public final class EmptyShell {
}
