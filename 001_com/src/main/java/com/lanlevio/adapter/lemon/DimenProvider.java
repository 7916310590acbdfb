/*
 * Returns dimension resource ids by delegating to a replaceable ResourceIdProvider strategy, with
 * a shared instance created on first use. The getDefault methods answer only when the strategy is
 * a DefaultDimenStrategy and return 0 otherwise. The remaining getters forward unconditionally to
 * one strategy method each.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;

/**
 * 尺寸资源ID提供类，委托给当前的资源ID策略
 */
public final class DimenProvider {
    /**
     * Created lazily by getInstance; instances built with the public constructor are separate from
     * it.
     */
    public static DimenProvider INSTANCE;
    public ResourceIdProvider strategy;

    /**
     * Installs DefaultDimenStrategy so strategy is non-null unless setStrategy later passes null.
     */
    public DimenProvider() {
        // 默认使用默认尺寸策略
        setStrategy(new DefaultDimenStrategy());
    }

    /**
     * 获取单例实例
     */
    public static DimenProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DimenProvider();
        }
        return INSTANCE;
    }

    /**
     * 获取默认文本尺寸资源ID
     */
    public int getDefaultTextSize(Resources resources) {
        // 0 is Android's null resource id, so callers must check for it before using the result.
        if (strategy instanceof DefaultDimenStrategy) {
            return ((DefaultDimenStrategy) strategy).getDefaultTextRes(resources);
        }
        return 0;
    }

    /**
     * 获取默认图标尺寸资源ID
     */
    public int getDefaultIconSize(Resources resources) {
        if (strategy instanceof DefaultDimenStrategy) {
            return ((DefaultDimenStrategy) strategy).getIconRes(resources);
        }
        return 0;
    }

    /**
     * 获取默认内边距资源ID
     */
    public int getDefaultPadding(Resources resources) {
        if (strategy instanceof DefaultDimenStrategy) {
            // The padding value comes from the strategy's getTitleRes.
            return ((DefaultDimenStrategy) strategy).getTitleRes(resources);
        }
        return 0;
    }

    /**
     * 获取默认行间距资源ID
     */
    public int getDefaultLineSpacing(Resources resources) {
        if (strategy instanceof DefaultDimenStrategy) {
            return ((DefaultDimenStrategy) strategy).getDefaultLineSpacingRes(resources);
        }
        return 0;
    }

    // ==================== 具体尺寸方法（使用策略模式） ====================

    /**
     * 获取标题文本尺寸资源ID
     */
    public int getTitleTextSize(Resources resources) {
        // The result comes from getIconResId; each getter below is paired with the strategy method
        // it calls, regardless of its own name.
        return strategy.getIconResId(resources);
    }

    /**
     * 获取正文文本尺寸资源ID
     */
    public int getBodyTextSize(Resources resources) {
        // The result comes from getTitleResId.
        return strategy.getTitleResId(resources);
    }

    /**
     * 获取辅助文本尺寸资源ID
     */
    public int getCaptionTextSize(Resources resources) {
        return strategy.getDescriptionResId(resources);
    }

    /**
     * 获取副标题文本尺寸资源ID
     */
    public int getSubtitleTextSize(Resources resources) {
        return strategy.getColorResId(resources);
    }

    /**
     * 获取按钮文本尺寸资源ID
     */
    public int getButtonTextSize(Resources resources) {
        return strategy.getBackgroundResId(resources);
    }

    /**
     * 获取标准行间距资源ID
     */
    public int getLineSpacing(Resources resources) {
        return strategy.getPaddingResId(resources);
    }

    /**
     * 获取小间距资源ID
     */
    public int getSmallPadding(Resources resources) {
        // The result comes from getWidthResId.
        return strategy.getWidthResId(resources);
    }

    /**
     * 获取大间距资源ID
     */
    public int getLargePadding(Resources resources) {
        // The result comes from getHeightResId.
        return strategy.getHeightResId(resources);
    }

    /**
     * 获取图标尺寸资源ID
     */
    public int getIconSize(Resources resources) {
        return strategy.getDimenResId(resources);
    }

    /**
     * 设置新的资源ID提供策略
     */
    public void setStrategy(ResourceIdProvider strategy) {
        // Takes effect for every later call, including calls made through the shared instance.
        this.strategy = strategy;
    }
}
