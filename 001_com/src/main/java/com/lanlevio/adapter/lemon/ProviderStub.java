/*
 * Adds nothing to ChromeClientChain, so instances behave exactly like the parent.
 */
package com.lanlevio.adapter.lemon;

public class ProviderStub extends ChromeClientChain {
}
