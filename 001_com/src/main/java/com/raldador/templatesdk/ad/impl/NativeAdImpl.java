/*
 * Native ad object that renders a template into a caller's container and routes its interaction,
 * video and lifecycle callbacks to an AdEventListener. render posts the work to TaskExecutor.
 * renderInternal builds a ComponentArchive from the NATIVE template, fills in fallback content and
 * attaches the root view. It then picks an activity-based or view-based lifecycle controller and
 * dispatches it. Setters such as setMuted and setCustomViewSource report to AdDispatcher and keep
 * the value locally. The static accessors let the anonymous listeners read and change this
 * object's state. componentArchive is assigned during rendering, so the element, timer and
 * mute-button methods need a render to have run first.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.adapter.lemon.AdDispatcher;
import com.seldenix.ssp.ad.image.ImageLoaderManager;
import com.seldenix.ssp.ad.listener.InteractionListener;
import com.seldenix.ssp.ad.listener.ViewStateListener;
import com.raldador.templatesdk.ad.api.BaseAdInterface;
import com.raldador.templatesdk.ad.api.BaseAdViewHolder;
import com.raldador.templatesdk.ad.api.NativeAdData;
import com.raldador.templatesdk.ad.api.RenderSDK;
import com.raldador.templatesdk.ad.api.VideoInteractionListener;
import com.raldador.templatesdk.lifecycle.LifecycleRegistry;
import com.raldador.templatesdk.re.core.AdContext;
import com.raldador.templatesdk.re.core.ArchiveCreator;
import com.raldador.templatesdk.re.core.ComponentArchive;
import com.raldador.templatesdk.re.core.ComponentInfo;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderContext;
import com.raldador.templatesdk.re.core.RenderException;
import com.raldador.templatesdk.re.core.TemplateType;
import com.raldador.templatesdk.re.element.VideoInteractionView;
import com.raldador.templatesdk.re.element.VideoView;
import com.raldador.templatesdk.re.layout.DpUtils;
import com.raldador.templatesdk.re.layout.LayoutSize;
import com.raldador.templatesdk.re.video.TVideoController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础广告对象
 */
public class NativeAdImpl implements BaseAdInterface {

    /**
     * renderInternal overwrites its activityRef on every render, and openLinkPage reads it.
     */
    private final AdContext adContext;
    private final NativeAdData nativeAdData;
    private BaseAdViewHolder viewHolder;
    /**
     * Current mute state: the Mute interaction toggles it, and updateMuteButton uses it to pick
     * the icon.
     */
    private boolean muted;

    private AdEventListener adEventListener;

    // 视频静音控制
    private boolean mutedControlEnable = true;

    private BaseAdInterface.CustomViewSource customViewSource;

    // 视频控制器
    private TVideoController videoController;

    private VideoInteractionListener videoInteractionListener;

    /**
     * Filled by replaceElementToContainer and never cleared. The same list object goes to the
     * archive on each render, so nicknames accumulate across renders.
     */
    private final List<String> replaceElementIds = new ArrayList<>();

    private ComponentArchive componentArchive;

    private LifecycleController lifecycleController;

    private ViewStateListener focusListener;

