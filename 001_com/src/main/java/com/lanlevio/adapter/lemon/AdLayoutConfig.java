/*
 * Immutable holder for an ad layout, its video options and the autoExpose flag; a null VideoOption
 * is replaced with VideoOption.defaults() when the object is built.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.AdLayout;
import com.mgmobi.VideoOption;

public final class AdLayoutConfig {
    public final AdLayout adLayout;
    public final VideoOption videoOption;
    public final boolean autoExpose;

    public AdLayoutConfig(AdLayout adLayout, VideoOption videoOption, boolean autoExpose) {
        this.adLayout = adLayout;
        this.videoOption = videoOption == null ? VideoOption.defaults() : videoOption;
        this.autoExpose = autoExpose;
    }
}
