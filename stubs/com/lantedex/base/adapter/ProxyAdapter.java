/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.adapter;

import com.lantedex.base.ADN;

/** An ADN that the SDK loads by class (see UMTCustomInitManager.initAdapter). */
public abstract class ProxyAdapter extends ADN {
}
