/*
 * Declares typed handles for the channel video-detection settings layout and the static ways to
 * get a binding for it. The fields are final and are set only through the constructor by a
 * concrete subclass. Every inflate overload reaches inflateInternal with
 * layout_channel_set_video_detection, and both bind overloads reach the base bind with the same
 * id.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class LayoutChannelSetVideoDetectionBinding extends ViewDataBinding {
    @NonNull
    public final NormalSettingItem guardViewChange;
    @NonNull
    public final NormalSettingItem humanDetection;
    @NonNull
    public final View line1;
    @NonNull
    public final NormalSettingItem petDetection;
    @NonNull
    public final TextView tvCameraName;

    /**
     * The arguments come in alphabetical field order, not in layout order. The concrete
     * constructor picks each one from its array slot; for example, guardViewChange comes from slot
     * 5.
     */
    public LayoutChannelSetVideoDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount, NormalSettingItem guardViewChange, NormalSettingItem humanDetection, View line1, NormalSettingItem petDetection, TextView tvCameraName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guardViewChange = guardViewChange;
        this.humanDetection = humanDetection;
        this.line1 = line1;
        this.petDetection = petDetection;
        this.tvCameraName = tvCameraName;
    }

    @NonNull
    public static LayoutChannelSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which has no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutChannelSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters to the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutChannelSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutChannelSetVideoDetectionBinding>inflateInternal(inflater, R.layout.layout_channel_set_video_detection, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutChannelSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutChannelSetVideoDetectionBinding>inflateInternal(inflater, R.layout.layout_channel_set_video_detection, null, false, component);
    }

    public static LayoutChannelSetVideoDetectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChannelSetVideoDetectionBinding bind(@NonNull View view,
                                                             @Nullable Object component) {
        // The cast holds only when view is the root of layout_channel_set_video_detection.
        return (LayoutChannelSetVideoDetectionBinding)bind(component, view, R.layout.layout_channel_set_video_detection);
    }
}
