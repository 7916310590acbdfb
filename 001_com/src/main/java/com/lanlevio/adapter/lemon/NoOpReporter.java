/*
 * Provides one static method that accepts a Reporter and does nothing with it.
 */
package com.lanlevio.adapter.lemon;

import com.belrenor.reporting.Reporter;

public final class NoOpReporter {
    public static void doNothing(Reporter reporterVar) {}
}
