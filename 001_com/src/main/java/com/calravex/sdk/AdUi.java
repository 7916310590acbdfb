package com.calravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.calravex.sdk.base.utils.ActivityUtil;
import com.calravex.sdk.base.utils.ContextUtil;
import com.calravex.sdk.base.utils.ThreadUtils;
import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;
import com.calravex.sdk.core.view.YoRewardRemainDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdUi implements AdLifecycle {
    public WeakReference<Activity> activityRef;
    public ViewGroup rootView;
    public final YoDataProxy dataProxy;
    public int adType;
    public int adStyle;

    public CopyOnWriteArraySet<AdLifecycle> listeners = new CopyOnWriteArraySet<>();

    public long lastClickTime = 0L;
    public final AdCloseCallback closeCallback;
    public final AtomicInteger viewShowState = new AtomicInteger(0);
    public final AtomicInteger closedState = new AtomicInteger(0);

    //触摸位置
    public float touchX;
    public float touchY;
    public final AtomicInteger clickState = new AtomicInteger(0);
    public final AtomicBoolean rewardDialogShown = new AtomicBoolean(false);
    public final AtomicBoolean closeHandled = new AtomicBoolean(false);

    public final AdViewListener adListener = new AdViewListener() {
        @Override
        public void onViewShown(View view, boolean force, boolean clickable_for_checktime) {
            if (view == null) return;

            if (clickable_for_checktime && clickState.get() != 0) return;//仅首次需要checktime
            if (!(force || progressDialog.getClickMode(dataProxy) == 1)) return;//不强制设置点击的，仅点击模式是app可点击的

            bindClick(AdUi.this, view);
        }

        @Override
        public void onAdBack() {
            if (adType == 4) {
                closeByType(AdUi.this, 12);
            } else if (adType == 3) {
                if (rewardDialogShown.get()) return;
                boolean needRemind = dataProxy == null || dataProxy.isNeedRewardRetainType();
                if (!needRemind) {
                    closeByType(AdUi.this, 12);
                } else {
                    Activity activity = ActivityUtil.getTopActivity(activityRef != null ? activityRef.get() : null);
                    if (YoRewardRemainDialog.showDialog(activity, dataProxy != null ? dataProxy.getRewardRemainText() : null, new RewardRetainListener(this, activity)) != null) {//show ok
                        rewardDialogShown.set(true);
                        AdUi.this.onPause(activity);
                    }
                }
            }
        }

        @Override
        public void onAction(int actionCode, Bundle extras) {
            handleClick(AdUi.this, null, actionCode, extras);
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(AdUi.this, view, 0, null);
        }
    };

    //透传录屏解锁
    public final Runnable recordingResetTask = new Runnable() {
        @Override
        public void run() {
            if (clickState.get() != 0) return; //Never allowed to call the second time
            handleClick(AdUi.this, null, 7, null);
            ActivityUtil.setScreenRecording(activityRef != null ? activityRef.get() : ContextUtil.getContext(rootView), false);
        }
    };

    public AdUi(YoDataProxy dataProxy, AdCloseCallback closeCallback) {
        this.dataProxy = dataProxy;
        this.closeCallback = closeCallback;
        if (dataProxy != null) {
            adType = dataProxy.getAdType();
            adStyle = dataProxy.getAdStyle();
        }
    }

    public static void bindClick(AdUi adUi, View view) {
        ViewUtil.setOnClickListener(view, adUi.clickListener);
        if (view != null) {
            if ((adUi.dataProxy != null ? adUi.dataProxy.getTouchRate() : 0) >= 1) {
                view.setOnTouchListener(new AdTouchListener(adUi, view));
            }
        }
    }

    public void scheduleDelayedClose() {
        if (closeHandled.get()) return;
        //real close handle
        if (adType == 4) {
            int closeType = dataProxy != null ? dataProxy.getCloseType() : 0;
            if (closeType == 1) {
                ThreadUtils.runInUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        close(19);
                    }
                }, 200L);
            }
        }
    }

    @Override
    public void onViewShow(Activity activity) {
        SdkLog.d("YoAdUi.doViewShow");
        if (listeners != null) {
            for (AdLifecycle listener : listeners) listener.onViewShow(activity);
        }
        if (clickState.get() == 0) {
            //点击前开启透传录屏解锁
            long clickDelay = dataProxy != null ? dataProxy.getClickDelay() : 0L;
            if (clickDelay != 0L) {
                ActivityUtil.setScreenRecording(activityRef != null ? activityRef.get() : ContextUtil.getContext(rootView), true);
                ThreadUtils.runInUIThreadDelayed(this.recordingResetTask, clickDelay);
            }
        }
        // 展示时click逻辑处理
        adListener.onViewShown(rootView, false, true);//支持重复setOnClick
    }

    public static void handleClick(AdUi adUi, View view/*可能为null*/, int clicktype, Bundle bundle) {
        boolean checked = false;
        if (adUi.clickState.get() == 1) {//clicking
            SdkLog.d("click: ignore by clicking");
        } else if (adUi.closedState.get() != 0) {//closed or closing
            SdkLog.d("click: ignore by closed");
        } else {
            long now = SystemClock.elapsedRealtime();
            long diff = now - adUi.lastClickTime;
            if (diff >= 500L) {//多次快速点击忽略
                checked = true;
                adUi.lastClickTime = now;
                adUi.clickState.set(1);//clicking
            } else {
                SdkLog.d("click: ignore by duration");
            }
        }
        if (checked) {
            SdkLog.d("click: type=", clicktype);
            if (adUi.listeners != null) {
                for (AdLifecycle listener : adUi.listeners) listener.onViewClick(view, clicktype);
            }
            // 处理
            Context context = ContextUtil.getContext(view);
            YoDataProxy dataProxyCopy = adUi.dataProxy;
            AdViewListener adListenerCopy = adUi.adListener;

            Bundle _bundle = new Bundle();
            if (dataProxyCopy != null) {
                int actionType = progressDialog.getTargetType(dataProxyCopy);
                SdkLog.d("click-goTarget：targetType=", actionType);
                int actionTypeCode = -1;
                int actionRealTypeCode = -1;
                int actionTypeRealType = -1;
                boolean needOtherApp = true;//第一触发路由
                if (actionType == 1) {
                    actionTypeCode = ActionRouter.openDefault(context, dataProxyCopy);
                } else if (actionType == 2) {
                    actionTypeCode = ActionRouter.openTarget(context, dataProxyCopy, adListenerCopy);
                    if (!ActionResult.isSuccess(actionTypeCode)) {
                        actionRealTypeCode = LinkOpener.openUrl(context, progressDialog.getTargetLink(dataProxyCopy));
                        needOtherApp = !ActionResult.isSuccess(actionRealTypeCode);
                        actionTypeRealType = actionType;
                    }
                } else if (actionType == 3) {
                    actionTypeCode = AppRouter.open(context, dataProxyCopy);
                } else if (actionType == 4) {
                    actionTypeCode = AppRouter.open(context, dataProxyCopy);
                    if (!ActionResult.isSuccess(actionTypeCode)) {
                        actionTypeCode = ActionRouter.openTarget(context, dataProxyCopy, adListenerCopy);
                    }
                    if (!ActionResult.isSuccess(actionTypeCode)) {
                        actionRealTypeCode = LinkOpener.openUrl(context, progressDialog.getTargetLink(dataProxyCopy));
                        needOtherApp = !ActionResult.isSuccess(actionRealTypeCode);
                        actionTypeRealType = actionType;
                    }
                } else if (actionType == 5 || actionType == 6) {
                    {
                        String userOid = dataProxyCopy.getWechatAppId();
                        String originalId = dataProxyCopy.getWechatSourceId();
                        String path = dataProxyCopy.getWechatPath();
                        String quickLink = dataProxyCopy.getTargetQuickLink();
                        SdkLog.d("goWechatProgram: wechatSourceId=" + originalId);

                        // check
                        Context wxContext = ContextUtil.getContext(context);
                        if (wxContext == null) {
                            actionTypeCode = 61;//context
                        } else if (TextUtils.isEmpty(userOid)) {
                            actionTypeCode = 62;//app id
                        } else if (TextUtils.isEmpty(originalId)) {
                            actionTypeCode = 63;//source id
                        } else {
                            try {
                                Object api = WXAPIFactory.class
                                        .getMethod("createWXAPI", Context.class, String.class, boolean.class)
                                        .invoke(null, wxContext, userOid, Boolean.FALSE);
                                Object req = WXLaunchMiniProgram.Req.class.newInstance();
                                Field _userName = WXLaunchMiniProgram.Req.class.getDeclaredField("userName");
                                _userName.setAccessible(true);
                                _userName.set(req, originalId);
                                if (!TextUtils.isEmpty(path)) {
                                    Field _path = WXLaunchMiniProgram.Req.class.getDeclaredField("path");
                                    _path.setAccessible(true);
                                    _path.set(req, path);
                                }
                                if (!TextUtils.isEmpty(quickLink)) {
                                    Field _extData = WXLaunchMiniProgram.Req.class.getDeclaredField("extData");
                                    _extData.setAccessible(true);
                                    _extData.set(req, quickLink);
                                }
                                Field _miniprogramType = WXLaunchMiniProgram.Req.class.getDeclaredField("miniprogramType");
                                _miniprogramType.setAccessible(true);
                                _miniprogramType.set(req, 0);

                                IWXAPI.class.getMethod("sendReq", BaseReq.class).invoke(api, req);
                                actionTypeCode = 9;
                            } catch (Throwable e) {
                                actionTypeCode = 64;
                                e.printStackTrace();
                            }
                        }
                        if (ActionResult.isSuccess(actionTypeCode)) {
                            SdkLog.d("YoTaskWxProgram：调用操作成功");
                            dataProxyCopy.notifyDeeplinkStart();
                            DeeplinkTask o = new WxProgramTask(dataProxyCopy);
                            o.start();
                            dataProxyCopy.addAdRuntimeTask(o);
                        }
                    }
                } else if (actionType == 7) {
                    String quickUrl = dataProxyCopy.getTargetQuickLink();
                    actionTypeCode = LinkOpener.openQuickApp(context, quickUrl);
                    if (ActionResult.isSuccess(actionTypeCode)) {
                        SdkLog.d("YoTaskQuickApp：调用操作成功， url=", quickUrl);
                        dataProxyCopy.notifyDeeplinkStart();
                        DeeplinkTask o = new QuickAppTask(dataProxyCopy);
                        o.start();
                        dataProxyCopy.addAdRuntimeTask(o);
                        actionTypeCode = 10;
                    }
                }
                _bundle.putInt("actionType", actionType);
                _bundle.putInt("actionCode", actionTypeCode);
                if (!ActionResult.isSuccess(actionTypeCode) && needOtherApp) {
                    actionRealTypeCode = ActionRouter.openDefault(context, dataProxyCopy);//router
                    actionTypeRealType = 1;
                }
                _bundle.putInt("actionRealType", actionTypeRealType);
                _bundle.putInt("actionRealCode", actionRealTypeCode);
            } else {
                _bundle.putInt("actionCode", 21);
            }

            int result = _bundle.getInt("actionCode", -1);
            int resultReal = _bundle.getInt("actionRealCode", -1);
            if (bundle != null) {//extra bundles
                _bundle.putAll(bundle);
            }
            // notify caller
            YoDataProxy _dataProxy = dataProxyCopy;
            float _x = adUi.touchX;
            float _y = adUi.touchY;
            if (_dataProxy != null) {
                _dataProxy.notifyClick(clicktype, _x, _y, _bundle);
            }
            // hide panel 自动
            {
                ViewGroup panel = adUi.rootView != null ? (FrameLayout) adUi.rootView.findViewById(R.id.yo_panel_container) : null;
                if (panel != null && panel.getVisibility() != View.GONE) {
                    panel.setVisibility(View.GONE);
                    panel.setClickable(false);
                    panel.setOnTouchListener(null);
                }
            }

            // check close
            if (ActionResult.isSuccess(result) || ActionResult.isSuccess(resultReal)) {
                //AdUi close by action final result
                adUi.scheduleDelayedClose();
            }

            adUi.clickState.set(3);
        }
    }

    public void showCompletionView() {
        CompletionUi completionUi = new CompletionUi(adListener);
        completionUi.buildView(activityRef != null ? activityRef.get() : ActivityUtil.getTopActivity(rootView), rootView, dataProxy);

        View returnedfloor = completionUi.view;//new view
        Animation hideanim = completionUi.animation;//new anim
        if (returnedfloor != null && hideanim != null) {
            returnedfloor.startAnimation(hideanim);
        }
        if (listeners != null) {
            for (AdLifecycle listener : listeners) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
            listeners.clear();
            listeners.add(completionUi);
        }
    }

    public static void closeByType(AdUi adUi, int closeType) {
        int completeType = adUi.dataProxy != null ? adUi.dataProxy.getCompleteType() : 0;
        if (completeType == 0) {
            adUi.close(closeType);
        } else {
            adUi.showCompletionView();
        }
    }

    public void close(int type) {
        if (closedState.get() == 3) return;
        SdkLog.d("close: type=", type);
        closedState.set(3);
        // real onDestroy
        if (type != 11) {
            onDestroy();
        }

        // notify after onDestroy
        if (dataProxy != null) {
            dataProxy.notifyClose();
        }
        if (closeCallback != null) {
            closeCallback.onClose();//AdParent close
        }
    }

    public View createView(Activity activity, ViewGroup adParent, YoDataProxy dataProxy) {
        Context vc = ContextUtil.getContext(activity);
        if (rootView == null) {
            rootView = (ViewGroup) AdLayouts.inflate(vc, adParent, adType, adStyle);
        }

        if (rootView != null) {
            // create sub
            {
                // 0.ad base
                YoAdvanceUi advanceAdView = new YoAdvanceUi(adListener);
                advanceAdView.buildAdView(activity, rootView, dataProxy);
                listeners.add(advanceAdView);

                if (adType != 5) {

                    if (dataProxy != null && dataProxy.getInteractionLimitCount() > 0) {
                        InteractionLimitView interactionView = new InteractionLimitView(dataProxy, adListener);
                        interactionView.buildView(activity, rootView, dataProxy);
                        listeners.add(interactionView);
                    }

                    //小按钮
                    InteractionSubView interactionSubView = new InteractionSubView(adListener);
                    interactionSubView.buildView(activity, rootView, dataProxy);
                    listeners.add(interactionSubView);
                }

                if (adType == 1) {
                    //弹窗型广告下载物品
                    InterstitialDownloadView interstitialDownloadView = new InterstitialDownloadView(adListener);
                    interstitialDownloadView.buildView(activity, rootView, dataProxy);
                    listeners.add(interstitialDownloadView);
                }
                //没有视频流这个广告类型
                if (adType != 6) {

                    AdLayoutRenderer layoutRenderer = new AdLayoutRenderer(adListener);
                    layoutRenderer.buildView(activity, rootView, dataProxy);
                    listeners.add(layoutRenderer);

                    CloseAdView closeAdView = new CloseAdView();
                    closeAdView.buildView(activity, rootView, dataProxy);
                    listeners.add(closeAdView);

                    // styles that get no extend view
                    if (AdStyleSets.noExtendStyles == null) {
                        (AdStyleSets.noExtendStyles = new HashSet<>()).add(503);
                        AdStyleSets.noExtendStyles.add(504);
                        AdStyleSets.noExtendStyles.add(103);
                        AdStyleSets.noExtendStyles.add(104);
                        AdStyleSets.noExtendStyles.add(303);
                        AdStyleSets.noExtendStyles.add(304);
                        AdStyleSets.noExtendStyles.add(403);
                        AdStyleSets.noExtendStyles.add(404);
                    }
                    if (!AdStyleSets.noExtendStyles.contains(adStyle)) {
                        if (adType != 2 && adType != 5 && adType != 6) {
                            FrameLayout extendContainer = (FrameLayout) rootView.findViewById(R.id.yo_view_extend_container);
                            int offsetX = 20;
                            int offsetY;
                            if (adStyle == 4) {
                                offsetY = 20;
                                offsetX = 0;
                            } else {
                                offsetY = 16;
                            }
                            ExtendViewFiller.fill(vc, extendContainer, offsetX, offsetY);
                        } else {
                            FrameLayout advanceLayout = (FrameLayout) rootView.findViewById(R.id.yo_advance_layout);
                            if (advanceLayout != null) {
                                ExtendViewFiller.fill(vc, advanceLayout, 0, 0);
                            }
                        }
                    }

                    if (adStyle != 503 && adStyle != 504 && progressDialog.getClickMode(dataProxy) != 1
                            && rootView != null && adListener != null
                            && (adType == 2 && adStyle == 3 || adType == 5)) {
                        FrameLayout adRoot = (FrameLayout) rootView.findViewById(R.id.yo_ad_container);
                        TextView touchView = new TextView(vc);
                        int dp2 = ViewUtil.dpToPx(vc, 2);
                        touchView.setPadding(4 * dp2, dp2, 4 * dp2, dp2);
                        touchView.setText(progressDialog.getActionText(dataProxy));
                        touchView.setTextSize(14);
                        touchView.setTextColor(Color.WHITE);
                        touchView.setBackgroundResource(R.mipmap.yo_bg_btn);
                        touchView.setGravity(Gravity.CENTER);
                        ViewUtil.addToFrameLayoutBottomCenter(adRoot, touchView, 120, 40, 2);
                        // 添加带监听
                        adListener.onViewShown(touchView, true, false);
                    }
                }
            }

            // show panel
            {
                FrameLayout panel = (FrameLayout) rootView.findViewById(R.id.yo_panel_container);
                if (panel != null) {
                    panel.setVisibility(View.VISIBLE);
                    panel.setClickable(false);
                    AdViewListener adListener2 = this.adListener;
                    panel.setOnTouchListener(new PanelTouchListener(adListener2));
                }
            }
            // show
            AdLayouts.applyStyle(rootView, adStyle, -1);

            return rootView;
        }
        if (dataProxy != null) {
            dataProxy.notifyShowFailure(863, "广告展示视图异常");//show fail
        }
        return new FrameLayout(vc);
    }

    @Override
    public void onResume(Activity activity) {
        if (clickState.get() == 1) {
            //if screen record timeout & checked
            clickState.set(3);//ok
        }
        if (rewardDialogShown.get()) return;

        activityRef = new WeakReference<>((Activity) activity);
        if (viewShowState.get() == 0) {
            viewShowState.set(3);//done
            onViewShow(activity);
        }
        if (listeners != null) {
            for (AdLifecycle listener : listeners) listener.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        SdkLog.d("YoAdUi.onPause");
        if (listeners != null) {
            for (AdLifecycle listener : listeners) listener.onPause(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (listeners != null) {
            for (AdLifecycle listener : listeners) listener.onDestroy();
            listeners.clear();
            listeners = null;
        }
        close(11);
    }

    @Override
    public void onViewClick(View view, int clickType) {
        if (listeners != null) {
            for (AdLifecycle listener : listeners) listener.onViewClick(view, clickType);
        }
    }
}
