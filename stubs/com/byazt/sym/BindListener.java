/* Stand-in for the byazt vendor library (not served on Maven Central): told when a stream listener is bound. */
package com.byazt.sym;

public interface BindListener {
}
