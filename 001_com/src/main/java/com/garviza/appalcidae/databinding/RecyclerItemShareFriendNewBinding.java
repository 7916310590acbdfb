/*
 * Gives typed access to the eight views of the recycler_item_share_friend_new layout, which add a
 * userName text view to the share-friend row, and holds a nullable checked value. The inflate and
 * bind overloads send the recycler_item_share_friend_new layout id to ViewDataBinding, which
 * creates the concrete binding; the constructor only stores the views it receives. mChecked is
 * read by getChecked, while the abstract setChecked is where a subclass stores the value and
 * schedules the view update.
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

public abstract class RecyclerItemShareFriendNewBinding extends ViewDataBinding {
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
     * This view is the one that the recycler_item_share_friend_new layout adds over the other
     * share-friend row, and it is passed last to the constructor.
     */
    @NonNull
    public final TextView userName;

    /**
     * Starts as null; RecyclerItemShareFriendNewBindingImpl shows its flagged view only when this
     * is true.
     */
    @Bindable
    public Boolean mChecked;

    /**
     * The parameter order here, not the field order, is the order the subclass must follow when
     * casting its bindings array.
     */
    public RecyclerItemShareFriendNewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, ImageView checkIcon, AppCompatImageView userIcon, ImageView rightArrow, RelativeLayout rootLayout, TextView permission, TextView userAlias, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.checkIcon = checkIcon;
        this.userIcon = userIcon;
        this.rightArrow = rightArrow;
        this.rootLayout = rootLayout;
        this.permission = permission;
        this.userAlias = userAlias;
        this.userName = userName;
    }

    /**
     * Subclasses must both store the value in mChecked and mark it dirty, or the view keeps its
     * old state.
     */
    public abstract void setChecked(@Nullable Boolean checked);

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    @NonNull
    public static RecyclerItemShareFriendNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemShareFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With a null parent and attachToRoot false, the row is created detached and receives no
        // parent layout params.
        return (RecyclerItemShareFriendNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_share_friend_new, null, false, _bindingComponent);
    }

    @NonNull
    public static RecyclerItemShareFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemShareFriendNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // Inflating into a RecyclerView row usually passes the parent with attachToRoot false, so
        // params are taken from root but the view is not added.
        return (RecyclerItemShareFriendNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_share_friend_new, root, attachToRoot, _bindingComponent);
    }

    public static RecyclerItemShareFriendNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemShareFriendNewBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Binds a view already inflated from recycler_item_share_friend_new; the layout id lets
        // ViewDataBinding choose the matching binding.
        return (RecyclerItemShareFriendNewBinding) bind(_bindingComponent, view, R.layout.recycler_item_share_friend_new);
    }
}
