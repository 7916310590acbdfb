/*
 * Holds typed references to the root LinearLayout, five ImageViews and one TextView of the
 * setting_widget_weldebex_animation layout. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each child by id and either returns a fully filled
 * binding or throws. bind can also be called directly on a tree inflated elsewhere. The fields are
 * final, and getRoot hands back the same root the lookups started from.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.R;

/**
 * A class used to access variables and views in the setting_widget_weldebex_animation layout.
 *
 * Expected variables include:
 *
 *   - animationLayer1
 *   - animationLayer2
 *   - animationLayer3
 *   - animationLayer4
 *   - animationLayer5
 *   - weldebexTextDesc
 *
 * 此绑定类主要用于访问布局 setting_widget_weldebex_animation 中的变量和视图。
 *
 * 预期包含的变量有：
 *
 *   - animationLayer1: 第一层动画视图
 *   - animationLayer2: 第二层动画视图
 *   - animationLayer3: 第三层动画视图
 *   - animationLayer4: 第四层动画视图
 *   - animationLayer5: 第五层动画视图
 *   - weldebexTextDesc: DVKit文本描述
 *
 */

public final class SettingWidgetWeldebexAnimationBinding implements ViewBinding {
    // LinearLayout 类型的根布局
    @NonNull
    public final LinearLayout rootLayout;

    // 第一层动画的 ImageView
    @NonNull
    public final ImageView animationLayer1;

    // 第二层动画的 ImageView
    @NonNull
    public final ImageView animationLayer2;

    // 第三层动画的 ImageView
    @NonNull
    public final ImageView animationLayer3;

    // 第四层动画的 ImageView
    @NonNull
    public final ImageView animationLayer4;

    // 第五层动画的 ImageView
    @NonNull
    public final ImageView animationLayer5;

    // WeldeBex 文本描述的 TextView
    @NonNull
    public final TextView weldebexTextDesc;

    /**
     * The seven views are stored as given, with no lookup or check; bind is the path that ensures
     * each one was found under the same root, so a direct caller carries that duty.
     */
    public SettingWidgetWeldebexAnimationBinding(@NonNull LinearLayout rootLayout,
                                              @NonNull ImageView animationLayer1,
                                              @NonNull ImageView animationLayer2,
                                              @NonNull ImageView animationLayer3,
                                              @NonNull ImageView animationLayer4,
                                              @NonNull ImageView animationLayer5,
                                              @NonNull TextView weldebexTextDesc) {
        // 初始化根布局
        this.rootLayout = rootLayout;
        // 初始化第一层动画
        this.animationLayer1 = animationLayer1;
        // 初始化第二层动画
        this.animationLayer2 = animationLayer2;
        // 初始化第三层动画
        this.animationLayer3 = animationLayer3;
        // 初始化第四层动画
        this.animationLayer4 = animationLayer4;
        // 初始化第五层动画
        this.animationLayer5 = animationLayer5;
        // 初始化 WeldeBex 文本描述
        this.weldebexTextDesc = weldebexTextDesc;
    }

    @Override
    @NonNull
    // 获取根布局，返回 LinearLayout 类型的根布局
    public LinearLayout getRoot() {
        // This is the LinearLayout that bind cast from its argument, so a caller that inflated
        // without a parent can add it to a hierarchy later.
        return rootLayout;
    }

    @NonNull
    // 使用布局填充器绑定数据，不附加到父视图
    public static SettingWidgetWeldebexAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false builds the tree without layout params from any parent and
        // leaves it detached.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root rather than the
     * parent, and attaching is done by hand below. Passing parent still lets the root get layout
     * params from it. When attachToParent is true, parent must not be null.
     */
    @NonNull
    // 使用布局填充器绑定数据，并指定是否附加到父视图
    public static SettingWidgetWeldebexAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // 使用布局填充器填充布局资源 R.layout.setting_widget_weldebex_animation
        View root = inflater.inflate(R.layout.setting_widget_weldebex_animation, parent, false);
        // addView runs before bind, so if a child id is missing the exception comes after the root
        // is already inside parent.
        if (attachToParent) {
            // 如果需要附加到父视图，则将根布局添加到父视图中
            parent.addView(root);
        }
        // 调用 bind 方法绑定数据到根视图
        return bind(root);
    }

    @NonNull
    // 绑定数据到根视图
    public static SettingWidgetWeldebexAnimationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.

        int id;
        // The labeled block lets any failed lookup break out to the shared throw below, with id
        // still holding the id that failed; the return inside the block runs only when all six
        // views are found.
        missingId: {
            // id is set before each lookup so that after a break it names the absent view; for
            // example, if animation_layer_3 is absent, the message names that id even though
            // layers 1 and 2 were found.
            id = R.id.animation_layer_1;
            ImageView animationLayer1 = ViewBindings.findChildViewById(rootView, id);
            if (animationLayer1 == null) {
                break missingId;
            }

            id = R.id.animation_layer_2;
            ImageView animationLayer2 = ViewBindings.findChildViewById(rootView, id);
            if (animationLayer2 == null) {
                break missingId;
            }

            id = R.id.animation_layer_3;
            ImageView animationLayer3 = ViewBindings.findChildViewById(rootView, id);
            if (animationLayer3 == null) {
                break missingId;
            }

            id = R.id.animation_layer_4;
            ImageView animationLayer4 = ViewBindings.findChildViewById(rootView, id);
            if (animationLayer4 == null) {
                break missingId;
            }

            id = R.id.animation_layer_5;
            ImageView animationLayer5 = ViewBindings.findChildViewById(rootView, id);
            if (animationLayer5 == null) {
                break missingId;
            }

            id = R.id.weldebex_text_desc;
            TextView weldebexTextDesc = ViewBindings.findChildViewById(rootView, id);
            if (weldebexTextDesc == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree with a different root type fails
            // here with ClassCastException, after every child lookup has succeeded.
            return new SettingWidgetWeldebexAnimationBinding((LinearLayout) rootView, animationLayer1, animationLayer2,
                    animationLayer3, animationLayer4, animationLayer5, weldebexTextDesc);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Whichever of the six views is absent, callers get a NullPointerException carrying that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
