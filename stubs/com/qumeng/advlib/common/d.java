/* Stand-in for the QuMeng ad SDK (not served): loads no ad, reports no fill. */
package com.qumeng.advlib.common;

public class d {
}
