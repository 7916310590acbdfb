/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.interfaces;

/** An ADN object as the SDK's managers see it. */
public interface IAdnBridge {
}
