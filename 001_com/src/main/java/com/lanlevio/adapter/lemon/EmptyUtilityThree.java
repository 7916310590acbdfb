/*
 * Final class with an empty body; it offers nothing to use.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyUtilityThree {

}
