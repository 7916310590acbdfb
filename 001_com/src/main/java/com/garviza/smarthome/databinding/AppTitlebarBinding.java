/*
 * Holds typed references to the nine views of the app_titlebar layout plus a bindable title
 * string, and offers static factories that either inflate that layout or attach to a view already
 * inflated from it. Every factory ends in a ViewDataBinding helper given R.layout.app_titlebar.
 * The overloads without a component argument fill in DataBindingUtil's default component. The
 * subclass supplies setTitle and the lookup of views by slot, so instances come from these
 * factories rather than from direct construction.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public abstract class AppTitlebarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView gear;
    @NonNull
    public final ClickImageView imgTitlebarLeft;
    @NonNull
    public final ClickImageView imgTitlebarRight;
    @NonNull
    public final ImageView imgTitlebarTopRight;
    @NonNull
    public final RelativeLayout titleBgLayout;
    @NonNull
    public final ClickImageView titleImg;
    @NonNull
    public final TextView tvTitlebarTitle;
    @NonNull
    public final TextView titleRightTv;
    @NonNull
    public final RelativeLayout wifiSettingLayout;
    /**
     * Backing value for getTitle; it starts null and is written only by the subclass's setTitle.
     */
    @Bindable
    public java.lang.String mTitle;

    /**
     * The view parameters are positional and their order differs from the field order:
     * titleRightTv comes before tvTitlebarTitle, so passing them in field order would swap the two
     * text views.
     */
    public AppTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView gear, ClickImageView imgTitlebarLeft, ClickImageView imgTitlebarRight,
        ImageView imgTitlebarTopRight, RelativeLayout titleBgLayout, ClickImageView titleImg,
        TextView titleRightTv, TextView tvTitlebarTitle, RelativeLayout wifiSettingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gear = gear;
        this.imgTitlebarLeft = imgTitlebarLeft;
        this.imgTitlebarRight = imgTitlebarRight;
        this.imgTitlebarTopRight = imgTitlebarTopRight;
        this.titleBgLayout = titleBgLayout;
        this.titleImg = titleImg;
        this.tvTitlebarTitle = tvTitlebarTitle;
        this.titleRightTv = titleRightTv;
        this.wifiSettingLayout = wifiSettingLayout;
    }

    /**
     * Abstract so the layout-specific subclass decides what storing a title does.
     */
    public abstract void setTitle(@Nullable java.lang.String title);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    /**
     * When root is non-null but attachToRoot is false, LayoutInflater still uses root to build the
     * layout params of the inflated view.
     */
    @NonNull
    public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the new root gets no layout params from a container.
     */
    @NonNull
    public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Both short inflate forms end in this overload or the next one, and each passes the layout id
     * to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AppTitlebarBinding>inflateInternal(inflater, R.layout.app_titlebar, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AppTitlebarBinding>inflateInternal(inflater, R.layout.app_titlebar, null, false, component);
    }
    /**
     * Wraps a view already inflated from app_titlebar instead of inflating a new one; the helper's
     * result is cast to this type.
     */
    public static AppTitlebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppTitlebarBinding)bind(component, view, R.layout.app_titlebar);
    }
}
