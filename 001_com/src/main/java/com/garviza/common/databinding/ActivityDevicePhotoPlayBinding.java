/*
 * Holds typed references to fourteen views of the activity_device_photo_play layout, among them a
 * PlayerView, a SubPlayStatusView, a SeekBar, start, sound and screen-switch icons, time labels, a
 * title and a traffic label. The abstract class only stores what its constructor receives; a
 * subclass finds the views and passes them in. Every static inflate and bind path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_device_photo_play. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(), so callers normally use those shorter forms.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.view.SubPlayStatusView;
import com.fenravio.libijkplayer.widget.PlayerView;

public abstract class ActivityDevicePhotoPlayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final AppCompatImageView ivSound;
    @NonNull
    public final AppCompatImageView ivStartPlay;
    @NonNull
    public final AppCompatImageView ivSwitchScreen;
    @NonNull
    public final LinearLayout layoutBottomFunction;
    @NonNull
    public final SubPlayStatusView playStatusView;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final RelativeLayout rlPortraitTitleBar;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final TextView tvDevTitle;
    @NonNull
    public final AppCompatTextView tvTotalTime;
    @NonNull
    public final TextView tvTraffic;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * binding watches. Each view is stored as given, in parameter order, so a subclass must pass
     * them in exactly this order.
     */
    public ActivityDevicePhotoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView ivBack, ImageView ivSetting, AppCompatImageView ivSound,
                                          AppCompatImageView ivStartPlay, AppCompatImageView ivSwitchScreen,
                                          LinearLayout layoutBottomFunction, SubPlayStatusView playStatusView,
                                          PlayerView playerView, RelativeLayout rlPortraitTitleBar,
                                          SeekBar seekBar, AppCompatTextView tvCurrentTime, TextView tvDevTitle,
                                          AppCompatTextView tvTotalTime, TextView tvTraffic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSetting = ivSetting;
        this.ivSound = ivSound;
        this.ivStartPlay = ivStartPlay;
        this.ivSwitchScreen = ivSwitchScreen;
        this.layoutBottomFunction = layoutBottomFunction;
        this.playStatusView = playStatusView;
        this.playerView = playerView;
        this.rlPortraitTitleBar = rlPortraitTitleBar;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDevTitle = tvDevTitle;
        this.tvTotalTime = tvTotalTime;
        this.tvTraffic = tvTraffic;
    }

    @NonNull
    public static ActivityDevicePhotoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component, so the returned root is not attached
        // to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDevicePhotoPlayBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Hands root and attachToRoot unchanged to the four-argument overload, adding the default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDevicePhotoPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDevicePhotoPlayBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_device_photo_play and returns the binding
        // built for that layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_device_photo_play, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ActivityDevicePhotoPlayBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Same path as the overload above, but with no parent and no attaching.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_device_photo_play, null, false,
                component);
    }

    @Deprecated
    public static ActivityDevicePhotoPlayBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // The result is cast to this class, so the view passed in must come from this layout.
        return (ActivityDevicePhotoPlayBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_photo_play);
    }
}
