/*
 * Binds seven views of the fragment_cloud_record_double layout: two ImageViews and an
 * AppCompatImageView used as buttons, the LinearLayout around the zoom buttons, a RecordTipsView,
 * a MultiAxisTimelineView and a tips TextView. Each is kept as a final field. Every bind and
 * inflate overload uses R.layout.fragment_cloud_record_double. That layout id does not match the
 * class name, so searching for the layout by the class name will not find it.
 * FragmentCalreRioDoubleBindingImpl resolves the views and passes them into the constructor.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RecordTipsView;
import com.garviza.libIPCdouble.R;
import com.zendanor.timeaxisview.MultiAxisTimelineView;

public abstract class FragmentCalreRioDoubleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView amplifyButton;

  @NonNull
  public final AppCompatImageView recordTypeColorHelpButton;

  @NonNull
  public final ImageView reduceButton;

  @NonNull
  public final LinearLayout amplifyReduceLayout;

  @NonNull
  public final RecordTipsView recordTipsView;

  @NonNull
  public final MultiAxisTimelineView timeAxisView;

  @NonNull
  public final TextView tipsView;

  /**
   * The parameter order follows this class's field order, not the id order in the Impl's table.
   * For example, timeAxisView is sixth here but comes from slot 1 there.
   */
  public FragmentCalreRioDoubleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView amplifyButton, AppCompatImageView recordTypeColorHelpButton,
      ImageView reduceButton, LinearLayout amplifyReduceLayout, RecordTipsView recordTipsView,
      MultiAxisTimelineView timeAxisView, TextView tipsView) {
    // _localFieldCount sizes the base class's observed-field table;
    // FragmentCalreRioDoubleBindingImpl passes 0, so no fields are observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view reference is final and assigned once, so changing the layout means changing this
    // constructor and the Impl's casts together.
    this.amplifyButton = amplifyButton;
    this.recordTypeColorHelpButton = recordTypeColorHelpButton;
    this.reduceButton = reduceButton;
    this.amplifyReduceLayout = amplifyReduceLayout;
    this.recordTipsView = recordTipsView;
    this.timeAxisView = timeAxisView;
    this.tipsView = tipsView;
  }

  public static FragmentCalreRioDoubleBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(android.view.View)
   */
  @Deprecated
  public static FragmentCalreRioDoubleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_cloud_record_double. Views from any other
    // layout do not yield this type.
    return (FragmentCalreRioDoubleBinding)bind(component, view, R.layout.fragment_cloud_record_double);
  }

  @NonNull
  public static FragmentCalreRioDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalreRioDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root argument only provides layout params, which suits a
    // fragment's onCreateView, where the fragment container attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
   */
  @Deprecated
  @NonNull
  public static FragmentCalreRioDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent, attach flag and component through unchanged, with the fixed
    // layout id.
    return (FragmentCalreRioDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_record_double, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static FragmentCalreRioDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no layout params
    // from a parent.
    return (FragmentCalreRioDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_record_double, null, false, component);
  }
}
