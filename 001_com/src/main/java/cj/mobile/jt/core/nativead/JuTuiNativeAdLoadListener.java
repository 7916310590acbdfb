/*
 * Receives the outcome of a native ad load: a list of ad data on success, or an AdError on
 * failure.
 */
package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

import java.util.List;

public interface JuTuiNativeAdLoadListener {
	void onAdLoadSuccess(List<JuTuiNativeAdData> dataArrayList);

	void onAdLoadFail(AdError adError);
}
