package com.lanlevio.adapter.lemon;

/**
 * Declares an interface that has no methods, constants or supertypes.
 */
public interface UnusedStub16 {
}
