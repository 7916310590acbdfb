/* Stand-in for the Youzan mall SDK's Event (vendor, not served on Maven Central): a page event a
 * browser can be subscribed to, named by subscribe(). */
package com.youzan.androidsdk.event;

public interface Event {
    String subscribe();
}
