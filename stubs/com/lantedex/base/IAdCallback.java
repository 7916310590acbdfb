/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base;

/** Marks a callback that reports one ad's events to the app. */
public interface IAdCallback {
}
