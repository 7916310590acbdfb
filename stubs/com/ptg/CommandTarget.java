/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg;

public class CommandTarget {
}
