/*
 * Base class for one ad slot. The constructor builds the shared report parameters (requestParams)
 * and the request handler, and loadAd starts a request. showAd or showAdInDialog runs a fixed
 * chain of checks, then places the view the subclass builds into a container or a full-window
 * dialog. Showing binds the host activity: it locks the screen orientation, wraps the window
 * callback outside the feed scene, and observes the activity's lifecycle so that pause, resume and
 * destroy reach the view. Touch points recorded on down and up feed the click and shake paths,
 * which report exposure first if needed, then the click. closeAd and destroy undo this and null
 * the references, so later show calls on the same object do not show it.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanlevio.adapter.lemon.AdDataAccessor;
import com.lanlevio.adapter.lemon.AdDataCache;
import com.lanlevio.adapter.lemon.AdDealProxy;
import com.lanlevio.adapter.lemon.AdErrorMapper;
import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.AdWindowCallback;
import com.lanlevio.adapter.lemon.AnalyticsConfig;
import com.lanlevio.adapter.lemon.AutoCloseRunnable;
import com.lanlevio.adapter.lemon.DeviceInfoHolder;
import com.lanlevio.adapter.lemon.DisplayCutoutHelper;
import com.lanlevio.adapter.lemon.LogDataProxy;
import com.lanlevio.adapter.lemon.LogFormatter;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.lanlevio.adapter.lemon.Reporter;
import com.lanlevio.adapter.lemon.SensorHelper;
import com.lanlevio.adapter.lemon.TemplateAdLifecycleCallbacks;
import com.lanlevio.adapter.lemon.TouchCallback;
import com.lanlevio.adapter.lemon.WeakContextHandler;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.view.BaseAdView;
import com.sollalin.util.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 广告模板基类（抽象类）
 *
 * <p>这是所有广告类型（开屏、插屏、Feed等）的模板基类，
 * 封装了广告展示的通用逻辑，包括：
 * <ul>
 *   <li>广告加载和管理</li>
 *   <li>触摸事件处理（点击统计）</li>
 *   <li>摇一摇交互支持</li>
 *   <li>页面生命周期管理</li>
 *   <li>自动关闭逻辑</li>
 * </ul>
 *
 * <p><b>使用场景：</b>
 * <ul>
 *   <li>开屏广告（Splash）：支持跳过按钮和自动关闭</li>
 *   <li>插屏广告（Interstitial）：支持Dialog模式或嵌入模式</li>
 *   <li>Feed信息流广告（Feed）：嵌入Feed流中展示</li>
 * </ul>
 *
 * @see BaseAdView 广告视图基类
 */
public abstract class TemplateAd implements TouchCallback, LifecycleObserver {

    /** Activity引用（弱引用，避免内存泄漏） */
    public WeakReference<Activity> activityRef;
    /** 请求ID */
    public final String requestId;
    /** 广告位置/场景（开屏、Feed等） */
    public final BidRequestEntity.SpaceScene scene;
    /** 广告参数 */
    public Options2 adParams;
    /** 广告位ID */
    public final String sposId;
    /** 广告宽度 */
    public final int adWidth;
    /** 广告高度 */
    public final int adHeight;

    /** 是否正在展示 */
    public boolean isShown = false;
    /** 是否已销毁 */
    public boolean isDestroyed = false;
    /** 是否已上报曝光统计 */
    public boolean isExposed = false;
    /** 是否暂停 */
    public boolean isPaused = false;
    /** 传感器管理助手（摇一摇） */
    public final SensorHelper sensorHelper;
    /** 请求参数代理 */
    public final LogDataProxy requestParams;

    /** 广告数据访问器 */
    public AdDataAccessor adData;
    /** 广告加载监听器 */
    public AdLoadListener adListener;
    /** 广告加载器 */
    public AdRequestHandler adLoader;
    /** 实际展示的广告视图 */
    public BaseAdView adView;
    /** 加载完成时间戳 */
    public long loadTimeMillis;
    /** 广告有效期（毫秒） */
    public long validDuration;
    /** 对话框（如果使用Dialog模式展示） */
    public Dialog dialog;
    /** 是否已加载 */
    public boolean isLoaded = false;
    /** 自动关闭延迟时间（毫秒） */
    public int autoCloseDelay = 0;
    /** Activity引用 */
    public Activity activity = null;
    /** 保存的屏幕方向（用于恢复） */
    public int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /** 已绑定的Activity（用于生命周期监听） */
    public Activity lifecycleActivity;
    /** 生命周期回调（用于非LifecycleOwner的Activity） */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /** 广告数据缓存 */
    public AdDataCache sceneTracker;
    /** 触摸事件处理器 */
    public AdDealProxy touchTracker;

    /** 包装后的 Window.Callback */
    public Window.Callback wrappedCallback;
    /** 原始的Window.Callback（用于恢复） */
    public Window.Callback originalCallback;

    /** 上次触摸按下的X坐标 */
    public int downX;
    /** 上次触摸按下的Y坐标 */
    public int downY;
    /** 上次触摸抬起的X坐标 */
    public int upX;
    /** 上次触摸抬起的Y坐标 */
    public int upY;
    /** 带Handler的上下文（用于延迟关闭任务） */
    public WeakContextHandler handler;

