/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;

/** b: init succeeded; a: init failed. */
public interface IAMPSChannelInitCallBack {
    void b();

    void a(AMPSError error);
}
