/*
 * Gives typed access to the views of the recycler_item_share_friend layout and holds one nullable
 * checked value for it. The static inflate and bind methods all pass the layout id to
 * ViewDataBinding, which builds the concrete binding, and this constructor only stores the seven
 * views it is handed. The value is kept in mChecked, but writing it and turning it into view state
 * are left to the subclass's setChecked. Callers reach views through the public final fields and
 * change the value through setChecked or the variable-id route.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemShareFriendBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView permission;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatImageView userIcon;
    @NonNull
    public final TextView userAlias;

    /**
     * Holds whatever setChecked last stored and starts as null; RecyclerItemShareFriendBindingImpl
     * treats null the same as false.
     */
    @Bindable
    public Boolean mChecked;

    /**
     * Views arrive already resolved and in this parameter order, which differs from the field
     * order; the first three arguments go unchanged to ViewDataBinding.
     */
    public RecyclerItemShareFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, ImageView checkIcon, AppCompatImageView userIcon, ImageView rightArrow, RelativeLayout rootLayout, TextView permission, TextView userAlias) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.checkIcon = checkIcon;
        this.userIcon = userIcon;
        this.rightArrow = rightArrow;
        this.rootLayout = rootLayout;
        this.permission = permission;
        this.userAlias = userAlias;
    }

    /**
     * Implementations must store the value and schedule a rebind, because getChecked only reads
     * the field back.
     */
    public abstract void setChecked(@Nullable Boolean checked);

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    @NonNull
    public static RecyclerItemShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemShareFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied;
        // the result is cast to this type to match the layout id.
        return (RecyclerItemShareFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_share_friend, null, false, _bindingComponent);
    }

    @NonNull
    public static RecyclerItemShareFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemShareFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // With attachToRoot true and a non-null root, the inflated view is added to root before
        // the binding is returned.
        return (RecyclerItemShareFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_share_friend, root, attachToRoot, _bindingComponent);
    }

    public static RecyclerItemShareFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemShareFriendBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Wraps a view already inflated from recycler_item_share_friend instead of inflating a new
        // one; the layout id tells ViewDataBinding which binding to build.
        return (RecyclerItemShareFriendBinding) bind(_bindingComponent, view, R.layout.recycler_item_share_friend);
    }
}
