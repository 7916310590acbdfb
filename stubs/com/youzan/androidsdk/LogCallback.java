/* Stand-in for the Youzan mall SDK's LogCallback (vendor, not served on Maven Central): an optional
 * receiver of the SDK's log lines; none is given here. */
package com.youzan.androidsdk;

public interface LogCallback {
}
