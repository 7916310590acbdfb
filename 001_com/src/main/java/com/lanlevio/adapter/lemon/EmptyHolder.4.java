package com.lanlevio.adapter.lemon;

/**
 * Final and has no members, so it holds no state.
 */
public final class EmptyHolder {
}
