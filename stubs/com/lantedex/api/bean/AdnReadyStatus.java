/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public enum AdnReadyStatus { ADN_READY, ADN_NOT_READY, ADN_NO_API }