    public NativeAdImpl(AdContext adContext, NativeAdData nativeAdData) {
        this.adContext = adContext;
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void setMuted(boolean muted) {
        // AdDispatcher is told first, then the local flag changes. Neither the video controller
        // nor the mute icon is touched here.
        AdDispatcher.setMuted(this, muted);
        this.muted = muted;
    }

    @Override
    public void setMutedControlEnable(boolean muted) {
        // The stored flag gates the Mute interaction; when it is false, mute taps are swallowed
        // and not forwarded to onInteraction.
        AdDispatcher.setAdCloseable(this, muted);
        this.mutedControlEnable = muted;
    }

    @Override
    public void setCustomViewSource(BaseAdInterface.CustomViewSource customViewSource) {
        AdDispatcher.setCustomViewSource(this, customViewSource);
        this.customViewSource = customViewSource;
    }

    @Override
    public void setVideoInteractionListener(VideoInteractionListener videoInteractionListener) {
        AdDispatcher.setVideoInteractionListener(this, videoInteractionListener);
        this.videoInteractionListener = videoInteractionListener;
    }


    @Override
    public void registerTimeTranslateAction(String elementId, long dealy, int translateFromId, int fromX, int fromY) {
        AdDispatcher.reportAdEvent(this, elementId, dealy, translateFromId, fromX, fromY);
        // The nickname is mapped to the archive's typed id. An unknown nickname gives null and the
        // action is dropped silently. The long delay is narrowed to int below, so values above
        // Integer.MAX_VALUE wrap.
        String typedElementId = componentArchive.getIdWithType(elementId);

        if (typedElementId == null) {
            return;
        }

        componentArchive.getActionManager().addCustomTranslateTimerAction((int) dealy, fromX, fromY, translateFromId, typedElementId);
    }

    @Override
    public void registerTimeVisibilityAction(String elementId, long dealy, boolean show) {
        AdDispatcher.reportAdResult(this, elementId, dealy, show);
        // Same lookup and silent drop as the translate action; only the delay and the show flag
        // are passed on.
        String typedElementId = componentArchive.getIdWithType(elementId);
        if (typedElementId == null) {
            return;
        }
        componentArchive.getActionManager().addCustomVisibilityTimerAction((int) dealy, show, typedElementId);

    }

    public void render(final ViewGroup container, final LayoutSize imageInfo, final Activity activity, final boolean isNew) {
        // Returns at once. Rendering, including every adEventListener callback, happens when
        // TaskExecutor runs the task.
        TaskExecutor.getInstance().execute(() -> NativeAdImpl.this.renderDeferred(container, imageInfo, activity, isNew));
    }

    private ComponentViewHolder acceptHolder(ComponentViewHolder original, ComponentInfo metadata) {
        // Installed only when customViewSource is non-null, so this never runs with a null source.
        return this.customViewSource.accept(original, metadata);
    }

    public AdContext getAdContext() {
        return adContext;
    }


    public BaseAdViewHolder getViewHolder() {
        return viewHolder;
    }

    public ComponentArchive getComponentArchive() {
        return componentArchive;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    private void renderDeferred(ViewGroup viewGroup, LayoutSize imageInfo, Activity activity, boolean isNew) {
        renderInternal(viewGroup, imageInfo, activity, isNew);
    }


    private void renderInternal(ViewGroup container, LayoutSize imageInfo, Activity activity, boolean isNew) {

        View rootView;
        // 未指定尺寸时使用屏幕尺寸
        if (imageInfo == null || imageInfo.width <= 0 || imageInfo.height <= 0) {
            // Reached when no size is given or the width or height is not positive. The display's
            // pixel size is converted to dp with DpUtils, so the template is laid out at screen
            // size.
            final DisplayMetrics dm = new DisplayMetrics();
            final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            imageInfo = LayoutSize.of(DpUtils.pxToDp(activity, width), DpUtils.pxToDp(activity, height));
        }
        // Default message, replaced by one carrying the exception text if the archive throws
        // RenderException.
        String failReason = "template render failure";
        // Stored before the archive is built, so openLinkPage can later start activities from this
        // activity.
        adContext.activityRef = new WeakReference<>(activity);

        RenderContext renderContext = new RenderContext();
        renderContext.applicationRef = new WeakReference<>(RenderSDK.getApplication());

        // Each render gets a new creator, built from a fresh RenderContext that holds the SDK
        // application.
        ArchiveCreator creator = TemplateType.NATIVE.creatorFactory.create(renderContext);

        try {
            componentArchive = creator.create(adContext);
            if (customViewSource != null) {
                componentArchive.setCustomViewSource((componentViewHolder, e) -> acceptHolder(componentViewHolder, e));
            }
            componentArchive.setReplaceToContainerList(replaceElementIds);
            rootView = componentArchive.render(container.getContext(), imageInfo);
        } catch (RenderException e) {
            rootView = null;
            failReason = "template render failure, " + e.getMessage();
            Logger.error(e);
        }

        // rootView is null whenever RenderException was thrown, so every render failure takes the
        // onRenderFailed branch.
        if (rootView != null && componentArchive != null) {
            // Content and the mute icon are filled in, and onAdShown fires, before the root view
            // is added to the container. adEventListener is called without a null check, so it
            // must be set before render.
            bindViewContent();
            updateMuteButton();
            adEventListener.onAdShown();

            container.addView(rootView);

            LifecycleRegistry lifecycleHolder = new LifecycleRegistry();

            // isNew selects an ActivityLifecycleController attached to the activity; otherwise a
            // ViewLifecycleController is built for the container. Both use the new registry.
            if (isNew) {
                ActivityLifecycleController lifecycleController = ActivityLifecycleController.newInstance(lifecycleHolder, container, componentArchive);
                lifecycleController.attachActivity(activity);
                this.lifecycleController = lifecycleController;
            } else {
                lifecycleController = ViewLifecycleController.newInstance(lifecycleHolder, container, componentArchive);
            }

            // Close and the tap-like types return after their callback, and the three link types
            // only open a page. Mute, when enabled, and any type not listed here fall through to
            // onInteraction.
            lifecycleController.setInteractionListener(new InteractionListener() {
                @Override
                public void onInteraction(AdUserInteraction type) {
                    Logger.debug("baseAd.onClickWithType: " + type);
                    switch (type) {
                        case Close:
                            getAdEventListener(NativeAdImpl.this).onAdClosed();
                            return;
                        case Shake:
                        case Sweep:
                        case Rotate:
                        case ClickAd:
                        case CallToAction:
                            getAdEventListener(NativeAdImpl.this).onAdTapped();
                            return;
                        case Mute:
                            // With mute control disabled the tap is swallowed entirely, including
                            // the onInteraction call.
                            if (!isMutedControlEnable(NativeAdImpl.this)) {
                                return;
                            }

                            // Example: muted is false and a Mute tap arrives. muted becomes true,
                            // the video controller (if any) gets setMuted(true), the listener gets
                            // onMutedButtonClick(true), the icon switches to icon_jingyin, and
                            // onInteraction(Mute) follows.
                            setMutedState(NativeAdImpl.this, !isMuted(NativeAdImpl.this));

                            if (getVideoController(NativeAdImpl.this) != null) {
                                getVideoController(NativeAdImpl.this).setMuted(isMuted(NativeAdImpl.this));
                            }

                            if (getVideoInteractionListener(NativeAdImpl.this) != null) {
                                getVideoInteractionListener(NativeAdImpl.this).onMutedButtonClick(isMuted(NativeAdImpl.this));
                            }

                            updateMuteButton();

                            break;
                        case ClickFoundation:
                        case ClickPermission:
                        case ClickPrivacy:
                            // These open a web page from the ad's app info and are not reported to
                            // onInteraction.
                            dispatchInteraction(NativeAdImpl.this, type);
                            return;
                    }

                    getAdEventListener(NativeAdImpl.this).onInteraction(type);
                }
            });

            ComponentViewHolder holder = null;
            if(componentArchive.getVideoViewHolder() != null) {
                holder = componentArchive.getVideoViewHolder();
            }

            if (holder != null) {
                // Cast without a check; a holder whose content is another type throws
                // ClassCastException.
                videoController = (TVideoController) holder.getContent();
                // The listener field is read on each event, so a listener set after render still
                // receives progress, play time and status.
                videoController.addReceiver(new TVideoController.TInteractionListener() {
                    @Override
                    public void onProgressDidChange(TVideoController.Progress progress) {
                        if (getVideoInteractionListener(NativeAdImpl.this) != null) {
                            getVideoInteractionListener(NativeAdImpl.this).onVideoProgressDidChange(progress);
                        }
                    }

                    @Override
                    public void onPlayTimeDidChange(int i) {
                        if (getVideoInteractionListener(NativeAdImpl.this) != null) {
                            getVideoInteractionListener(NativeAdImpl.this).onVideoPlayTimeDidChange(i);
                        }
                    }

                    @Override
                    public void onStatusDidChange(TVideoController.Status status) {
                        if (getVideoInteractionListener(NativeAdImpl.this) != null) {
                            getVideoInteractionListener(NativeAdImpl.this).onVideoStatusDidChange(status);
                        }
                    }
                });

                // The holder's view is cast to VideoView so its overlay icon and title can be
                // bound.
                bindVideoInteraction((VideoView) holder.view());
            }

            // Captured once. It is null for templates without video, and then visibility changes
            // do not affect playback.
            final TVideoController video = videoController;
            lifecycleController.setViewStateListener(rootView, new ViewStateListener() {
                @Override
                public void onViewAttachStateChange(boolean added) {

                    Log.i("BaseAd", "onViewShowStatusChange: " + added);
                }

                @Override
                public void onShowTimeDidChange(int d) {
                    Log.i("BaseAd", "onShowTimeDidChange: " + d);
                }

                @Override
                public void onViewShowStatusChange(boolean shown) {
                    Log.i("BaseAd", "onViewShowStatusChange: " + shown);
                    if (video != null) {
                        // Playback resumes when the view is reported shown and pauses when it is
                        // hidden.
                        if (shown) {
                            video.resume();
                        } else {
                            video.pause();
                        }
                    }
                }
            });
            lifecycleController.create(new LifecycleController.LifecycleListener() {
                @Override
                public void onCountdownTick(int ms) {}

                @Override
                public void onExposure(int exposure) {
                    // Both special steps run only when exposure equals 1000. Every exposure value,
                    // 1000 included, still reaches onAdEvent below.
                    if (exposure == 1000) {
                        getAdEventListener(NativeAdImpl.this).onMuteChanged();
                    }

                    if (exposure == 1000) {
                        getComponentArchiveOf(NativeAdImpl.this).updateProgress("exposed");
                    }

                    getAdEventListener(NativeAdImpl.this).onAdEvent(exposure);
                }

                @Override
                public void onStatusChanged(LifecycleController.Status oldStatus, LifecycleController.Status newStatus) {
                    // onAdReady fires only on a transition from UNKNOWN directly to SHOWING; all
                    // other transitions are ignored.
                    if (newStatus == LifecycleController.Status.SHOWING &&
                            oldStatus == LifecycleController.Status.UNKNOWN) {
                        getAdEventListener(NativeAdImpl.this).onAdReady();
                    }
                }
            });

            // Runs after the interaction, view-state and lifecycle listeners are installed. The
            // archive's show time is then reset to 0.
            lifecycleController.dispatchLifecycle();

            componentArchive.updateShowTime(0);
        } else {
            // The failure code is always 1; the message carries the exception text when one was
            // thrown.
            adEventListener.onRenderFailed(1, failReason);
        }

    }

    /**
     * Needs a rendered archive. For ads without video the mute element is hidden. For video ads it
     * shows icon_jingyin when muted and icon_shengyin otherwise, looked up by name in the app's
     * package; a missing drawable resolves to 0. For video ads the mainImage element is hidden as
     * well.
     */
    public void updateMuteButton() {
        final ImageView soundImageView = componentArchive.getElementView("mute", ImageView.class);
        if (!nativeAdData.isVideoAd() && soundImageView != null) {
            soundImageView.setVisibility(View.GONE);
        } else if (nativeAdData.isVideoAd()) {
            // Skipped when the SDK holds no live application, so the mute image is left as it was.
            if (RenderSDK.getApplication() != null && soundImageView != null) {
                if (muted) {
                    soundImageView.setImageResource(RenderSDK.getApplication().getApplicationContext().getResources().getIdentifier("icon_jingyin", "drawable",
                            RenderSDK.getApplication().getPackageName()));
                } else {
                    soundImageView.setImageResource(RenderSDK.getApplication().getApplicationContext().getResources().getIdentifier("icon_shengyin", "drawable",
                            RenderSDK.getApplication().getPackageName()));
                }
            }
        }
        final View imageView = componentArchive.getElementView("mainImage", View.class);
        if (nativeAdData.isVideoAd() && imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the video overlay. The icon comes from the app info's icon URL, falling back to the
     * ad's icon URL, and is loaded only when one of them is non-empty. An empty title is replaced
     * by fixed text that differs for app ads and web ads.
     */
    private void bindVideoInteraction(VideoView video) {
        VideoInteractionView videoInteractionView = video.getInteractionView();
        if (videoInteractionView == null) {
            return;
        }


        final boolean hasAppInfo = nativeAdData.getAppInfo() != null;

        final ImageView appIconImageView = videoInteractionView.getAppIconImageView();
        if (appIconImageView != null) {
            String appIconUrl = null;
            if (hasAppInfo) {
                appIconUrl = nativeAdData.getAppInfo().getAppIconUrl();
            }
            if (TextUtils.isEmpty(appIconUrl)) {
                appIconUrl = nativeAdData.getIconUrl();
            }
            if (!TextUtils.isEmpty(appIconUrl)) {
                ImageLoaderManager.getInstance().getImageLoader().load(appIconUrl, appIconImageView);
            }
        }

        final TextView titleTextView = videoInteractionView.getAppTitleTextView();
        if (titleTextView != null) {
            if (TextUtils.isEmpty(nativeAdData.getTitle())) {
                if (hasAppInfo == false) {
                    titleTextView.setText("查看网页");
                } else {
                    titleTextView.setText("Android 应用");
                }
            } else {
                titleTextView.setText(nativeAdData.getTitle());
            }
        }
    }

    /**
     * Static so the anonymous interaction listener can reach the private openLinkPage.
     */
    public static void dispatchInteraction(NativeAdImpl impl, AdUserInteraction type) {
        impl.openLinkPage(type);
    }

    /**
     * Does nothing unless the ad has app info and the activity stored at render time is still
     * alive. Each link type maps to one app-info URL, and a null URL opens nothing.
     */
    private void openLinkPage(AdUserInteraction type) {
        final NativeAdData.AppInfo appInfo = nativeAdData.getAppInfo();
        final Context context = adContext.activityRef.get();
        String url = null;
        if (appInfo != null && context != null) {
            switch (type) {
                case ClickPrivacy:
                    url = appInfo.getPrivacyUrl();
                    break;
                case ClickFoundation:
                    url = appInfo.getFunctionUrl();
                    break;
                case ClickPermission:
                    url = appInfo.getPermissionUrl();
                    break;
            }

            if (url != null) {
                // WebViewActivity receives the address in the "url" extra.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public <T extends View> T getElement(String nickName, Class<T> clazz) {
        // Any exception yields null. That includes the NullPointerException thrown when this is
        // called before a render has created the archive.
        try {
            return componentArchive.getElementView(nickName, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void replaceElementToContainer(String nickName) {
        // Duplicates are kept; the archive reads the list at render time.
        replaceElementIds.add(nickName);
    }

    @Override
    public void setFocusListener(ViewStateListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * hasLogo becomes false only when the logo URL is null or empty and no bitmap is given. When
     * there is a bitmap, it is set on both the ad logo view and the typed logo element. A logo URL
     * is not loaded here.
     */
    private void bindViewContent() {
        viewHolder = new BaseAdViewHolder(componentArchive);

        boolean hasLogo = true;
        if (nativeAdData.getLogoUrl() == null || nativeAdData.getLogoUrl().isEmpty()) {
            if (nativeAdData.getLogoBitMap() == null) {
                hasLogo = false;
            } else {

                final ImageView logoImageView = viewHolder.getAdLogo() != null ? viewHolder.getAdLogo().getLogoImageView() : null;
                if (logoImageView != null) {
                    logoImageView.setImageBitmap(nativeAdData.getLogoBitMap());
                }
                String id = componentArchive.getIdWithType("logo");
                if (id != null && viewHolder.getViewById(id) != null) {
                    final View logo = viewHolder.getViewById(componentArchive.getIdWithType("logo"));
                    if (logo instanceof ImageView)
                        ((ImageView) logo).setImageBitmap(nativeAdData.getLogoBitMap());
                }
            }
        }

        if (viewHolder.getAdLogo() != null) {
            // The default logo is used exactly when no logo source exists.
            viewHolder.getAdLogo().useDefaultLogo(!hasLogo);
        }

        // When a logo source exists, the separate defaultLogo element is hidden.
        if (hasLogo == true && componentArchive.getIdWithType("defaultLogo") != null) {
            View defaultLogoView = viewHolder.getViewById(componentArchive.getIdWithType("defaultLogo"));
            if (defaultLogoView != null) {
                defaultLogoView.setVisibility(View.GONE);
            }
        }

        final boolean hasAppInfo = nativeAdData.getAppInfo() != null;

        final ImageView appIconImageView = viewHolder.getAppIconImageView();

        if (appIconImageView != null) {
            String appIconUrl = null;
            if (hasAppInfo) {
                appIconUrl = nativeAdData.getAppInfo().getAppIconUrl();
            }

            // Icon fallback order is the app info icon URL, then the ad icon URL. Only when both
            // are empty is a bundled drawable set: default_app_icon for app ads, default_web_icon
            // otherwise.
            if (TextUtils.isEmpty(appIconUrl)) {
                appIconUrl = nativeAdData.getIconUrl();
            }

            // Reads RenderSDK.getApplication() without a null check, so the SDK application must
            // be set when no icon URL exists.
            if (TextUtils.isEmpty(appIconUrl)) {
                if (hasAppInfo == true) {
                    appIconImageView.setImageResource(RenderSDK.getApplication().getApplicationContext().getResources().getIdentifier("default_app_icon", "drawable",
                            RenderSDK.getApplication().getPackageName()));
                } else {
                    appIconImageView.setImageResource(RenderSDK.getApplication().getApplicationContext().getResources().getIdentifier("default_web_icon", "drawable",
                            RenderSDK.getApplication().getPackageName()));
                }
            }
        }

        final TextView titleTextView = viewHolder.getTitleTextView();
        // Placeholder text is written only when the ad title is empty; otherwise the view is not
        // touched here.
        if (titleTextView != null && TextUtils.isEmpty(nativeAdData.getTitle())) {
            if (hasAppInfo == false) {
                titleTextView.setText("查看网页");
            } else {
                titleTextView.setText("Android 应用");
            }
        }

        final TextView descTextView = viewHolder.getDescTextView();
        // The description placeholder follows the same rule: it is set only when the ad
        // description is empty.
        if (descTextView != null && TextUtils.isEmpty(nativeAdData.getDesc())) {
            descTextView.setText("点击查看详情");
        }
    }



    /**
     * Receives render outcomes, exposure values and user interactions; renderInternal and its
     * listeners call it without a null check.
     */
    public interface AdEventListener {
        void onAdShown();

        void onAdEvent(int exposure);

        void onInteraction(AdUserInteraction type);

        void onAdTapped();

        void onAdReady();

        void onAdClosed();

        void onMuteChanged();

        void onRenderFailed(int code, String errorMessage);
    }

    /**
     * These static accessors let the anonymous listeners inside renderInternal reach private
     * fields.
     */
    public static AdEventListener getAdEventListener(NativeAdImpl impl) {
        return impl.adEventListener;
    }

    public static boolean isMutedControlEnable(NativeAdImpl impl) {
        return impl.mutedControlEnable;
    }

    public static boolean isMuted(NativeAdImpl impl) {
        return impl.muted;
    }

    /**
     * Returns the value it stored, so a caller can set and read it in one step.
     */
    public static boolean setMutedState(NativeAdImpl impl, boolean s) {
        impl.muted = s;
        return s;
    }

    public static TVideoController getVideoController(NativeAdImpl impl) {
        return impl.videoController;
    }

    public static VideoInteractionListener getVideoInteractionListener(NativeAdImpl impl) {
        return impl.videoInteractionListener;
    }


    public static ComponentArchive getComponentArchiveOf(NativeAdImpl impl) {
        return impl.componentArchive;
    }
}
