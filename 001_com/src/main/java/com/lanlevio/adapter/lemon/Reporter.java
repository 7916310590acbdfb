/*
 * Holds a static report method whose body does no work on the event it receives.
 */
package com.lanlevio.adapter.lemon;

public final class Reporter {

    public static void report(Object event) {
    }
}
