/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils;

/** The ad networks the bidding SDK can run. */
public enum AdChannel { mg, magic, mgx, ky, uu, fw, ms, szyd, wm, yt, jt }
