package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Exposes the nine id'd views of play_status_bar_view plus its root. The concrete class fills them
 * from the mapped bindings array.
 */
public abstract class PlayStatusBarViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView hdrImage;

    @NonNull
    public final LinearLayout cloudClipsTipLayout;

    @NonNull
    public final TextView playType;

    /**
     * rootLayout is the layout's root view itself, not a child.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView cloudClipsTip;

    @NonNull
    public final TextView cruisingText;

    @NonNull
    public final TextView freeTimeLen;

    @NonNull
    public final TextView funRecordingText;

    @NonNull
    public final TextView recordTimeText;

    @NonNull
    public final TextView talkingText;

    /**
     * The argument order differs from the slot order in sViewsWithIds. The subclass casts each
     * slot by index, so any reordering of parameters here must be matched there.
     */
    public PlayStatusBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView hdrImage, LinearLayout cloudClipsTipLayout, TextView playType,
                                    ConstraintLayout rootLayout, TextView cloudClipsTip,
                                    TextView cruisingText, TextView freeTimeLen,
                                    TextView funRecordingText, TextView recordTimeText,
                                    TextView talkingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hdrImage = hdrImage;
        this.cloudClipsTipLayout = cloudClipsTipLayout;
        this.playType = playType;
        this.rootLayout = rootLayout;
        this.cloudClipsTip = cloudClipsTip;
        this.cruisingText = cruisingText;
        this.freeTimeLen = freeTimeLen;
        this.funRecordingText = funRecordingText;
        this.recordTimeText = recordTimeText;
        this.talkingText = talkingText;
    }

    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default binding component is registered with DataBindingUtil.
        return PlayStatusBarViewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return PlayStatusBarViewBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object _bindingComponent) {
        // attachToRoot is passed to the inflater as is, so with true the view is added to root
        // directly.
        return ViewDataBinding.<PlayStatusBarViewBinding>inflateInternal(inflater, R.layout.play_status_bar_view, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object _bindingComponent) {
        return ViewDataBinding.<PlayStatusBarViewBinding>inflateInternal(inflater, R.layout.play_status_bar_view, null, false, _bindingComponent);
    }

    public static PlayStatusBarViewBinding bind(@NonNull View view) {
        return PlayStatusBarViewBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayStatusBarViewBinding bind(@NonNull View view,
                                                @Nullable Object _bindingComponent) {
        // Binds by layout id, so the view must come from play_status_bar_view.
        return (PlayStatusBarViewBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.play_status_bar_view);
    }
}
