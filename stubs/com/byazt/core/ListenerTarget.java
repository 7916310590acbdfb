/* Stand-in for the byazt vendor library (not served on Maven Central): an object stream listeners bind to. */
package com.byazt.core;

public interface ListenerTarget {
}
