/*
 * Declares the data-binding type for a settings screen that has three bindable boolean flags,
 * along with its icons, rows, labels and an included title bar. Callers change the flags only
 * through abstract setters, which a concrete subclass implements. The getters return the stored
 * fields. As in the screen's other bindings, every `inflate` and `bind` path ends in a
 * `ViewDataBinding` factory call keyed to this class's layout.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Abstract, so its flag setters and the binding logic live in the concrete subclass returned by
 * the factories.
 */
public abstract class ActivityInterestingPspBinding extends ViewDataBinding {
  /**
   * Backing state for the layout's expressions. Each flag defaults to `false` until its setter is
   * called.
   */
  @Bindable
  public boolean mInterestingEnabled;

  @Bindable
  public boolean mPspEnabled;

  @Bindable
  public boolean mPspChecked;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView txtFirstLabel;

  @NonNull
  public final TextView txtSecondLabel;

  @NonNull
  public final TextView txtThirdLabel;

  @NonNull
  public final TextView txtFourthLabel;

  public ActivityInterestingPspBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionText, ImageView firstIcon, ImageView secondIcon,
      ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon,
      RelativeLayout firstRow, RelativeLayout secondRow, LinearLayout thirdLayout,
      LinearLayout fourthLayout, LinearLayout fifthLayout, TitlebarBinding titlebar,
      TextView txtFirstLabel, TextView txtSecondLabel, TextView txtThirdLabel,
      TextView txtFourthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.titlebar = titlebar;
    this.txtFirstLabel = txtFirstLabel;
    this.txtSecondLabel = txtSecondLabel;
    this.txtThirdLabel = txtThirdLabel;
    this.txtFourthLabel = txtFourthLabel;
  }

  /**
   * Implemented by the concrete subclass. It stores the value in the field above, for the layout's
   * expressions to read.
   */
  public abstract void setInterestingEnabled(boolean interestingEnabled);

  public abstract void setPspEnabled(boolean pspEnabled);

  public abstract void setPspChecked(boolean pspChecked);

  /**
   * Returns the last value stored in `mPspEnabled`. It triggers no binding pass.
   */
  public boolean getPspEnabled() {
    return mPspEnabled;
  }

  public boolean getPspChecked() {
    return mPspChecked;
  }

  public boolean getInterestingEnabled() {
    return mInterestingEnabled;
  }

  @NonNull
  public static ActivityInterestingPspBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates `activity_interesting_psp` and returns its concrete binding. Whether the tree is
    // attached to `root` follows `attachToRoot`.
    return ViewDataBinding.<ActivityInterestingPspBinding>inflateInternal(inflater, R.layout.activity_interesting_psp, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityInterestingPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInterestingPspBinding>inflateInternal(inflater, R.layout.activity_interesting_psp, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from `activity_interesting_psp`.
   */
  public static ActivityInterestingPspBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInterestingPspBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when `view` was inflated from the layout ID passed here.
    return (ActivityInterestingPspBinding)bind(component, view, R.layout.activity_interesting_psp);
  }
}
