/* Stand-in for the byazt vendor library's Player (not served on Maven Central): a media player that
 * can be released. */
package com.byazt.xz;

public interface Player {
    void release();
}
