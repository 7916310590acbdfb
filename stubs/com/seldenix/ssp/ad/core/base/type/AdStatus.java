/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base.type;

public enum AdStatus { WILL_SHOW, SHOWING, RENDER_FAIL, DESTROYED }
