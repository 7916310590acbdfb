/*
 * Builds the ad's action area inside a given container, choosing the layout from the ad type and
 * style read from YoDataProxy. It binds icon, name, description and buttons, and reports the shown
 * views to the listener. buildView either fills views already in the container or inflates a card
 * and adds it at the bottom of a FrameLayout; several styles go to buildLandscapeCard instead. The
 * view to pulse and its scale animation are kept in displayedView and scaleAnimation. onResume
 * starts them, onPause stops them and clear drops them, so buildView must run before onResume for
 * any animation to play.
 */
package com.calravex.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.calravex.sdk.base.utils.ContextUtil;
import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;

/**
 * 广告布局渲染器：负责广告 View 的构建、内容绑定及生命周期管理。
 *
 * <p>职责：
 * <ul>
 *   <li>根据广告类型和样式构建对应的广告 View</li>
 *   <li>绑定数据、设置点击事件与样式</li>
 *   <li>管理动画效果</li>
 *   <li>处理生命周期（resume/pause/clear）</li>
 * </ul>
 */
public final class AdLayoutRenderer implements AdLifecycle {

    /**
     * buildView casts this to AdViewController.Listener wherever it is non-null and a view is
     * reported, so another AdViewListener type throws ClassCastException there.
     */
    public final AdViewListener listener;

    /**
     * 当前展示的广告视图
     */
    public View displayedView;

    /**
     * 广告缩放动画
     */
    public Animation scaleAnimation;

