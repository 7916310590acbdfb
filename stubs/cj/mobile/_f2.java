/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile;

/** An ad object of the CJ SDK as its internal helpers see it. */
public class _f2 {
}
