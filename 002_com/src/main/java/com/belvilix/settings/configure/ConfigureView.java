/*
 * Declares an empty interface with no methods, so implementers take on no obligations.
 */
package com.belvilix.settings.configure;

public interface ConfigureView {
}
