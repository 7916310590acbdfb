/*
 * Feature profile for the AZ08D_M8 series, built on Az08cM4Feature and overriding its name,
 * storage figure, bitrate labels and icons, noise and call flags and user-guide link. A single
 * lazily created instance is shared by all callers.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductFeatureAz08d extends Az08cM4Feature {

   public static ProductFeature get() {
      return getInstance();
   }

   public static ProductFeatureAz08d getInstance() {
      return ProductFeatureAz08d.InstanceHolder.INSTANCE;
   }

   /**
    * The holder class is initialised on the first getInstance call, which creates the instance
    * once in a thread-safe way.
    */
   public static class InstanceHolder {
      public static final ProductFeatureAz08d INSTANCE = new ProductFeatureAz08d();
   }

   @Override
   public ProductSeries getSeries() {
      return ProductSeries.AZ08D_M8;
   }

   @Override
   public int getProductName() {
      return R.string.product_name_az08dM8;
   }

   @Override
   public int getLocalRecordSpace() {
      return 128;
   }


   @Override
   public int getBitrateTexts() {
      return R.array.live_bitrate_selection_texts_4k_fhd;
   }

   @Override
   public int getBitrateIconResId(int bitrate) {
      int iconResId = R.drawable.icon_quality_fhd;
      // Bitrates 100 to 120 inclusive show the 4K icon, e.g. 110; anything else, such as 99 or
      // 121, shows FHD.
      if (100 <= bitrate && bitrate <= 120) {
         iconResId = R.drawable.icon_4k;
      }

      return iconResId;
   }

   @Override
   public boolean hasAutoNs() {
      return true;
   }

   @Override
   public boolean hasHwCallEnhance() {
      return false;
   }


   @Override
   public String getPid() {
      return "";
   }

   @Override
   public String getHwNpsOffering() {
      return "";
   }

   @Override
   public String getUrlUserGuide() {
      String lang = "";
      if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
         lang = "zh-hans";
      }
      String theme;
      // A set night bit gives dark, a cleared one gives light, and undefined leaves theme empty;
      // example: a Chinese system at night yields lang=zh-hans&theme=dark plus the series code.
      switch (DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
         case Configuration.UI_MODE_NIGHT_YES:
            theme = "dark";
            break;
         case Configuration.UI_MODE_NIGHT_NO:
            theme = "light";
            break;
         default:
            theme = "";
      }
      return String.format("https://docs.example/app-web/vendor/user-guide/common/index.html?lang=%s&theme=%s&code=%s",
           lang, theme, getSeries().getSeriesName());
   }
}
