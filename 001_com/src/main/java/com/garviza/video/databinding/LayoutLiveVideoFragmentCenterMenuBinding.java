/*
 * Declares the typed view fields for the center menu layout and the static inflate and bind entry
 * points, all tied to R.layout.layout_live_video_fragment_center_menu. The inflate overloads
 * without a component delegate with DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which call ViewDataBinding.inflateInternal. bind does the same through ViewDataBinding.bind.
 * Being abstract, the class is filled through its constructor by a subclass, and the runtime's
 * result is cast to this type.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.garviza.widgets.HmTextView;

/**
 * Binding for layout_live_video_fragment_center_menu. Fields come in five sets (fun shot, named
 * miriZo, multi screen, record, screenshot, talk), with one ImageView, LinearLayout,
 * RelativeLayout and HmTextView in each set, plus the fun shot placeholder.
 */
public abstract class LayoutLiveVideoFragmentCenterMenuBinding extends ViewDataBinding {
    /**
     * Each field is final and set once by the constructor.
     */
    @NonNull
    public final ImageView ivMiriZo;
    @NonNull
    public final ImageView btnMultiScreen;
    @NonNull
    public final ImageView btnScreenshot;
    @NonNull
    public final ImageView ivRecord;
    @NonNull
    public final ImageView ivTalk;
    @NonNull
    public final LinearLayout llMiriZo;
    @NonNull
    public final LinearLayout llMultScreen;
    @NonNull
    public final LinearLayout llRecord;
    @NonNull
    public final LinearLayout llScreenshot;
    @NonNull
    public final LinearLayout llTalk;
    /**
     * Holds the fun shot set, which has the extra placeholder beside it.
     */
    @NonNull
    public final RelativeLayout miriZoContainer;
    @NonNull
    public final RelativeLayout rlMultScreen;
    @NonNull
    public final RelativeLayout rlRecord;
    @NonNull
    public final RelativeLayout rlScreenshot;
    @NonNull
    public final RelativeLayout rlTalk;
    @NonNull
    public final HmTextView tvMiriZo;
    @NonNull
    public final HmTextView tvMultiScreen;
    @NonNull
    public final HmTextView tvRecord;
    @NonNull
    public final HmTextView tvScreenshot;
    @NonNull
    public final HmTextView tvTalk;
    /**
     * Typed as a plain View, so any view class used for it in the layout fits this field.
     */
    @NonNull
    public final View miriZoPlaceholder;

    /**
     * Parameters run by kind (icons, rows, containers, labels) and then the placeholder. Within
     * the icons, screenshot comes before record, unlike the other groups. Nothing checks the
     * types, so a subclass must pass its views in exactly this order.
     */
    public LayoutLiveVideoFragmentCenterMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMiriZo, ImageView btnMultiScreen,
            ImageView btnScreenshot, ImageView ivRecord, ImageView ivTalk, LinearLayout llMiriZo,
            LinearLayout llMultScreen, LinearLayout llRecord, LinearLayout llScreenshot,
            LinearLayout llTalk, RelativeLayout miriZoContainer, RelativeLayout rlMultScreen,
            RelativeLayout rlRecord, RelativeLayout rlScreenshot, RelativeLayout rlTalk,
            HmTextView tvMiriZo, HmTextView tvMultiScreen, HmTextView tvRecord,
            HmTextView tvScreenshot, HmTextView tvTalk, View miriZoPlaceholder) {
        // _localFieldCount sets how many observable slots the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMiriZo = ivMiriZo;
        this.btnMultiScreen = btnMultiScreen;
        this.btnScreenshot = btnScreenshot;
        this.ivRecord = ivRecord;
        this.ivTalk = ivTalk;
        this.llMiriZo = llMiriZo;
        this.llMultScreen = llMultScreen;
        this.llRecord = llRecord;
        this.llScreenshot = llScreenshot;
        this.llTalk = llTalk;
        this.miriZoContainer = miriZoContainer;
        this.rlMultScreen = rlMultScreen;
        this.rlRecord = rlRecord;
        this.rlScreenshot = rlScreenshot;
        this.rlTalk = rlTalk;
        this.tvMiriZo = tvMiriZo;
        this.tvMultiScreen = tvMultiScreen;
        this.tvRecord = tvRecord;
        this.tvScreenshot = tvScreenshot;
        this.tvTalk = tvTalk;
        this.miriZoPlaceholder = miriZoPlaceholder;
    }

    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: there is no parent and no attach, so the root's XML layout parameters
        // are not applied.
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_center_menu, null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed through, so with a non-null root the new tree is added to it
        // during inflation.
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_center_menu, root, attachToParent, component);
    }

    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent) {
        // Same as the overload above, with the default component.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLiveVideoFragmentCenterMenuBinding bind(@NonNull View view) {
        // Wraps an existing tree; view is expected to be the root inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLiveVideoFragmentCenterMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells the runtime which binding to build, and the cast assumes the result
        // is of this type.
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.bind(component, view, R.layout.layout_live_video_fragment_center_menu);
    }
}
