package com.lanlevio.adapter.lemon;

/**
 * Declares no members and cannot be subclassed; used by type alone.
 */
public final class EmptyToken
{
}
