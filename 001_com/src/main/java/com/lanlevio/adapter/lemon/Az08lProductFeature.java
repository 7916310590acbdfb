/*
 * Product settings for the AZ08L model on top of X8ProFeature, kept as a singleton created on
 * first access through Holder. Most overrides return constants. The offering code is read from the
 * bound device first, and the bitrate methods point at the 4K resource arrays and choose an icon
 * by value.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08lProductFeature extends X8ProFeature {

	public static class Holder {
		public static final Az08lProductFeature INSTANCE = new Az08lProductFeature();
	}

	public static Az08lProductFeature getInstance() {
		return Holder.INSTANCE;
	}

	public static ProductFeature get() {
		return getInstance();
	}

	@Override
	public String getPid() {
		return "2R4K";
	}

	@Override
	public int getLocalRecordSpace() {
		return -1;
	}

	@Override
	public ProductSeries getSeries() {
		return ProductSeries.AZ08L;
	}

	@Override
	public int getProductName() {
		return R.string.product_name_az08l;
	}

	@Override
	public boolean isSuppPtzPosition() {
		return true;
	}

	@Override
	public boolean liveWithOnlyChannel() {
		return true;
	}

	@Override
	public String getHwNpsOffering() {
		// Prefers the device's own offering code and logs it on every call; a null or empty code
		// falls back to the fixed default string.
		String offeringCode = getDevice().getOfferingCode();
		Log.w("ProductFeatureDevice", "getHwNpsOffering " + offeringCode);
		if (!TextUtils.isEmpty(offeringCode)) {
			return offeringCode;
		}
		return "SHEP-SC0-HE5s 64G";
	}

	@Override
	public boolean isEnableAgcOnTalkRecording() {
		return true;
	}

	@Override
	public boolean hasFaceDetection() {
		return true;
	}

	@Override
	public int getBitrateTexts() {
		return R.array.live_bitrate_selection_texts_4k;
	}

	@Override
	public int getBitrateValues() {
		return R.array.live_bitrate_selection_values_4k;
	}

	@Override
	public int getBitrateIconResId(int bitrateValue) {
		int icon = R.drawable.icon_quality_hd;
		// The bounds are inclusive: 100, 110 and 120 get the 4K icon, while 99 and 121 keep the HD
		// icon.
		if (100 <= bitrateValue && bitrateValue <= 120) {
			icon = R.drawable.icon_4k;
		}
		return icon;
	}
}
