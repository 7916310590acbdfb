/*
 * Holds typed references to the views of the play_status_view_mobile layout, and static factories
 * that either inflate that layout or attach to a view already inflated from it. A factory without
 * a component argument passes DataBindingUtil's default component to its deprecated counterpart.
 * That counterpart calls ViewDataBinding's bind or inflateInternal with this layout id, which
 * creates the concrete instance; the constructor only stores the views it is handed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class PlayStatusViewMobileBinding extends ViewDataBinding {


    /**
     * Filled from the view with id iv_item_auto. autoLayout comes from rl_auto, and the three text
     * fields come from tv_item_auto, tv_mobile_play and tv_mobile_tip.
     */
    @NonNull
    public final ImageView itemAutoIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout autoLayout;

    @NonNull
    public final TextView itemAutoText;
    @NonNull
    public final TextView mobilePlayText;
    @NonNull
    public final TextView mobileTipText;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already cast from the subclass's mapped array and are stored as given.
     */
    public PlayStatusViewMobileBinding(Object binding_component, View root, int localFieldCount,
        ImageView itemAutoIcon, ConstraintLayout rootLayout, ConstraintLayout autoLayout,
        TextView itemAutoText, TextView mobilePlayText, TextView mobileTipText) {
        super(binding_component, root, localFieldCount);
        this.itemAutoIcon = itemAutoIcon;
        this.rootLayout = rootLayout;
        this.autoLayout = autoLayout;
        this.itemAutoText = itemAutoText;
        this.mobilePlayText = mobilePlayText;
        this.mobileTipText = mobileTipText;
    }

    /**
     * The view must be the root of a play_status_view_mobile layout, because the binding is
     * created for that layout id.
     */
    public static PlayStatusViewMobileBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayStatusViewMobileBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (PlayStatusViewMobileBinding)bind(component, view, R.layout.play_status_view_mobile);
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static PlayStatusViewMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * group supplies the root's layout params; when attached is true, the inflated root is also
     * added to group.
     */
    @NonNull
    public static PlayStatusViewMobileBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup group, boolean attached) {
        return inflateWithParentAndComponent(inflater, group, attached,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayStatusViewMobileBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attached,
        @Nullable Object component) {
        return (PlayStatusViewMobileBinding)inflateInternal(inflater,
            R.layout.play_status_view_mobile, group, attached, component);
    }

    @Deprecated
    @NonNull
    public static PlayStatusViewMobileBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (PlayStatusViewMobileBinding)inflateInternal(inflater,
            R.layout.play_status_view_mobile, null, false, component);
    }
}
