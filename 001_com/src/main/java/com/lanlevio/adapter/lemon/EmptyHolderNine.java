/*
 * An empty final class: nothing is declared inside its body.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderNine {
}
