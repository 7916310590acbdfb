/* Stand-in for the belrenor vendor library's Reporter (not served on Maven Central): an event reporter. */
package com.belrenor.reporting;

public interface Reporter {
}
