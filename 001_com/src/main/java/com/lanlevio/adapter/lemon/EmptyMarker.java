package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Has no members and carries neither state nor behavior.
 *
 * No members are declared, so instances carry nothing.
 *
 * Final class with no members; nothing shown creates it.
 *
 * Has no fields or methods, so instances carry no state or behaviour.
 *
 * Final class with no members, so it holds no state and has no subclasses.
 *
 * Final class with no members, so it carries no state.
 *
 * Declares no members and cannot be subclassed; used by type alone.
 *
 * An empty final class with no members and no behaviour.
 *
 * A final class with no members, state or behavior.
 *
 * Final class with no members. It cannot be subclassed or carry state.
 *
 * Final and has no members. Only the type itself can be used.
 */
public final class EmptyMarker {
}
