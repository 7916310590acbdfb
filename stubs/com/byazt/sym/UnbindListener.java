/* Stand-in for the byazt vendor library (not served on Maven Central): told when a stream listener is unbound. */
package com.byazt.sym;

public interface UnbindListener {
}
