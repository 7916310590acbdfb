/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.model;

public interface ConfigInterface {
    void callAdConfig(AdPlatform adPlatform);

    void callError(String message);
}
