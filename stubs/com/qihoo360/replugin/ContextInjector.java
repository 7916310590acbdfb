/* Stand-in for RePlugin's ContextInjector (not served on Maven Central): hook type returned by
 * RePluginCallbacks.createContextInjector; no hooks are used in this program. */
package com.qihoo360.replugin;

public class ContextInjector {
}
