/*
 * Abstract data-binding type for the activity_nasmain layout. It holds final references to 27
 * views and setting widgets: text views, icons, linear and constraint layouts, plain divider
 * views, three NormalSettingItem rows and one SwitchableSettingItem. It also holds the included
 * titlebar binding. Static inflate and bindView overloads send R.layout.activity_nasmain to
 * ViewDataBinding, and the subclass it returns fills every field through the long constructor.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityNasmainBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LinearLayout firstLinearLayout;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final ConstraintLayout firstConstraintLayout;
    @NonNull
    public final ConstraintLayout llNasStorageMode;
    @NonNull
    public final LinearLayout llNasStorageOption;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentView;
    @NonNull
    public final ConstraintLayout thirdItemLayout;
    @NonNull
    public final ConstraintLayout fourthItemLayout;
    @NonNull
    public final TextView firstValueText;
    @NonNull
    public final ConstraintLayout fifthItemLayout;
    @NonNull
    public final ImageView firstItemIcon;
    @NonNull
    public final TextView secondValueText;
    @NonNull
    public final ImageView secondItemIcon;
    /**
     * The three divider fields are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final TextView firstLabelText;
    @NonNull
    public final TextView secondLabelText;
    @NonNull
    public final TextView thirdLabelText;
    @NonNull
    public final TextView fourthLabelText;
    /**
     * NormalSettingItem comes from the c314 setting widget package, while SwitchableSettingItem
     * comes from the common view package. Both are custom view types stored as given.
     */
    @NonNull
    public final NormalSettingItem firstSettingItem;
    @NonNull
    public final SwitchableSettingItem switchSettingItem;
    @NonNull
    public final NormalSettingItem secondSettingItem;
    @NonNull
    public final NormalSettingItem thirdSettingItem;
    /**
     * Nested ViewDataBinding for the included titlebar rather than a view; reach its views through
     * its own fields.
     */
    @NonNull
    public final com.garviza.common.databinding.TitlebarBinding titlebar;
    /**
     * Takes twenty-eight arguments after _localFieldCount, each assigned to the same-named field.
     * A subclass passes them by position, so adding or reordering a field means changing every
     * call in step.
     */
    public ActivityNasmainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ImageView backIcon, LinearLayout firstLinearLayout
        , LinearLayout secondLinearLayout, ConstraintLayout firstConstraintLayout
        , ConstraintLayout llNasStorageMode, LinearLayout llNasStorageOption
        , ConstraintLayout rootLayout, ConstraintLayout contentView
        , ConstraintLayout thirdItemLayout, ConstraintLayout fourthItemLayout
        , TextView firstValueText, ConstraintLayout fifthItemLayout, ImageView firstItemIcon
        , TextView secondValueText, ImageView secondItemIcon, View firstDivider, View secondDivider
        , View thirdDivider, TextView firstLabelText, TextView secondLabelText
        , TextView thirdLabelText, TextView fourthLabelText, NormalSettingItem firstSettingItem
        , SwitchableSettingItem switchSettingItem, NormalSettingItem secondSettingItem
        , NormalSettingItem thirdSettingItem, com.garviza.common.databinding.TitlebarBinding titlebar) {
        // Java requires this call first. ViewDataBinding keeps the root and component here and
        // reserves tracking for _localFieldCount observed fields before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.firstConstraintLayout = firstConstraintLayout;
        this.llNasStorageMode = llNasStorageMode;
        this.llNasStorageOption = llNasStorageOption;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.firstValueText = firstValueText;
        this.fifthItemLayout = fifthItemLayout;
        this.firstItemIcon = firstItemIcon;
        this.secondValueText = secondValueText;
        this.secondItemIcon = secondItemIcon;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.firstLabelText = firstLabelText;
        this.secondLabelText = secondLabelText;
        this.thirdLabelText = thirdLabelText;
        this.fourthLabelText = fourthLabelText;
        this.firstSettingItem = firstSettingItem;
        this.switchSettingItem = switchSettingItem;
        this.secondSettingItem = secondSettingItem;
        this.thirdSettingItem = thirdSettingItem;
        this.titlebar = titlebar;
    }

    @NonNull
    public static ActivityNasmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the deprecated four-argument
        // inflate.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNasmainBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree; the caller must attach getRoot(), for instance through
        // setContentView.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityNasmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates activity_nasmain using root's layout parameters. attachToRoot
        // true with a non-null root also adds the new tree to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nasmain, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityNasmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null root and attachToRoot false, so the layout_* attributes on the XML root element are
        // ignored.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nasmain, null, false, bindingComponent);
    }
    public static ActivityNasmainBinding bindView(@NonNull View view) {
        // Builds a binding over a view hierarchy of activity_nasmain that already exists instead
        // of inflating a new one.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNasmainBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind picks the binding class by the layout id, so the cast holds only
        // when the view really came from activity_nasmain.
        return (ActivityNasmainBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_nasmain);
    }
}