    /**
     * 构造函数
     *
     * @param activity    上下文（若为Activity则以弱引用保存）
     * @param requestId     请求ID
     * @param spaceScene   广告位置/场景
     * @param adParams    广告参数（包含广告位ID等）
     * @param adListener 广告加载监听器
     */
    public TemplateAd(Context activity, String requestId,  BidRequestEntity.SpaceScene spaceScene,  Options2 adParams, AdLoadListener adListener) {
        // ========== 保存Activity引用 ==========
        this.activityRef = activity instanceof Activity ? new WeakReference<>((Activity) activity) : null;

        // ========== 保存广告参数 ==========
        this.requestId = requestId;
        // The scene is final because its ordinal is reported as spos_type, and destroy still logs
        // scene.value after most other fields have been nulled.
        this.scene = spaceScene;
        this.adParams = adParams;
        // Width and height come from the type and count fields of the parameters. The request
        // handler below is given adParams.type and adParams.count directly, so a change to this
        // mapping must be made in both places.
        sposId = adParams.name;
        this.adWidth = adParams.type;
        this.adHeight = adParams.count;
        // The level is not stored on this object; it is only forwarded to the request handler.
        int level = adParams.level;

        // ========== 设置监听器 ==========
        this.adListener = adListener;

        // ========== 初始化各个组件（使用 ApplicationContext） ==========
        Context appContext = activity.getApplicationContext();
        
        // 创建 WeakContextHandler
        handler = new WeakContextHandler(appContext);
        
        // The sensor helper is handed this object; onShake below is this class's TouchCallback
        // entry for a shake.
        sensorHelper = new SensorHelper(this);

        // ========== 初始化请求参数 ==========
        requestParams = new LogDataProxy(appContext);

        // ========== 设置基础上报参数 ==========
        requestParams.putIfNotEmpty("appid", DeviceUtils.getConfigValue("appid"));
        // These keys go into requestParams. Every later exposure, click and error report
        // serialises requestParams through buildReportJson, so each report carries them.
        requestParams.putIfNotEmpty("spos_id", sposId);
        // spos_type is the scene's enum ordinal as a string; for example, the third SpaceScene
        // constant is sent as "2". Reordering the enum constants changes the reported value.
        requestParams.putIfNotEmpty("spos_type", scene.ordinal() + "");
        requestParams.putIfNotEmpty("c_request_id", requestId);

        // ========== 创建广告加载器 ==========
        this.adLoader = new AdRequestHandler(
                appContext,
                requestId, // c_request_id
                sposId,
                scene,
                adParams.type,
                adParams.count,
                requestParams,
                level,
                adListener
        );

    }

    /**
     * 创建广告视图（抽象方法，由子类实现）
     *
     * <p>子类需要实现此方法来创建具体的广告视图并赋值给 adView。
     *
     * @param baseAd 广告基类实例（用于初始化视图）
     */
    public abstract void createView(TemplateAd baseAd);

    /**
     * 是否允许展示广告（子类可重写）
     *
     * @return 是否允许展示（默认返回true）
     */
    public boolean isAllowed() {
        // The base class always permits showing; subclasses may override this to refuse.
        return true;
    }

    @Override
    public final void onTouchDown(int x, int y) {
        // Touch points are only stored here. onTouchClick and onShake later pass the last down/up
        // pair to the click handler and the track upload.
        downX = x;
        downY = y;
    }

    @Override
    public final void onTouchUp(int x, int y) {
        // The up point pairs with the down point above; int fields start at 0, so before any touch
        // all four coordinates are 0.
        upX = x;
        upY = y;
    }

    @Override
    public void onTouchCancel() {
        // 不处理
    }

    @Override
    public void onTouchClick() {
        // 记录点击场景
        if (adView != null) {
            // Without a view, the click_scene entry already in requestParams is left unchanged.
            requestParams.putIfNotEmpty("click_scene", adView.clickScene.value);
        }

        // 如果未上报曝光，先上报曝光
        if (!isExposed) {
            // Exposure is forced before the click, so a click is always preceded by an exposure
            // report. reportExposure sets isExposed, so this runs at most once per ad.
            reportExposure();
        }

        // 点击统计上报
        LogReporter.reportEvent(requestParams.buildReportJson(), 8, 1, 0, 0, activity);

        // 执行点击处理
        touchTracker.handleClick(downX, downY, upX, upY);

        // 点击上报
        if (adLoader != null) {
            // With a handler, the stage report and onAdClicked happen only when reportUploadTrack
            // returns true. Without a handler, both happen unconditionally.
            if (adLoader.reportUploadTrack(downX, downY, upX, upY)) {
                LogReporter.reportStage(activity, 8, 3, 0, "");

                // 回调监听器
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }
        } else {
            // This branch has no upload result to check, so the click is always forwarded to the
            // listener.
            LogReporter.reportStage(activity, 8, 3, 0, "");

            // 回调监听器
            if (adListener != null) {
                adListener.onAdClicked();
            }

        }
    }

    @Override
    public final void onShake() {
        // 记录摇一摇点击场景
        requestParams.putIfNotEmpty("click_scene", adView.clickScene.value);
        // A shake is treated as a click. It follows the same exposure-then-click sequence as
        // onTouchClick and reuses the last recorded down/up coordinates, which are all 0 if no
        // touch has been seen.
        Logger2.debug("ADVISTA", "ad onSensorChanged");
        // 如果未上报曝光，先上报曝光
        if (!isExposed) {
            reportExposure();
        }

        // 点击统计上报
        LogReporter.reportEvent(requestParams.buildReportJson(), 8, 1, 0, 0, activity);

        // 执行点击处理
        touchTracker.handleClick(downX, downY, upX, upY);

        // 点击上报
        if (adLoader.reportUploadTrack(downX, downY, upX, upY)) {
            // As in the touch path, the stage report and listener callback depend on
            // reportUploadTrack returning true.
            LogReporter.reportStage(activity, 8, 3, 0, "");

            // 回调监听器
            if (adListener != null) {
                adListener.onAdClicked();
            }

        }
    }

