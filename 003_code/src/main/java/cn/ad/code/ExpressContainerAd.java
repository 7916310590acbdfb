/*
 * A container-style express ad whose showAd ignores the given container: it creates a request
 * helper with an empty listener if none exists yet, then starts the inherited loadAd.
 */
package cn.ad.code;

import android.content.Context;
import android.view.ViewGroup;

public class ExpressContainerAd extends ExpressAdBase implements ContainerAd {

    /**
     * 构造方法
     *
     * @param act  上下文
     * @param info 广告配置信息
     */
    public ExpressContainerAd(Context act, AdInfo info, AdHost activity, AdDelegate delegate) {
        super(act, info, activity, delegate);
    }

    /**
     * 加载广告
     *
     * @param container viewGroup
     */
    @Override
    public void showAd(ViewGroup container) {

        if (null == requestHelper) {
            requestHelper = new AdRequestHelper(new AdRequestHelper.Listener() {
            });
        }
        loadAd();
    }
}
