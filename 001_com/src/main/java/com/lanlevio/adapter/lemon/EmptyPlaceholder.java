package com.lanlevio.adapter.lemon;

/**
 * Has no members and carries neither state nor behavior.
 *
 * A final class whose body is empty, so it has no behaviour.
 *
 * Has no members; usable only as a type reference.
 *
 * Final class with no members, so it carries no state.
 *
 * Has no members; it serves only as a named type.
 *
 * Has no members, and it is final so it cannot be extended.
 */
public final class EmptyPlaceholder {
}
