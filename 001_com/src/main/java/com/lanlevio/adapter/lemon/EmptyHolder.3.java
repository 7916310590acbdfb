package com.lanlevio.adapter.lemon;

/**
 * Has no members and carries neither state nor behavior.
 */
public final class EmptyHolder {
}
