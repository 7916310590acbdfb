package com.lanlevio.adapter.lemon;

/**
 * Empty final class that declares no members or constants.
 */
public final class Constants4 {
}
