/*
 * Empty final class that declares no members at all.
 */
package com.lanlevio.adapter.lemon;

public final class InfraredEntity {
}
