/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.adapter;

import com.lantedex.common.interfaces.IAdnBridge;

/** Where an ADN reports what the user saw and did. */
public interface AdnEventListener {
    void onAdShow(IAdnBridge adnAdapter);

    void onAdClick(IAdnBridge adnAdapter);

    void onAdDismiss(IAdnBridge adnAdapter);
}
