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
 * A class used to access variables and views in the setting_widget_weldebex_image layout.
 *
 * Expected variables include:
 *
 *   - weldebexImageView
 *   - weldebexTextDesc
 *   - weldebexTextTitle
 *
 * 此绑定类主要用于访问布局 setting_widget_weldebex_image 中的变量和视图。
 *
 * 预期包含的变量有：
 *
 *   - weldebexImageView: WeldeBex 图像视图
 *   - weldebexTextDesc: WeldeBex 文本描述
 *   - weldebexTextTitle: WeldeBex 文本标题
 *
 */

public final class SettingWidgetWeldebexImageBinding implements ViewBinding {
    // LinearLayout 类型的根布局
    @NonNull
    public final LinearLayout rootLayout;

    // WeldeBex 图像的 ImageView
    @NonNull
    public final ImageView weldebexImageView;

    // WeldeBex 文本描述的 TextView
    @NonNull
    public final TextView weldebexTextDesc;

    // WeldeBex 文本标题的 TextView
    @NonNull
    public final TextView weldebexTextTitle;

    /**
     * Does not verify its arguments; only bind checks that each view exists.
     */
    public SettingWidgetWeldebexImageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView weldebexImageView,
                                          @NonNull TextView weldebexTextDesc, @NonNull TextView weldebexTextTitle) {
        // 初始化根布局
        this.rootLayout = rootLayout;
        // 初始化 WeldeBex 图像视图
        this.weldebexImageView = weldebexImageView;
        // 初始化 WeldeBex 文本描述
        this.weldebexTextDesc = weldebexTextDesc;
        // 初始化 WeldeBex 文本标题
        this.weldebexTextTitle = weldebexTextTitle;
    }

    @Override
    @NonNull
    // 获取根布局，返回 LinearLayout 类型的根布局
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    // 使用布局填充器绑定数据，不附加到父视图
    public static SettingWidgetWeldebexImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes stay unapplied until it is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    // 使用布局填充器绑定数据，并指定是否附加到父视图
    public static SettingWidgetWeldebexImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // 使用布局填充器填充布局资源 R.layout.setting_widget_weldebex_image
        View root = inflater.inflate(R.layout.setting_widget_weldebex_image, parent, false);
        // Inflation never attaches; the root is added by hand so bind always gets the layout root.
        // A true flag needs a non-null parent.
        if (attachToParent) {
            // 如果需要附加到父视图，则将根布局添加到父视图中
            parent.addView(root);
        }
        // 调用 bind 方法绑定数据到根视图
        return bind(root);
    }

    @NonNull
    // 绑定数据到根视图
    public static SettingWidgetWeldebexImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out with id naming the missing view. The image view is checked
        // first, then the description, then the title.
        missingId: {
            id = R.id.weldebex_image_view;
            ImageView weldebexImageView = ViewBindings.findChildViewById(rootView, id);
            if (weldebexImageView == null) {
                break missingId;
            }

            id = R.id.weldebex_text_desc;
            TextView weldebexTextDesc = ViewBindings.findChildViewById(rootView, id);
            if (weldebexTextDesc == null) {
                break missingId;
            }

            id = R.id.weldebex_text_title;
            TextView weldebexTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (weldebexTextTitle == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new SettingWidgetWeldebexImageBinding((LinearLayout) rootView, weldebexImageView, weldebexTextDesc,
                    weldebexTextTitle);
        }
        // The error carries the missing id's resource name and is thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
