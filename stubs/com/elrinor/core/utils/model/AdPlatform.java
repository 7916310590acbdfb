/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.model;

import java.util.ArrayList;
import java.util.List;

/** The networks the bidding server configured for one slot. */
public class AdPlatform {
    public final List<AdConfig> configs = new ArrayList<>();
}
