/*
 * Exposes a TemplateAd through BaseNativeAd, taking eCPM and view from its sensor helper and
 * destroying that helper on destroy. Bidding results are accepted and dropped, and the jt methods
 * relay to the base logging hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.sollalin.mob.ad.TemplateAd;

public class MGJJNativeAd extends BaseNativeAd<TemplateAd> {


    /**
     * The same object as the base ad field, kept under its concrete type.
     */
    private final TemplateAd templateAd;

    public MGJJNativeAd(@NonNull TemplateAd ad) {
        super(ad);
        this.templateAd = ad;
    }

    @Override
    public void setBindingResult(boolean win, int loss_price, int price, int advId) {

    }

    @Override
    public int getAdEcpm() {
        return templateAd.getSensorHelper().getEcpm();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (templateAd != null) {
            templateAd.getSensorHelper().destroy();
        }
    }

    @Override
    public View getAdView() {
        return templateAd.getSensorHelper().getAdView();
    }


    public void jtDismiss() {
        onDismiss();
    }

    public void jtShow() {
        onShow();
    }

    public void jtClick() {
        onClick();
    }

}
