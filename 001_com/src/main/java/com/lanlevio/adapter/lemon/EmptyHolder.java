package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Has no members and carries neither state nor behavior.
 *
 * Final and has no members, so it holds no state.
 *
 * Has no fields or methods, so instances carry no state or behaviour.
 *
 * Declares no members and cannot be subclassed; used by type alone.
 *
 * Has no members; it serves only as a named type.
 *
 * Final class with no members. It cannot be subclassed or carry state.
 *
 * Has no fields or methods; it carries no state or behavior.
 *
 * Final class declaring no members; instances carry no state.
 *
 * Has no members or state; any instance is interchangeable.
 *
 * Has no members, so instances differ only by identity.
 *
 * Has no members; only its single instance is usable.
 */
public final class EmptyHolder {}
