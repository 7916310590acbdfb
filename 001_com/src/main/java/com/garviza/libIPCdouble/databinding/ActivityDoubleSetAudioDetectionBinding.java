/*
 * Exposes the views of the activity_double_set_audio_detection layout: two NormalSettingItem rows,
 * a plain View named line1, a LinearLayout body, and the TitlebarBinding of an included title bar
 * layout. Instances come from the inflate overloads, which end in inflateInternal with that layout
 * id, or from bind on a view already inflated from that layout.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityDoubleSetAudioDetectionBinding extends ViewDataBinding {

    @NonNull
    public final NormalSettingItem itemBabyCry;

    @NonNull
    public final NormalSettingItem itemSoundDetect;

    @NonNull
    public final View line1;

    @NonNull
    public final LinearLayout mainBody;

    /**
     * This is a nested binding rather than a view; the subclass keeps it in step with this
     * binding.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    /**
     * Parameters follow field order; _localFieldCount is the number of observed fields, which is
     * one in the subclass, used for the included title bar.
     */
    public ActivityDoubleSetAudioDetectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, NormalSettingItem itemBabyCry, NormalSettingItem itemSoundDetect,
        View line1, LinearLayout mainBody, TitlebarBinding titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBabyCry = itemBabyCry;
        this.itemSoundDetect = itemSoundDetect;
        this.line1 = line1;
        this.mainBody = mainBody;
        this.titlebar = titlebar;
    }

    @NonNull
    public static ActivityDoubleSetAudioDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate through the component overload, with a null parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoubleSetAudioDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleSetAudioDetectionBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
    ) {
        // Every inflate overload reaches this call with the fixed layout id.
        return inflateInternal(inflater, R.layout.activity_double_set_audio_detection, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleSetAudioDetectionBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        return inflateInternal(inflater, com.garviza.libIPCdouble.R.layout.activity_double_set_audio_detection, null, false, component);
    }

    public static ActivityDoubleSetAudioDetectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoubleSetAudioDetectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general ViewDataBinding returned by the base-class bind to this type.
        return (ActivityDoubleSetAudioDetectionBinding)bind(component, view, com.garviza.libIPCdouble.R.layout.activity_double_set_audio_detection);
    }
}