    public AdLayoutRenderer(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttached(View child, int index) {

    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void clear() {
        // 重置广告视图
        if (this.displayedView != null) {
            // The running animation is stopped before the reference is dropped; afterwards
            // onResume does nothing until buildView sets a new target.
            this.displayedView.clearAnimation();
        }
        this.displayedView = null;
        this.scaleAnimation = null;
    }

    @Override
    public void onResume(Activity activity) {
        // 启动广告动画
        if (this.displayedView != null && this.scaleAnimation != null) {
            // Starts the scale from the beginning on every resume, because onPause cancelled it
            // rather than pausing it.
            this.displayedView.startAnimation(this.scaleAnimation);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // 暂停广告动画
        if (this.displayedView != null) {
            this.displayedView.clearAnimation();
        }
    }

    /**
     * 构建并返回广告视图
     * @param activity 当前的Activity
     * @param container 广告视图的父容器
     * @param adData 广告数据
     * @return 构建后的广告视图，无对应样式时为 null
     */
    public final View buildView(Activity activity, ViewGroup container, YoDataProxy adData) {
        // adView starts as the container, so branches that fill views in place (type 5) return the
        // container itself.
        View adView = container;
        int type = AdManager.getAdType(adData);
        int style = AdManager.getAdStyle(adData);
        final AdViewListener listener = this.listener;

        if (type == 1) {
            // Styles 101, 102 and 104 fill the icon, name and description already in the
            // container. Style 103 skips this and gets them on the landscape card.
            if (style == 101 || style == 102 || style == 104) {
                ProductViewBinder.bindIcon(adData, container, R.id.yo_product_icon);
                int nameId = R.id.yo_product_name;
                if (adData != null && container != null) {
                    // 没有产品名时使用标题
                    String productName = adData.getProductName();
                    // An empty or null product name falls back to the ad title.
                    TextViewBinder.setText(TextUtils.isEmpty(productName) ? adData.getTitle() : productName, container, nameId);
                }
                ProductViewBinder.bindDesc(adData, container, R.id.yo_product_desc);
            }

            // Type 1 routing: 104 keeps only the in-place views and reaches the final return null,
            // 103 builds the landscape card, and any other style inflates the half-circle button
            // layout.
            if (style != 104) {
                if (style != 103) {
                    FrameLayout adContainer = container.findViewById(R.id.yo_view_extend_container);
                    adView = LayoutInflater.from(container.getContext())
                            .inflate(R.layout.yo_view_button_circle_half, adContainer, false);
                    View submitBtn = adView.findViewById(R.id.yo_owner_submit);

                    if (listener != null) {
                        // The submit button is reported with the first flag true and the whole
                        // inflated view with it false.
                        AdViewListener viewListener = (AdViewController.Listener) listener;
                        viewListener.onViewShown(submitBtn, true, false);
                        viewListener.onViewShown(adView, false, false);
                    }

                    ViewUtil.addToFrameLayoutBottom(adContainer, adView);
                    this.displayedView = adView;
                    // Type 1 pulses the whole inflated view at scale 1.2, while types 3 and 4
                    // pulse only the submit button at 1.1.
                    this.scaleAnimation = ViewUtil.getScaleAnim(1.2f);
                    return adView;
                }
                return buildLandscapeCard(container, adData, listener);
            }
        } else if (type == 2) {
            // Type 2 uses the container's own owner view. The result is null when the container
            // has none, but binding and the close handler still run.
            adView = container.findViewById(R.id.yo_owner_view);
            OwnerViewBinder.bind(container, adData, listener);

            if (adView != null && listener != null) {
                ((AdViewController.Listener) listener).onViewShown(adView, false, false);
            }

            View closeView = container.findViewById(R.id.yo_owner_close);

            if (closeView != null) {
                closeView.setOnClickListener(new CloseClickListener(listener));
            }
            return adView;
        } else if (type == 4 || type == 3) {
            // Types 3 and 4: styles 301, 302, 304, 401, 402 and 404 bind in place below, 303 and
            // 403 get the landscape card, and any other style inflates card_b into
            // yo_ad_container.
            if (style != 301 && style != 302 && style != 401 && style != 402 && style != 304 && style != 404) {
                if (style != 303 && style != 403) {
                    FrameLayout adContainer = container.findViewById(R.id.yo_ad_container);
                    adView = LayoutInflater.from(container.getContext())
                            .inflate(R.layout.yo_view_card_b, adContainer, false);
                    OwnerViewBinder.bind(adView, adData, listener);
                    View submitBtn = adView.findViewById(R.id.yo_owner_submit);

                    if (listener != null) {
                        AdViewListener viewListener = (AdViewController.Listener) listener;
                        viewListener.onViewShown(submitBtn, true, false);
                        viewListener.onViewShown(adView, false, false);
                    }

                    ViewUtil.addToFrameLayoutBottom(adContainer, adView);

                    // Only type 4 with style 4 shortens the bottom spacer to 24 dp, converted to
                    // pixels for that view's context.
                    if (type == 4 && style == 4) {
                        View sizeView = adView.findViewById(R.id.yo_size_bottom);
                        ViewGroup.LayoutParams params = sizeView.getLayoutParams();

                        if (params != null) {
                            params.height = ViewUtil.dpToPx(ContextUtil.getContext(sizeView), 24.0f);
                        }
                    }

                    this.displayedView = adView.findViewById(R.id.yo_owner_submit);
                    this.scaleAnimation = ViewUtil.getScaleAnim(1.1f);
                    return adView;
                }
                return buildLandscapeCard(container, adData, listener);
            }

            ProductViewBinder.bindIcon(adData, container, R.id.yo_product_icon);
            ProductViewBinder.bindName(adData, container, R.id.yo_product_name);
            ProductViewBinder.bindDesc(adData, container, R.id.yo_product_desc);

            if (style != 304 && style != 404) {
                // Styles 301, 302, 401 and 402 get a card from CardViewBuilder. If it returns
                // null, no animation target is set and null is returned.
                adView = CardViewBuilder.build((FrameLayout) container.findViewById(R.id.yo_ad_container), adData, listener, type, style);
                if (adView != null) {
                    this.displayedView = adView.findViewById(R.id.yo_owner_submit);
                    this.scaleAnimation = ViewUtil.getScaleAnim(1.1f);
                }
                return adView;
            }

            // Styles 304 and 404 make the in-place button the animation target, then leave the
            // chain and return null.
            View submitBtn = OwnerViewBinder.bindButton(container, adData, listener);
            if (submitBtn != null) {
                this.displayedView = submitBtn;
                this.scaleAnimation = ViewUtil.getScaleAnim(1.1f);
                if (listener != null) {
                    ((AdViewController.Listener) listener).onViewShown(submitBtn, true, false);
                }
            }
        } else if (type == 5) {
            // Only styles 503 and 504 change the container; other type 5 styles return it
            // untouched.
            if (type == 5 && (style == 503 || style == 504)) {
                // Owner type 2 with mode 2 fills only the title, the developer as summary, and the
                // button. Other owners get the full bind with the summary limited to two lines.
                if (adData != null && AdManager.getOwnerType(adData) == 2 && AdManager.getOwnerMode(adData) == 2) {
                    TextViewBinder.setText(adData != null ? adData.getProductName() : null, container, R.id.yo_owner_title);
                    TextViewBinder.setText(adData != null ? adData.getProductDeveloper() : null, container, R.id.yo_owner_summary);
                    OwnerViewBinder.bindButton(container, adData, listener);
                    return adView;
                }
                OwnerViewBinder.bind(container, adData, listener);
                TextView summaryView = container.findViewById(R.id.yo_owner_summary);
                if (summaryView != null) {
                    summaryView.setLines(2);
                    return adView;
                }
            }
            return adView;
        }

        // Reached for unknown types, for type 1 style 104, and for type 3 or 4 styles 304 and 404,
        // whose views were filled in place.
        return null;
    }

    /**
     * 构建 yo_view_card_ls 广告卡片视图
     *
     * <p>主要流程：
     * <ol>
     *   <li>查找父布局中的扩展容器</li>
     *   <li>通过 LayoutInflater 加载卡片布局</li>
     *   <li>绑定产品图标、名称和描述信息</li>
     *   <li>绑定广告按钮</li>
     *   <li>通过监听器通知 View 已展示</li>
     *   <li>将视图添加到容器底部</li>
     * </ol>
     * </p>
     *
     * @param container 父容器视图，用于查找扩展容器
     * @param adData    广告数据，包含产品信息及点击行为
     * @param listener  广告事件监听器，用于回调视图展示状态
     * @return 构建后的广告卡片视图
     */
    public final View buildLandscapeCard(View container, YoDataProxy adData, AdViewListener listener) {
        // The card is inflated against the extension container only for layout params and is
        // attached by addToFrameLayoutCustom. All binding targets the card, not the outer
        // container.
        FrameLayout adContainer = container.findViewById(R.id.yo_view_extend_container);
        View adView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.yo_view_card_ls, adContainer, false);

        ProductViewBinder.bindIcon(adData, adView, R.id.yo_product_icon);
        ProductViewBinder.bindName(adData, adView, R.id.yo_product_name);
        ProductViewBinder.bindDesc(adData, adView, R.id.yo_product_desc);
        View btnView = OwnerViewBinder.bindButton(adView, adData, listener);

        if (listener != null) {
            AdViewListener viewListener = (AdViewController.Listener) listener;
            viewListener.onViewShown(btnView, true, false);
            viewListener.onViewShown(adView, false, false);
        }

        // Full width and content height, pinned to the bottom of the extension container.
        ViewUtil.addToFrameLayoutCustom(adContainer, adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, 8, 16, 16);

        return adView;
    }
}
