/*
 * Deprecated feature profile for the BK05 series, kept as a holder-based singleton on top of the
 * AZ05C helper. It supplies only the series, the name resource and empty pid and offering strings;
 * every other feature comes from the helper.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.obtetro.AZ05CProductFeatureHelper;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

@Deprecated
public class Bk05ProductFeature extends AZ05CProductFeatureHelper {

  public static class Holder {
    public static final Bk05ProductFeature INSTANCE = new Bk05ProductFeature();
  }

  public static Bk05ProductFeature getInstance() {
    return Holder.INSTANCE;
  }

  public static ProductFeature get() {
    return getInstance();
  }

  @Override
  public ProductSeries getSeries() {
    return ProductSeries.BK05;
  }

  @Override
  public String getPid() {
    // An empty string is returned rather than null, so callers can use the pid without a null
    // check.
    return "";
  }

  @Override
  public String getHwNpsOffering() {
    return "";
  }

  @Override
  public int getProductName() {
    return R.string.product_name_bk05;
  }
}
