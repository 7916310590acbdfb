/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adlib;

/** One ad request's data. */
public class AdData {
}
