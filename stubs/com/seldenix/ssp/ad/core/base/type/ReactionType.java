/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base.type;

public enum ReactionType { H5, DOWNLOAD, DEEPLINK }
