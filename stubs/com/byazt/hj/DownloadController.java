/* Stand-in for the byazt vendor library (not served on Maven Central): a download task of the vendor's downloader. */
package com.byazt.hj;

public interface DownloadController {
}
