/*
 * Handles a throttled click on a feed ad view by marking it as clicked by the user and passing the
 * click to its template ad.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.mob.view.BaseAdView;
import com.sollalin.mob.view.FeedsAdView;

public class FeedsAdTask extends ThrottledClickListener {
    public final FeedsAdView adView;

    public FeedsAdTask(FeedsAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onThrottledClick() {
        BaseAdView view = this.adView;
        view.userClicked = true;
        TemplateAd templateAd = view.templateAd;
        // With no template ad, only the clicked flag changes.
        if (templateAd != null) {
            templateAd.onAdClicked();
        }
    }
}
