/*
 * Declares the view fields of the activity_bell_scope_dect layout on top of the data binding base
 * class, leaving creation to a concrete subclass such as ActivityBellScopeDectBindingImpl. Every
 * inflate overload funnels into ViewDataBinding.inflateInternal with this layout id, and both bind
 * overloads into ViewDataBinding.bind, taking DataBindingUtil's default component when none is
 * given. The constructor only stores the views it receives; which view lands in which field is
 * decided by the caller that builds them. The views cover a player area, two numbered regions with
 * gesture and crop views, a title bar, an alert switch item and a tips block.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.MultiPlayerViewV2;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BellPlayStatusView;
import com.garviza.ui.CropRectView;
import com.garviza.ui.GestureView;

public abstract class ActivityBellScopeDectBinding extends ViewDataBinding {
    @NonNull
    public final View borderLine1;
    @NonNull
    public final View borderLine2;
    @NonNull
    public final BellPlayStatusView playStatusView;
    @NonNull
    public final MultiPlayerViewV2 playViewV2;
    /**
     * The suffix 1 or 2 in the ids of the subclass ties this crop view to the GestureView,
     * FrameLayout container, player-and-region layout and border line of the same region.
     */
    @NonNull
    public final CropRectView region1CropRectView;
    @NonNull
    public final FrameLayout region1Container;
    @NonNull
    public final CropRectView region2CropRectView;
    @NonNull
    public final FrameLayout region2Container;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final AppCompatTextView instructionsTitle;
    @NonNull
    public final TextView resetText;
    @NonNull
    public final AppCompatTextView tip1Text;
    @NonNull
    public final AppCompatTextView tip2Text;
    @NonNull
    public final AppCompatTextView titlebarTitle;
    @NonNull
    public final RelativeLayout playerAndRegion1;
    @NonNull
    public final RelativeLayout playerAndRegion2;
    @NonNull
    public final LinearLayout dectTips;
    @NonNull
    public final SwitchableSettingItem scopeAlertItem;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final LinearLayout layoutScopeAlert;
    @NonNull
    public final LinearLayout playerContainer;
    @NonNull
    public final CardView playerCardView;
    @NonNull
    public final GestureView gestureView1;
    @NonNull
    public final GestureView gestureView2;
    @NonNull
    public final AppCompatImageView imgTitleRightConfirm;
    @NonNull
    public final AppCompatImageView imgTitlebarLeft;

    /**
     * Parameters arrive in a different order from the field declarations, and callers must pass
     * each view in exactly this position, since same-typed neighbours such as the two
     * CropRectViews or the three LinearLayouts would otherwise land in each other's fields;
     * _localFieldCount is the number of observed fields, forwarded to the base class.
     */
    public ActivityBellScopeDectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CropRectView region1CropRectView, CropRectView region2CropRectView,
            CardView playerCardView, GestureView gestureView1, GestureView gestureView2,
            AppCompatImageView imgTitleRightConfirm, AppCompatImageView imgTitlebarLeft,
            LinearLayout layoutScopeAlert, LinearLayout playerContainer, LinearLayout dectTips,
            BellPlayStatusView playStatusView, MultiPlayerViewV2 playViewV2,
            FrameLayout region1Container, FrameLayout region2Container,
            RelativeLayout playerAndRegion1, RelativeLayout playerAndRegion2,
            RelativeLayout titleBar, SwitchableSettingItem scopeAlertItem,
            NestedScrollView scrollContent, AppCompatTextView instructionsTitle,
            TextView resetText, AppCompatTextView tip1Text,
            AppCompatTextView tip2Text, AppCompatTextView titlebarTitle, View borderLine1,
            View borderLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.region1CropRectView = region1CropRectView;
        this.region2CropRectView = region2CropRectView;
        this.playerCardView = playerCardView;
        this.gestureView1 = gestureView1;
        this.gestureView2 = gestureView2;
        this.imgTitleRightConfirm = imgTitleRightConfirm;
        this.imgTitlebarLeft = imgTitlebarLeft;
        this.layoutScopeAlert = layoutScopeAlert;
        this.playerContainer = playerContainer;
        this.dectTips = dectTips;
        this.playStatusView = playStatusView;
        this.playViewV2 = playViewV2;
        this.region1Container = region1Container;
        this.region2Container = region2Container;
        this.playerAndRegion1 = playerAndRegion1;
        this.playerAndRegion2 = playerAndRegion2;
        this.titleBar = titleBar;
        this.scopeAlertItem = scopeAlertItem;
        this.scrollContent = scrollContent;
        this.instructionsTitle = instructionsTitle;
        this.resetText = resetText;
        this.tip1Text = tip1Text;
        this.tip2Text = tip2Text;
        this.titlebarTitle = titlebarTitle;
        this.borderLine1 = borderLine1;
        this.borderLine2 = borderLine2;
    }

    @NonNull
    public static ActivityBellScopeDectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityBellScopeDectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the library associates with
        // R.layout.activity_bell_scope_dect; the cast holds only while that binding is of this
        // type.
        return (ActivityBellScopeDectBinding) ViewDataBinding.<ActivityBellScopeDectBinding>inflateInternal(inflater, R.layout.activity_bell_scope_dect, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBellScopeDectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityBellScopeDectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityBellScopeDectBinding) ViewDataBinding.<ActivityBellScopeDectBinding>inflateInternal(inflater, R.layout.activity_bell_scope_dect, null, false, component);
    }

    public static ActivityBellScopeDectBinding bind(@NonNull View view) {
        // Binds an already inflated view, which must be the root of this layout so the library can
        // match it by layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBellScopeDectBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id given here selects the binding class; passing a view from another layout
        // does not match this id.
        return (ActivityBellScopeDectBinding) ViewDataBinding.<ActivityBellScopeDectBinding>bind(component, view, R.layout.activity_bell_scope_dect);
    }
}
