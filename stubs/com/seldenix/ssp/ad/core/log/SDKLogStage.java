/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.log;

public enum SDKLogStage { YTAdAdRewardGiveUpStage, YTAdAdServerRewardResponseSuccessStage, YTAdAdServerRewardResponseFailureStage }
