/* Stand-in for JPush's Xiaomi channel receiver (not served on Maven Central): receives the Xiaomi
 * push broadcasts through the Xiaomi push SDK's receiver. */
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
