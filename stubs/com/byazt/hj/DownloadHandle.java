/* Stand-in for the byazt vendor library (not served on Maven Central): a handle to a running download. */
package com.byazt.hj;

public interface DownloadHandle {
}
