/*
 * An empty final class: it has no members and cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderHolder2 {
}
