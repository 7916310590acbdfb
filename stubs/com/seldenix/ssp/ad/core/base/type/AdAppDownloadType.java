/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base.type;

public enum AdAppDownloadType { DOWNLOAD_START, DOWNLOAD_FINISH, DOWNLOAD_START_INSTALL, DOWNLOAD_START_INSTALL_FINISH, DOWNLOAD_INSTALL_FINISH }