    /**
     * 容器尺寸过小，无法曝光
     *
     * <p>标记为已曝光（不再上报），并回调加载错误 70004。
     */
    @Override
    public final void onContainerSmall() {
        Logger2.debug("ADVISTA", "ad onContainerSmall can not exposure");
        // Marking the ad as exposed here means a later click or shake will not call
        // reportExposure, so no exposure is reported once the container has been judged too small.
        isExposed = true;
        if (adListener != null) {
            // The message text is looked up in AdErrorMapper under the same code, and the cast
            // expects a String value.
            adListener.onLoadError(70004, (String) AdErrorMapper.errorMessages.get(70004));
        }
        LogReporter.reportErrorMessage(activity, requestParams.buildReportJson(), 70004);
    }

    /**
     * 上报（交由 Reporter 处理）
     *
     * <p>可由子类覆盖此方法来定制上报逻辑。
     */
    @Override
    public void report() {
        // Subclasses may override this; the base version hands the whole ad object to Reporter.
        Reporter.report(this);
    }

    /**
     * 显示广告（核心方法）
     *
     * <p>执行完整的广告展示流程：
     * <ol>
     *   <li>校验 Activity 并绑定（非 Feed 场景）</li>
     *   <li>检查广告数据、销毁状态、广告类型、展示状态、容器</li>
     *   <li>检查广告是否已过期</li>
     *   <li>创建广告视图（如果需要）</li>
     *   <li>添加到容器并绑定数据</li>
     *   <li>启动自动关闭逻辑</li>
     * </ol>
     *
     * @param container 广告容器（展示广告的ViewGroup）
     */
    public final void showAd(ViewGroup container) {
        // ========== 校验 Activity ==========
        Activity actualActivity = this.activity != null ? this.activity :
                (this.activityRef != null ? this.activityRef.get() : null);

        // An explicit activity field wins over the weak reference kept by the constructor. If
        // neither yields a live activity, the show fails with 70009 before the show event is
        // reported or any other check runs.
        if (actualActivity == null || actualActivity.isFinishing() || actualActivity.isDestroyed()) {
            Logger2.errorChunked("ADVISTA", "show ad error: activity is null or destroyed");
            if (adListener != null) {
                adListener.onShowError(70009,
                        (String) AdErrorMapper.errorMessages.get(70009));
            }
            return;
        }

        // ========== 绑定 Activity（非 Feed 场景需要） ==========
        if (scene != BidRequestEntity.SpaceScene.feeds && !isShown) {
            // Binding runs only for non-feed scenes and only before a successful show. It sets
            // this.activity, locks the orientation, rebuilds touchTracker, and releases any
            // existing adView, so the view is recreated lazily further down.
            bindActivity(actualActivity);
        }

        // For feeds, bindActivity is skipped, so this field may still be null when the ad was
        // built with a context held only through activityRef. The reports below then receive that
        // null.
        Activity contextActivity = this.activity;

        // The show-attempt event is sent before the checks, so a show that later fails still
        // produces it.
        LogReporter.reportEvent(requestParams.buildReportJson(), 7, 0, 0, 0,contextActivity);
        try {
            // ========== 1. 展示前校验 ==========

            // 检查广告数据是否有效
            boolean hasAd = adData != null && ResultHelper.hasEntries(adData.adResponse);
            // The checks run in a fixed order and the first failure wins: no data 60001, destroyed
            // 70005, incentive scene 70008, already shown 70006, no container 70001, expired
            // 70002. Each one notifies the listener, reports the code and returns.
            if (!hasAd) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 60001 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(60001));

                if(adListener != null){
                    adListener.onShowError(60001,
                            (String) AdErrorMapper.errorMessages.get(60001));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 60001);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(60001));
                return;
            }

            // 检查是否已销毁
            if (isDestroyed) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70005 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70005));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70005,
                            (String) AdErrorMapper.errorMessages.get(70005));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70005);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70005));
                return;
            }

            // 检查广告类型（激励视频不支持此方式展示）
            if (this.scene == BidRequestEntity.SpaceScene.incentive) {
                // The incentive scene is refused on the container path; showAdInDialog is the path
                // that gives this scene its full-screen dialog style.
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70008 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70008));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70008,
                            (String) AdErrorMapper.errorMessages.get(70008));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70008);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70008));
                return;
            }

            // 检查是否已展示
            if (isShown) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70006 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70006));
                if(adListener != null){
                    adListener.onShowError(70006,
                            (String) AdErrorMapper.errorMessages.get(70006));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70006);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70006));
                return;
            }

            // 检查广告容器
            if (container == null) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70001 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70001));
                if(adListener != null){
                    adListener.onShowError(70001,
                            (String) AdErrorMapper.errorMessages.get(70001));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70001);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70001));
                return;
            }

            // 检查广告是否已过期
            if (System.currentTimeMillis() - loadTimeMillis > validDuration) {
                // Example: loaded at 1,000 ms with validDuration 30,000, a show at 31,001 ms gives
                // 30,001 > 30,000 and fails. A show at exactly 31,000 ms passes because the
                // comparison is strict.
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70002 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70002));
                if(adListener != null){
                    adListener.onShowError(70002,
                            (String) AdErrorMapper.errorMessages.get(70002));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70002);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70002));

                // 销毁过期广告
                destroy();
                // Destroying sets isDestroyed and nulls adData, so any later show on this object
                // stops at the data or destroyed check.
                return;
            }

            // ========== 2. 创建广告视图（懒加载）==========
            if (adView == null) {
                // 创建视图
                createView(this);

                // 注入数据跟踪器
                if (adView != null && sceneTracker != null) {
                    // The cache is injected before loadAd, so the view already holds it when it
                    // starts loading.
                    adView.adDataCache = sceneTracker;
                }

                // 加载广告内容
                if (adView != null) {
                    // The view may still be null if the subclass's createView did not assign it;
                    // the block below is then skipped and nothing is shown or reported as an
                    // error.
                    adView.loadAd();
                }
            }

            // ========== 3. 设置可点击 ==========
            if (adView != null) {
                // The view is made clickable before it is attached to the container.
                adView.setClickable(true);

                // Clearing the container first means it holds only this ad view, even if an
                // earlier ad was placed there.
                container.removeAllViews();

                // ========== 4. 将广告视图添加到容器 ==========
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The layout parameters match the parent in both directions, so the container's
                // size decides the ad's size.
                container.addView(adView, lp);

                // ========== 5. 设置展示状态并绑定数据 ==========
                adView.setOpen(true);
                // Content is bound after the view is attached and marked open, then onAdShown is
                // called on the view.
                adView.bindAdContent();
                adView.onAdShown();

                // ========== 6. 启动自动关闭逻辑 ==========
                scheduleAutoClose();

                // ========== 7. 包装 Window.Callback（保留原有 Callback） ==========
                // Feed 场景不需要 Callback 包装
                if (scene != BidRequestEntity.SpaceScene.feeds) {
                    // The wrapper is installed only once, which the wrappedCallback guard ensures.
                    // Wrapping again would wrap our own wrapper and lose the real original. The
                    // original is kept so restoreWindowCallback can put it back.
                    try {
                        Activity curAct = this.activity;
                        boolean hasWindow = curAct != null && curAct.getWindow() != null;
                        if (hasWindow && wrappedCallback == null) {
                            originalCallback = curAct.getWindow().getCallback();
                            wrappedCallback = new AdWindowCallback(this, originalCallback);
                            curAct.getWindow().setCallback(wrappedCallback);
                        }
                    } catch (Exception e) {
                        // 忽略异常
                    }
                }

                // ========== 8. 标记为已展示 ==========
                isShown = true;

                // ========== 9. 注册观察者 ==========
                DeviceInfoHolder.instance.addObserver(new DeviceInfoHolder.Observer(this));

                // ========== 10. 回调成功 ==========
                // 日志 + 上报
                Logger2.debug("ADVISTA", "show ad success");
                // The success report includes the request id and bid price read from adData, which
                // has passed the data check above.
                LogReporter.reportDebug(activity,
                        3,
                        0,
                        "Advista ad show success + c_requestId = " + adData.getRequestId() +" sposId = "  + sposId + " adType = " + scene + "aeCpm = " + adData.getBidPrice());
            }

        } catch (Exception e) {
            // An exception anywhere in the show path is logged and reported as a compact stack
            // trace. The listener gets no onShowError, and isShown stays false if the failure came
            // before it was set.
            LogReporter.logAsync("TemplateAd", e);
            LogReporter.reportDebug(activity,3,-1,LogFormatter.getCompactStackTrace(e));
        }
    }

    /**
     * 解绑 Activity
     *
     * @param bindingActivity 要解绑的 Activity
     */
    public final void detachActivity(Activity bindingActivity) {
        // A null activity is ignored, which lets destroy call this even when nothing was ever
        // bound.
        if (bindingActivity == null) {
            return;
        }

        // 1. 移除 LifecycleOwner 的观察者
        if (bindingActivity instanceof LifecycleOwner) {
            // The observer is removed only from LifecycleOwner activities. The callbacks below are
            // unregistered in every case, and that call does nothing when none are held.
            try {
                ((LifecycleOwner) bindingActivity).getLifecycle().removeObserver(this);
            } catch (Exception e) {
                // 忽略异常
            }
        }

        // 2. 取消注册 Activity.ActivityLifecycleCallbacks
        unregisterLifecycleCallbacks(bindingActivity);

        // 3. 如果是同一个 Activity，清空引用
        if (this.lifecycleActivity == bindingActivity) {
            // The recorded binding is cleared only when it is this activity, so detaching some
            // other activity leaves the current binding in place.
            this.lifecycleActivity = null;
        }
    }

    /**
     * 在对话框中展示广告（核心方法）
     *
     * <p>使用Dialog展示广告，激励视频使用全屏样式。
     *
     * <p>展示流程：
     * <ol>
     *   <li>检查Activity是否存活</li>
     *   <li>检查广告数据是否有效</li>
     *   <li>检查广告是否已销毁</li>
     *   <li>检查广告类型（Feed广告不在Dialog中展示）</li>
     *   <li>检查是否已展示</li>
     *   <li>检查广告是否已过期</li>
     *   <li>绑定Activity（锁定屏幕方向）</li>
     *   <li>创建广告视图（如果需要）</li>
     *   <li>创建并配置Dialog</li>
     *   <li>显示Dialog</li>
     *   <li>启动自动关闭逻辑</li>
     * </ol>
     *
     * @param activity 当前Activity（用于创建Dialog和绑定）
     */
    public void showAdInDialog(Activity activity) {
        // The show event is reported before any check, even when the activity argument is null.
        LogReporter.reportEvent(requestParams.buildReportJson(), 7, 0, 0, 0,activity);
        try {
            // ========== 1. 展示前校验 ==========
            // 检查Activity是否存活
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // Unlike showAd, only the argument is checked here; this.activity and the weak
                // reference are not consulted.
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70009);
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70009 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70009));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70009,
                            (String) AdErrorMapper.errorMessages.get(70009));
                }
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70009));

                return;
            }

            // 检查广告数据是否有效
            boolean hasAd = ResultHelper.hasEntries(adData.adResponse);
            // The check order on this path is: activity 70009, no data 60001, destroyed 70005,
            // feed scene 70003, already shown 70006, expired 70002.
            if (!hasAd) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 60001 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(60001));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(60001,
                            (String) AdErrorMapper.errorMessages.get(60001));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 60001);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(60001));

                return;
            }

            // 检查是否已销毁
            if (isDestroyed) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70005 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70005));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70005,
                            (String) AdErrorMapper.errorMessages.get(70005));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70005);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70005));

                return;
            }

            // 检查广告类型（Feed广告不在Dialog中展示）
            if (this.scene == BidRequestEntity.SpaceScene.feeds) {
                // Feed ads are refused here; they are shown through showAd into a container.
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70003 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70003));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70003,
                            (String) AdErrorMapper.errorMessages.get(70003));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70003);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70003));

                return;
            }

            // 检查是否已展示
            if (isShown) {
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70006 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70006));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70006,
                            (String) AdErrorMapper.errorMessages.get(70006));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70006);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70006));


                return;
            }

            // 检查广告是否已过期
            if (System.currentTimeMillis() - loadTimeMillis > validDuration) {
                // The expiry rule is the same strict comparison as in showAd: elapsed time since
                // loadTimeMillis must not exceed validDuration.
                Logger2.errorChunked("ADVISTA", "show ad error errCode:" + 70002 +
                        ",msg:" + (String) AdErrorMapper.errorMessages.get(70002));

                // 回调监听器
                if (adListener != null) {
                    adListener.onShowError(70002,
                            (String) AdErrorMapper.errorMessages.get(70002));
                }

                // 错误上报（埋点上报）
                LogReporter.reportErrorMessage(activity,requestParams.buildReportJson(), 70002);
                LogReporter.reportDebug(activity,
                        3,
                        -1,
                        (String) AdErrorMapper.errorMessages.get(70002));

                // 销毁过期广告
                destroy();
                return;
            }

            // ========== 2. 绑定Activity（锁定屏幕方向） ==========
            bindActivity(activity);

            // ========== 3. 创建广告视图（懒加载）==========
            if (adView == null) {
                // 创建视图
                createView(this);

                // 注入数据跟踪器
                if (adView != null && sceneTracker != null) {
                    adView.adDataCache = sceneTracker;
                }

                // 加载广告内容
                if (adView != null) {
                    adView.loadAd();
                }
            }

            // ========== 4. 设置可点击 ==========
            if (adView != null) {
                // The view is made clickable before it becomes the dialog's content.
                adView.setClickable(true);

                // ========== 5. 创建Dialog ==========
                // 激励视频使用全屏样式
                boolean isVertical = (this.scene == BidRequestEntity.SpaceScene.incentive);
                // The incentive scene gets the translucent full-screen theme; every other allowed
                // scene gets the translucent no-title theme.
                if (isVertical) {
                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                }

                // 设置内容视图
                dialog.setContentView(adView);
                // A non-cancelable dialog is not dismissed by the back key or by a touch outside
                // it. The key listener below also consumes back while the ad is showing.
                dialog.setCancelable(false); // 不可取消
                dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                    // Back is consumed only on key release and only while isShown is true. Before
                    // show completes, or after close, the listener returns false and the key
                    // passes through.
                    if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                        if(isShown){
                            Logger2.debug("ADVISTA", "ad is show, ignore backPressed");
                            return true;
                        }
                    }
                    return false;
                });

                // ========== 6. 配置Dialog窗口属性 ==========
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // 设置窗口类型（应用窗口）
                    dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);

                    // 设置窗口大小（全屏）
                    dialogWindow.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);

                    // 设置窗口布局（无边距，全屏）
                    final View decorView = dialogWindow.getDecorView();
                    // Removing the decor view padding lets the ad content reach the window edges.
                    decorView.setPadding(0, 0, 0, 0);

                    // 允许窗口布局超出屏幕边界
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                    // Android P（API 28）及以上，设置刘海屏模式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES lets the content extend into a
                        // display cutout on the short edges. The modified attributes must be set
                        // back on the window to take effect.
                        final WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                        DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                        dialogWindow.setAttributes(attributes);
                    }

                    // 设置状态栏（透明）
                    dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // The translucent-status flag is cleared and system bar backgrounds are drawn
                    // so that setStatusBarColor actually applies the transparent colour.
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    dialogWindow.setStatusBarColor(Color.TRANSPARENT);

                    // 设置系统UI可见性（沉浸式全屏布局）
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    // All scenes lay out beneath the status bar. The incentive scene also hides
                    // the bar with SYSTEM_UI_FLAG_FULLSCREEN, and IMMERSIVE_STICKY lets hidden
                    // bars reappear only transiently.
                    if (isVertical) {
                        // 激励视频：同时隐藏状态栏
                        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    decorView.setSystemUiVisibility(uiOptions);
                }

                // 验证Activity状态
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // The activity can finish while the dialog is being built. Returning here
                    // leaves the dialog created but not shown, with isShown still false.
                    Logger2.errorChunked("ADVISTA", "Activity destroyed before dialog show");
                    return;
                }

                // ========== 7. 显示Dialog ==========
                dialog.show();

                // 设置焦点（确保键盘事件能传递）
                if (dialog.getWindow() != null) {
                    // Focus is requested so that key events such as back reach the dialog's key
                    // listener.
                    dialog.getWindow().getDecorView().requestFocus();
                }

                // ========== 8. 设置展示状态并绑定数据 ==========
                adView.setOpen(true);
                // On this path the content is bound after the dialog is visible.
                adView.bindAdContent();

                // ========== 9. 启动自动关闭逻辑 ==========
                scheduleAutoClose();

                // ========== 10. 标记为已展示 ==========
                isShown = true;

                // ========== 11. 注册观察者 ==========
                DeviceInfoHolder.instance.addObserver(new DeviceInfoHolder.Observer(this));

                // ========== 12. 回调成功 ==========
                // 日志 + 上报
                Logger2.debug("ADVISTA", "show ad success");
                // The success report here matches the one in showAd.
                LogReporter.reportDebug(activity,
                        3,
                        0,
                        "Advista ad show success + c_requestId = " + adData.getRequestId() +" sposId = "  + sposId + " adType = " + scene + "aeCpm = " + adData.getBidPrice());

            }

        } catch (Exception e) {
            // 异常上报
            LogReporter.logAsync("TemplateAd", e);

            // 输出统一错误信息
            LogReporter.reportDebug(activity,
                    3,
                    -1,
                    LogFormatter.getCompactStackTrace(e));
        }
    }

    /**
     * 绑定 Activity
     *
     * <p>解绑并恢复旧 Activity 的屏幕方向，释放旧视图，
     * 保存新 Activity 的屏幕方向后将其锁定，并重建触摸事件处理器。
     *
     * @param activity 要绑定的 Activity
     */
    public final void bindActivity(Activity activity) {
        // The previous activity is detached and its orientation restored before the new activity
        // replaces it.
        Activity previousActivity = this.activity;
        if (previousActivity != null) {
            detachActivity(previousActivity);
            try {
                // this.activity still refers to the previous activity at this point, so
                // savedOrientation is restored to the activity it was read from.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.setRequestedOrientation(savedOrientation);
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }

        BaseAdView currentView = this.adView;
        if (currentView != null) {
            try {
                // The current view is released and dropped, so every rebind makes createView run
                // again on the next show or prepareView.
                currentView.release();
            } catch (Exception e) {
                // 忽略异常
            }
            this.adView = null;
        }

        this.activity = activity;
        // The requested orientation is saved before locking so that destroy, or the next rebind,
        // can restore it. For example, an activity that requested portrait gets portrait back
        // instead of staying locked.
        savedOrientation = activity.getRequestedOrientation();
        // SCREEN_ORIENTATION_LOCKED holds the current orientation while the ad is bound.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // observeActivity reads this.activity, so it must run after the field is assigned.
        observeActivity();

        AdDealProxy currentTracker = this.touchTracker;
        if (currentTracker != null) {
            // The old touch tracker is released, and a new one is built for this activity from the
            // current adData, loader and request parameters.
            currentTracker.release();
        }
        this.touchTracker = new AdDealProxy(activity, adData, adLoader, requestParams);

        Logger2.debug("ADVISTA", "bindActivity: ".concat(activity.getClass().getSimpleName()));
    }

    /**
     * 获取 SensorHelper
     */
    public SensorHelper getSensorHelper() {
        return sensorHelper;
    }

    /**
     * 取消注册生命周期回调
     *
     * @param bindingActivity 要取消注册的 Activity
     */
    public final void unregisterLifecycleCallbacks(Activity bindingActivity) {
        // Only one callbacks object is held at a time; without one there is nothing to unregister.
        if (this.lifecycleCallbacks == null || bindingActivity == null) {
            return;
        }

        // The Application is reached through the given activity.
        Application application = bindingActivity.getApplication();
        if (application == null) {
            return;
        }

        try {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            // 忽略异常
        } finally {
            // The field is cleared in finally even if unregistering throws, so a later
            // observeActivity registers a fresh object.
            this.lifecycleCallbacks = null;
        }
    }

    /**
     * 监听当前 Activity 的生命周期
     *
     * <p>LifecycleOwner 通过观察者注册，其他 Activity 通过
     * ActivityLifecycleCallbacks 注册；同一 Activity 不重复注册。
     */
    public final void observeActivity() {
        if (activity == null) {
            return;
        }

        final Activity actualActivity = this.activity;

        // The same activity is never registered twice.
        if (this.lifecycleActivity == actualActivity) {
            return;
        }

        if (this.lifecycleActivity != null) {
            // Switching to another activity detaches the previously observed one first.
            detachActivity(this.lifecycleActivity);
        }

        // LifecycleOwner activities deliver events to the @OnLifecycleEvent methods of this class;
        // no Application callbacks are registered for them.
        if (actualActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) actualActivity).getLifecycle().addObserver(this);
            this.lifecycleActivity = this.activity;
            return;
        }

        // Any leftover callbacks are cleared before a new one is registered, so at most one is
        // registered at a time.
        unregisterLifecycleCallbacks(actualActivity);

        Application application = actualActivity.getApplication();
        if (application != null) {
            // The callbacks object receives this ad and a weak reference to the activity.
            WeakReference<Activity> currentActivityRef = new WeakReference<>(actualActivity);
            this.lifecycleCallbacks = new TemplateAdLifecycleCallbacks(this, currentActivityRef);

            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // The activity is recorded even if getApplication returned null, so a later call for the
        // same activity returns at the equality check.
        this.lifecycleActivity = this.activity;
    }

    /**
     * 启动自动关闭逻辑
     */
    public void scheduleAutoClose() {
        try {
            // The delay is chosen per scene from AnalyticsConfig fields. Scenes without a case,
            // such as incentive, keep the previous value of autoCloseDelay, which is 0 on first
            // use.
            switch (scene) {
                case splash:
                    autoCloseDelay = AnalyticsConfig.maxEventSize;
                    break;
                case interstitial:
                    autoCloseDelay = AnalyticsConfig.batchSize;
                    break;
                case feeds:
                    autoCloseDelay = AnalyticsConfig.maxCacheSize;
                    break;
                default:
                    break;
            }

            // 启动自动关闭
            if (scene != BidRequestEntity.SpaceScene.feeds) {
                // AutoCloseRunnable receives this ad. destroy calls
                // removeCallbacksAndMessages(null) on this handler, which also drops a pending
                // auto-close.
                handler.postDelayed(new AutoCloseRunnable(this), autoCloseDelay);
            }
        } catch (Exception e) {
            // 异常上报
            LogReporter.logAsync("TemplateAd", e);
        }
    }

    /**
     * 恢复包装的 Window.Callback
     */
    public final void restoreWindowCallback() {
        try {
            Activity curAct = this.activity;
            boolean hasWindow = curAct != null && curAct.getWindow() != null;
            boolean isWrappedCallback = wrappedCallback != null;
            // The original callback is restored only while our wrapper is still the window's
            // active callback. If something else has replaced it since, that replacement is left
            // in place.
            boolean isActiveCallback = hasWindow && isWrappedCallback && curAct.getWindow().getCallback() == wrappedCallback;
            if (isActiveCallback) {
                curAct.getWindow().setCallback(originalCallback);
            }
        } catch (Exception e) {
            // 忽略异常
        } finally {
            // Both fields are cleared in finally regardless of the outcome, so the next showAd
            // wraps the window again.
            wrappedCallback = null;
            originalCallback = null;
        }
    }

    /**
     * 关闭广告（手动调用）
     *
     * <p>执行以下操作：
     * <ol>
     *   <li>检查是否已销毁或未展示</li>
     *   <li>关闭Dialog（如果使用）</li>
     *   <li>从父容器移除广告视图</li>
     *   <li>回调关闭</li>
     *   <li>执行destroy()</li>
     * </ol>
     */
    public void closeAd() {
        try {
            // 检查是否已销毁
            if (isDestroyed) {
                Logger2.errorChunked("ADVISTA", "closeAd error,ad has destroyed");
                return;
            }

            // 检查是否已展示
            if (!isShown) {
                Logger2.errorChunked("ADVISTA", "closeAd error,ad is not showing");
                return;
            }

            // 关闭Dialog（如果使用）
            if (dialog != null && dialog.isShowing()) {
                // The dialog is nulled here, so the dialog step in destroy is skipped afterwards.
                dialog.dismiss();
                dialog = null;
            }

            // 从父容器移除广告视图
            if (adView != null) {
                // The parent is cast to ViewGroup; this covers both a container from showAd and
                // the dialog's content frame. setOpen(false) runs only when the view was attached.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    adView.setOpen(false);
                }

                // 日志
                Logger2.debug("ADVISTA", "closeAd success");

                // 标记为未展示
                isShown = false;
                // isShown becomes false before the callback is restored, so the dialog's back-key
                // listener stops consuming back.
                restoreWindowCallback();
            }

            // onAdClosed must come before destroy, because destroy nulls adListener.
            if (adListener != null) {
                adListener.onAdClosed();
            }

            // 销毁广告资源
            destroy();
        } catch (Exception e) {
            LogReporter.logAsync("TemplateAd", e);
        }
    }

    /**
     * 销毁广告（释放资源）
     *
     * <p>执行以下操作：
     * <ol>
     *   <li>关闭Dialog（如果使用）</li>
     *   <li>释放广告视图</li>
     *   <li>恢复Activity方向</li>
     *   <li>清理延迟任务</li>
     *   <li>置空所有引用（防止内存泄漏）</li>
     * </ol>
     */
    public final void destroy() {
        try {
            // ========== 1. 关闭Dialog（如果使用） ==========
            if (dialog != null) {
                // The dialog is dismissed only if it is showing, but the reference is always
                // dropped.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }

            // ========== 2. 释放广告视图 ==========
            if (adView != null) {
                // 标记为未展示
                isShown = false;

                // isShown is reset and the window callback restored only when a view exists.
                // Without a view, restoreWindowCallback is not called on this path.
                restoreWindowCallback();
                adView.release();
                adView = null;
            }

            // ========== 3. 恢复Activity方向 ==========
            try {
                Activity currentActivity = this.activity;
                // The orientation is restored only on a live activity. If the ad was never bound,
                // savedOrientation is still SCREEN_ORIENTATION_UNSPECIFIED.
                if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                    currentActivity.setRequestedOrientation(savedOrientation);
                }
            } catch (Exception e) {
                // 异常上报
                LogReporter.logAsync("TemplateAd", e);
            }

            // ========== 4. 标记为已销毁 ==========
            isDestroyed = true;
            // Clearing isPaused together with setting isDestroyed leaves no paused state on a
            // destroyed ad.
            isPaused = false;

            // ========== 5. 移除延迟任务 ==========
            if (handler != null) {
                // A null token removes every pending runnable and message on the handler,
                // including a scheduled auto-close.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            // ========== 6. 取消注册生命周期回调 ==========
            detachActivity(activity);

            // ========== 7. 释放 touchTracker ==========
            if (touchTracker != null) {
                // The touch tracker is released after detachActivity has run.
                touchTracker.release();
                touchTracker = null;
            }

            // 移除观察者
            DeviceInfoHolder.instance.removeObserver(new DeviceInfoHolder.Observer(this));

            // ========== 8. 置空 adListener（防止内存泄漏） ==========
            adListener = null;

            // ========== 9. 置空 activity 和 activityRef ==========
            activity = null;
            // The activity references are cleared only after the orientation restore and
            // detachActivity have used them. Once both are null, prepareView cannot recover an
            // activity.
            this.activityRef = null;

            // ========== 10. 清理子组件引用 ==========
            if (adLoader != null) {
                // The loader's own references to the listener, ad, log data and context are
                // cleared as well, not just this field, so anything else still holding the loader
                // no longer reaches them.
                adLoader.listenerRef = null;
                adLoader.ad = null;
                adLoader.logData = null;
                adLoader.contextRef = null;
                adLoader = null;
            }

            if (sceneTracker != null) {
                // The cache is released before its reference is dropped.
                sceneTracker.release();
                sceneTracker = null;
            }

            // ========== 11. 置空数据 ==========
            adData = null;
            // requestId and scene are final and survive, which is why the closing log line can
            // still print them.
            adParams = null;

        } catch (Exception e) {
            // An exception in any step skips the remaining steps, but the destroy log after the
            // try still runs.
            LogReporter.logAsync("TemplateAd", e);
        }

        // 日志
        Logger2.debug("ADVISTA", "ad destroy requestId = " + requestId + " type = " + this.scene.value);
    }

    /**
     * LifecycleOwner 生命周期：Activity 销毁时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        try {
            // ON_DESTROY of the observed activity destroys the ad, so the ad does not outlive its
            // host.
            destroy();
        } catch (Exception e) {
            LogReporter.logAsync("TemplateAd", e);
        }
    }

    /**
     * LifecycleOwner 生命周期：Activity 暂停时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        Logger2.errorChunked("ADVISTA", "ad onActivityPause");
        // Pause and resume are only forwarded to the view; they do not change isShown or the
        // scheduled auto-close.
        pauseAd();
    }

    /**
     * LifecycleOwner 生命周期：Activity 恢复时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        Logger2.errorChunked("ADVISTA", "ad onActivityResume");
        // A missing view makes resume a no-op.
        resumeAd();
    }

    /**
     * 上报曝光事件
     *
     * <p>上报曝光统计，标记广告已曝光。
     */
    public final void reportExposure() {
        // The guard makes this idempotent, so the click path, the shake path and other callers may
        // all call it.
        if (!isExposed) {
            // The view's current pixel size is sent with the exposure; a view that has not been
            // laid out yet reports 0 by 0.
            adLoader.reportExposure(adView.getWidth(), adView.getHeight());

            if (adListener != null) {
                adListener.onAdExposure();
            }

            Logger2.debug("ADVISTA", "ad exposure success");

            // The flag is set last, so if the loader call throws, isExposed stays false and the
            // next click tries again.
            isExposed = true;
        }
    }

    /**
     * 暂停广告（生命周期回调）
     */
    public void pauseAd() {
        try {
            // Pausing is skipped when no view exists, and failures are logged rather than thrown.
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            LogReporter.logAsync("TemplateAd", e);
        }
    }

    /**
     * 恢复广告（生命周期回调）
     */
    public void resumeAd() {
        try {
            // Resuming is skipped when no view exists, and failures are logged rather than thrown.
            if (adView != null) {
                adView.resumeAd();
            }
        } catch (Exception e) {
            LogReporter.logAsync("TemplateAd", e);
        }
    }

    /**
     * 准备展示（懒加载）
     *
     * <p>在展示前准备广告视图和触摸事件处理器。
     */
    public final void prepareView() {
        // 1. 初始化Activity
        if (activity == null && this.activityRef != null) {
            // The activity is taken from the weak reference only when none is bound. Unlike
            // bindActivity, this path does not lock the orientation or release an existing view.
            activity = activityRef.get();
            observeActivity();
        }

        // 2. 创建触摸事件处理器
        if (touchTracker == null && activity != null && adData != null) {
            // The tracker is created only once both an activity and adData exist; a later
            // bindActivity replaces it.
            touchTracker = new AdDealProxy(activity, adData, adLoader, requestParams);
        }

        // 3. 创建广告视图
        if (adView == null) {
            // View creation is the same lazy sequence as in the show paths: create the view,
            // inject the cache, then load.
            createView(this);
            // 注入数据跟踪器
            if (adView != null && sceneTracker != null) {
                adView.adDataCache = sceneTracker;
            }
            // 加载广告内容
            if (adView != null) {
                adView.loadAd();
            }
        }
    }

    /**
     * 开始加载广告
     *
     * <p>记录加载开始时间并发起请求，结果由 LoadResultCallback 处理。
     */
    public final void loadAd() {
        Logger2.debug("ADVISTA", "ad start load");
        long currentTimeMillis = System.currentTimeMillis();
        // The start time is stored in requestParams before the request starts, so it is already
        // set when LoadResultCallback handles the result.
        requestParams.loadStartTime = currentTimeMillis;
        // LoadResultCallback receives this ad; the result of the request is handled there.
        adLoader.load(new LoadResultCallback(this));
    }

    /**
     * 处理跳过点击（核心方法）
     *
     * <p>用户点击跳过按钮后执行：
     * <ol>
     *   <li>回调监听器</li>
     *   <li>记录统计</li>
     *   <li>关闭广告</li>
     * </ol>
     */
    public final void onSkipClicked() {
        // 1. 回调监听器
        if (adListener != null) {
            // A skip notifies onAdSkipped first, and closeAd then calls onAdClosed, so a skip
            // produces both callbacks. If the ad is not showing or is already destroyed, closeAd
            // returns early, but the skip callback and event still fire.
            adListener.onAdSkipped();
        }

        // 2. 日志
        Logger2.debug("ADVISTA", "ad onSkipClicked");

        // 3. 点击统计上报
        LogReporter.reportEvent(requestParams.buildReportJson(), 8, 1, 1, 0, activity);

        // 4. 执行关闭逻辑
        closeAd();
    }
}
