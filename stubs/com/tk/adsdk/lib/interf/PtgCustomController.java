/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.interf;

/** Privacy hooks the host app may override; by default it supplies nothing. */
public abstract class PtgCustomController {
    public String getMediaDeviceOaId() {
        return null;
    }
}
