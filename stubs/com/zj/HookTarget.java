/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj;

/** A player the SDK's playback hooks are attached to. */
public class HookTarget {
}
