/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.banner.adapter;

public interface AMPSBannerAdAdapterListener {
}
