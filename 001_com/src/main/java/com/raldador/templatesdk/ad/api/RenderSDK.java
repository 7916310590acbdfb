/*
 * Static entry point that keeps SDK-wide state in one private singleton: a weak reference to the
 * host Application, a template file source and a static show-time update interval. setSdk stores
 * the application first and then sets up the player library with its application context.
 * getApplication can return null if setApplication was never called or the application has been
 * collected. The loader and renderer getters return a new default instance on each call, and
 * setDebug and setRenderTheme pass their values to the logger level and the theme manager.
 */
package com.raldador.templatesdk.ad.api;

import android.app.Application;

import com.raldador.templatesdk.ad.impl.DefaultTemplateAdLoader;
import com.raldador.templatesdk.ad.impl.DefaultViewRenderer;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.video.config.PlayerConfig;
import com.raldador.templatesdk.re.video.config.PlayerLibrary;
import com.raldador.templatesdk.theme.RenderTheme;
import com.raldador.templatesdk.theme.ThemeManager;

import java.lang.ref.WeakReference;

/**
 * 渲染SDK
 */
public class RenderSDK {

    /** 展示时间更新间隔 */
    private static int showTimeUpdateTimeInterval = 500;

    /**
     * Values that setRenderTheme accepts; RenderTheme.fromValue converts them, so whatever an
     * unlisted value yields depends on that method.
     */
    public static final int RENDER_THEME_LIGHT = 0;
    public static final int RENDER_THEME_DARK = 1;
    public static final int RENDER_THEME_SYSTEM = 2;

    public static String VERSION() {
        return "1.1.0";
    }

    public static int getShowTimeUpdateTimeInterval() {
        return showTimeUpdateTimeInterval;
    }

    /**
     * There is no range check, so any int, including zero or a negative, is stored as given.
     */
    public static void setShowTimeUpdateTimeInterval(int showTimeUpdateTimeInterval) {
        RenderSDK.showTimeUpdateTimeInterval = showTimeUpdateTimeInterval;
    }

    /**
     * 初始化SDK
     */
    public static void setSdk(Application application) {
        // A null application leaves all state untouched, and the player library is not initialised
        // either.
        if (application == null) {
            return;
        }
        // The application is stored before the player library is set up, so getApplication already
        // returns it while init runs.
        setApplication(application);
        // 不使用默认的网络事件生产者
        PlayerConfig.setUseDefaultNetworkEventProducer(false);
        PlayerLibrary.init(application.getApplicationContext());
    }

    /**
     * 单例
     */
    public static final RenderSDK sdk = new RenderSDK();

    /**
     * Held weakly so the SDK does not keep the Application alive; readers must handle a null
     * result.
     */
    private WeakReference<Application> applicationWeakReference;

    private TemplateFileSource templateFileSource;

    /**
     * 禁止初始化
     */
    private RenderSDK() {
    }

    /**
     * Each call builds a fresh loader; nothing is cached.
     */
    public static TemplateAdLoader getTemplateAdLoader() {
        return new DefaultTemplateAdLoader();
    }

    public static ViewRenderer getViewRenderer() {
        return new DefaultViewRenderer();
    }

    public static void setApplication(Application application) {
        sdk.applicationWeakReference = new WeakReference<>(application);
    }

    public static void setTemplateFileSource(TemplateFileSource templateFileSource) {
        sdk.templateFileSource = templateFileSource;
    }

    /**
     * 设置全局日志开关
     */
    public static void setDebug(boolean debug) {
        Logger.setLevel(debug ? Logger.Level.ALL : Logger.Level.OFF);
    }

    public static Application getApplication() {
        return sdk.applicationWeakReference == null ? null : sdk.applicationWeakReference.get();
    }

    public static TemplateFileSource getTemplateFileSource() {
        return sdk.templateFileSource;
    }

    /**
     * 设置主题
     */
    public static void setRenderTheme(int theme) {
        // Writes the theme field directly on the shared ThemeManager instance.
        ThemeManager.getInstance().theme = RenderTheme.fromValue(theme);
    }

}
