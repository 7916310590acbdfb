/*
 * Contract for an express ad: render it, get its view, read its eCPM and validity, and destroy it.
 */
package cn.ad.code;

import android.view.View;

public interface ExpressAd extends AdMeta, AdExtras {

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * 获取广告交互类型
     *
     * @return 交互类型
     */
    int getInteractionType();

    void render();

    View getNativeExpressView();

    int getEcpm();

    boolean isValid();
}
