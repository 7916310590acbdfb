/*
 * Gives screen code typed access to the views of the account cancellation layout: the root
 * LinearLayout, the title bar, the confirm row, the check icon and the OK button. Instances come
 * only from the static factories. These either inflate R.layout.activity_account_cancellation
 * through inflateInternal, or attach through bind to a view already inflated from it. Overloads
 * without a component pass DataBindingUtil's default one, and a subclass fills the final fields
 * through the protected constructor.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityAccountCancellationBinding extends ViewDataBinding {
  /**
   * The layout's root view; ActivityAccountCancellationBindingImpl passes slot 0 of its bindings
   * array here.
   */
  @NonNull
  public final LinearLayout activityAccountDeatil;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TitleBar titleBar;

  /**
   * _localFieldCount is how many observable values the binding watches; the subclass passes 0
   * because this layout binds none.
   */
  protected ActivityAccountCancellationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityAccountDeatil, TextView btnOk, ImageView ivCheck,
      LinearLayout llConfirm, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAccountDeatil = activityAccountDeatil;
    this.btnOk = btnOk;
    this.ivCheck = ivCheck;
    this.llConfirm = llConfirm;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityAccountCancellationBinding>inflateInternal(inflater, R.layout.activity_account_cancellation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ActivityAccountCancellationBinding>inflateInternal(inflater, R.layout.activity_account_cancellation, null, false, component);
  }

  public static ActivityAccountCancellationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAccountCancellationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view tree instead of inflating; the view must come from
    // activity_account_cancellation for the cast to match.
    return (ActivityAccountCancellationBinding)bind(component, view, R.layout.activity_account_cancellation);
  }
}
