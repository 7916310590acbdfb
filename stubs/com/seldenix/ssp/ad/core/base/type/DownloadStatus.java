/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base.type;

public enum DownloadStatus { IDLE, DOWNLOADING, PAUSE, FINISH, INSTALL, INSTALL_FINISH }
