/*
 * Abstract data-binding holder for the bottom_button_view layout. It exposes the root
 * LinearLayout, ten ImageView buttons and a speed TextView as final fields, plus one bindable
 * Boolean variable, enabled. The generated subclass fills the fields through the constructor and
 * implements setEnabled; getEnabled reads the stored field back. The static bind and inflate
 * factories pass the layout id to ViewDataBinding, and the non-deprecated ones supply the default
 * binding component.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

/**
 * 监控直播页面底部直播控制view（录像/截图/对讲）
 */
public abstract class BottomButtonViewBinding extends ViewDataBinding {

    /**
     * Null until a value arrives through setEnabled or setVariable.
     */
    @Bindable
    public Boolean mEnabled;

    @NonNull
    public final ImageView changeChannelButton;
    @NonNull
    public final ImageView directionButton;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ImageView muteButton;
    @NonNull
    public final ImageView pipButton;
    @NonNull
    public final ImageView recordButton;
    /**
     * Slot 0 of the subclass's bindings array, which is the layout's root view.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView screenshotButton;
    /**
     * The one TextView here, filled from slot 3 (tv_speed).
     */
    @NonNull
    public final TextView speedText;
    @NonNull
    public final ImageView talkButton;
    @NonNull
    public final ImageView videoQualityButton;
    @NonNull
    public final ImageView zoomScreenButton;

    /**
     * rootLayout comes first here although it is declared later among the fields, and speedText
     * comes last. All ten ImageView parameters share a type, so the subclass must match this order
     * exactly or buttons end up in the wrong fields.
     */
    public BottomButtonViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, ImageView changeChannelButton, ImageView directionButton, ImageView downloadButton, ImageView muteButton, ImageView pipButton, ImageView recordButton, ImageView screenshotButton, ImageView talkButton, ImageView videoQualityButton, ImageView zoomScreenButton, TextView speedText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.changeChannelButton = changeChannelButton;
        this.directionButton = directionButton;
        this.downloadButton = downloadButton;
        this.muteButton = muteButton;
        this.pipButton = pipButton;
        this.recordButton = recordButton;
        this.screenshotButton = screenshotButton;
        this.talkButton = talkButton;
        this.videoQualityButton = videoQualityButton;
        this.zoomScreenButton = zoomScreenButton;
        this.speedText = speedText;
    }

    @Deprecated
    public static BottomButtonViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to be the root of bottom_button_view.
        return (BottomButtonViewBinding) ViewDataBinding.bind(component, view, R.layout.bottom_button_view);
    }

    public static BottomButtonViewBinding bindDefault(@NonNull View view) {
        // One-argument entry point that supplies the default component.
        return BottomButtonViewBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomButtonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach produce a detached root; the caller places
        // binding.getRoot() itself.
        return (BottomButtonViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_button_view, null,
                false, component);
    }

    @NonNull
    public static BottomButtonViewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Supplies the default component and delegates to the four-argument variant.
        return inflateWithParentAndComponent(inflater, parent,
                attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomButtonViewBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                        boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies layout params, and attachToParent decides whether the root is
        // added to it. With a null parent, attachToParent has no effect.
        return (BottomButtonViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_button_view, parent,
                attachToParent, component);
    }

    @NonNull
    public static BottomButtonViewBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument inflate, so the root is not attached.
        return BottomButtonViewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public Boolean getEnabled() {
        // Returns the boxed value as stored, so callers must handle null instead of unboxing it
        // directly.
        return this.mEnabled;
    }

    /**
     * Implemented by the generated subclass. It is declared here so that callers holding this
     * abstract type can set the variable.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

}
