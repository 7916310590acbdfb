/*
 * Fixed product settings for the AQ05 M4 model on top of Az05gM4Feature. The settings are served
 * as one instance, created when the nested Holder class is first loaded by getInstance. The
 * overrides return constants for the product id, local record space, series, name resource,
 * call-enhance flag and offering string.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Aq05M4ProductFeature extends Az05gM4Feature {

	public static class Holder {
		public static final Aq05M4ProductFeature INSTANCE = new Aq05M4ProductFeature();
	}

	public static Aq05M4ProductFeature getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Returns the same singleton, typed as ProductFeature for callers that use the base type.
	 */
	public static ProductFeature get() {
		return getInstance();
	}

	@Override
	public String getPid() {
		return "2OY0";
	}

	@Override
	public int getLocalRecordSpace() {
		return 64;
	}

	@Override
	public ProductSeries getSeries() {
		return ProductSeries.AQ05_M4;
	}

	@Override
	public int getProductName() {
		return R.string.product_name_aq05m4;
	}

	@Override
	public boolean hasHwCallEnhance() {
		return true;
	}

	@Override
	public String getHwNpsOffering() {
		return "SHEP-SC0-HE5i 3K-64G";
	}


}
