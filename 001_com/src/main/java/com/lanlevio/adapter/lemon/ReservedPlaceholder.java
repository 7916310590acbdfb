package com.lanlevio.adapter.lemon;

/**
 * This class has no members, so it carries no state or behavior.
 *
 * An empty final class whose instances carry no data.
 */
public final class ReservedPlaceholder {
}
