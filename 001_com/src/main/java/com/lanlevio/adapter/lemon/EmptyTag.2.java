package com.lanlevio.adapter.lemon;

/**
 * Has no fields or methods, so instances carry no state or behaviour.
 */
public final class EmptyTag {
}
