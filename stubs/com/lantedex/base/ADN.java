/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base;

public class ADN {
}
