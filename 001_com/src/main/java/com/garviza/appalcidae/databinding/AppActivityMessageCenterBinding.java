/*
 * Binds the views of the R.layout.app_activity_message_center layout to typed fields. It holds a
 * SmartRefreshLayout around a RecyclerView, two MsgDigestTipsItem views, two text views and a
 * content LinearLayout. It also holds the bindings of two included layouts, an empty-message
 * layout and the title bar. Fields are set once in the constructor. The static factories either
 * inflate the layout or attach to an already inflated view, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.views.message.MsgDigestTipsItem;
import com.garviza.appalcidae.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AppActivityMessageCenterBinding extends ViewDataBinding {

    @NonNull
    public final MsgDigestTipsItem bottomTipsItem;

    /**
     * Child binding of the included empty-message layout; its views are reached through it, not
     * through this class.
     */
    @NonNull
    public final LayoutEmptyMessageBinding emptyMessage;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Child binding of the included title bar layout, like emptyMessage a binding rather than a
     * view.
     */
    @NonNull
    public final LayoutCommonTitleBarBinding titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final MsgDigestTipsItem topTipsItem;

    /**
     * Parameter order differs from field order: firstTextView and secondTextView come last, after
     * topTipsItem, so an implementation must pass them there. Both are TextView, and the two
     * MsgDigestTipsItem parameters also share a type, so a swap compiles and quietly exchanges the
     * fields.
     */
    public AppActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MsgDigestTipsItem bottomTipsItem, LayoutEmptyMessageBinding emptyMessage, LinearLayout contentLayout,
        LayoutCommonTitleBarBinding titleBar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
        MsgDigestTipsItem topTipsItem, TextView firstTextView, TextView secondTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTipsItem = bottomTipsItem;
        this.emptyMessage = emptyMessage;
        this.firstTextView = firstTextView;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.secondTextView = secondTextView;
        this.topTipsItem = topTipsItem;
    }

    @NonNull
    public static AppActivityMessageCenterBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false the root only supplies layout parameters; with true the inflated
     * view is also added to it.
     */
    @NonNull
    public static AppActivityMessageCenterBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityMessageCenterBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityMessageCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_message_center, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AppActivityMessageCenterBinding inflateView(@NonNull LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any view group.
        return (AppActivityMessageCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_message_center, null, false, bindingComponent);
    }

    /**
     * Works on a view already inflated from app_activity_message_center and returns its binding.
     */
    public static AppActivityMessageCenterBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppActivityMessageCenterBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (AppActivityMessageCenterBinding)bind(bindingComponent, view, R.layout.app_activity_message_center);
    }
}
