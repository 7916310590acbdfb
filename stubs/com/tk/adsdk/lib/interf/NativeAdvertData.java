/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.interf;

import com.tk.adsdk.lib.model.PtgImageInfo;

import java.util.List;

public interface NativeAdvertData {
    String getTitle();

    String getDesc();

    String getLogo();

    String getButtonText();

    int getAction();

    List<PtgImageInfo> getImageList();
}
