/*
 * Feature profile for the AZ08M product series, kept as a lazily built singleton. It overrides the
 * inherited feature set with this model's pid, offering string, name resource, 4K bitrate arrays
 * and capability flags. Callers reach it through getInstance, or through get, which returns the
 * same object typed as the generic ProductFeature.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08mProductFeature extends Az08dM4Feature {

  /**
   * Holder idiom: INSTANCE is created the first time Holder is touched, and class initialisation
   * makes that creation happen once, even across threads.
   */
  public static class Holder {
    public static final Az08mProductFeature INSTANCE = new Az08mProductFeature();
  }

  public static Az08mProductFeature getInstance() {
    return Holder.INSTANCE;
  }

  public static ProductFeature get() {
    return getInstance();
  }

  @Override
  public ProductSeries getSeries() {
    return ProductSeries.AZ08M;
  }

  @Override
  public String getPid() {
    return "2R9O";
  }

  @Override
  public String getHwNpsOffering() {
    return "SHEP-SC0-HE5i 4K";
  }

  @Override
  public int getProductName() {
    return R.string.product_name_az08m;
  }

  @Override
  public boolean hasHwCallEnhance() {
    // Call enhancement is not fixed here; it follows whatever the inherited voice assistant check
    // reports.
    return isSupportVoiceAssistant();
  }

  @Override
  public boolean isEnableAgcOnTalkRecording() {
    return true;
  }

  @Override
  public int getBitrateIconResId(int bitrate) {
    int resId = R.drawable.icon_quality_hd;
    // Bitrates from 100 to 120 inclusive get the 4K icon, e.g. 110. Any other value, such as 99 or
    // 121, keeps the HD icon.
    if (100 <= bitrate && bitrate <= 120) {
      resId = R.drawable.icon_4k;
    }
    return resId;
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
  public int getLocalRecordSpace() {
    return 0;
  }

  @Override
  public boolean liveWithOnlyChannel() {
    return true;
  }

  @Override
  public boolean needDevLossFrame() {
    return true;
  }

  @Override
  public boolean hasFaceDetection() {
    return false;
  }

  @Override
  public boolean isSuppPtzPosition() {
    return true;
  }
}
