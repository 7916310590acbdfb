package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Final class with an empty body and no behaviour.
 *
 * Has no fields or methods, so instances carry no state or behaviour.
 *
 * Declares no members and cannot be subclassed; used by type alone.
 *
 * Declares no fields or methods and carries no state.
 *
 * Has no fields or methods; it carries no state or behavior.
 *
 * Final and has no members. Only the type itself can be used.
 */
public final class EmptyStub {}
