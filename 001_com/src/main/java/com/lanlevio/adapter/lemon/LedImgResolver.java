package com.lanlevio.adapter.lemon;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * LED help image of a camera series (the images the series' feature helpers use). -2 asks the
 * settings page to load the image from the server (img_led).
 */
public class LedImgResolver {

    public static int resolve(ProductSeries series) {
        if (series == null) {
            return -2;
        }
        switch (series) {
            case P_HQ1_HQ5:
            case P_HQ3:
            case P_HQ3S:
            case P_HQ5S:
            case HQ5C_2K:
            case P_HQ8:
            case P_HQ8C_25K:
            case P_RQ3L:
            case P_GD01:
                return R.drawable.led_help_img_o;
            case P_AZ05C:
            case S5:
            case S5_PRO:
            case P_DZ01:
            case DZ01_2K:
            case DZ01_3K:
            case GD02:
            case GD02_3K:
            case GD02_4K:
            case P_HQ5C25k:
            case X8:
            case X8_PRO:
                return R.drawable.led_help_img_rw;
            case P_AD05C:
            case AQ04_M4:
            case GD03_4K:
                return R.drawable.led_help_img_r;
            default:
                return -2;
        }
    }
}
