package cn.ad.code;

/**
 * The single access point for the renderer that an ad source supplies.
 */
public interface AdProvider {

    /**
     * 获取渲染器
     *
     * @return 渲染器
     */
    AdRenderer getRenderer();
}
