/*
 * Declares the country-code screen's binding: final fields for its views and for two included
 * bindings, plus static helpers that inflate the app_activity_countrycode layout or bind a view
 * that already exists. A concrete subclass fills the fields from its mapped bindings array through
 * the constructor. Each helper goes through ViewDataBinding and uses the default DataBindingUtil
 * component when the caller gives none.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.views.SlideBar;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class AppActivityCountrycodeBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView searchInput;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideBar slideBar;

  @NonNull
  public final TitlebarBinding titleBar;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView selectTitleText;

  /**
   * Each field is final and set only here; _localFieldCount is the number of observed local fields
   * the subclass tracks, and AppActivityCountrycodeBindingImpl passes 2.
   */
  public AppActivityCountrycodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView searchInput, LayoutEmptyBinding layoutEmpty, RecyclerView recyclerView,
      SlideBar slideBar, TitlebarBinding titleBar, TextView selectText, TextView selectTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.slideBar = slideBar;
    this.titleBar = titleBar;
    this.selectText = selectText;
    this.selectTitleText = selectTitleText;
  }

  @NonNull
  public static AppActivityCountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, so the layout is inflated
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.app_activity_countrycode and returns the binding created
    // for it; attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<AppActivityCountrycodeBinding>inflateInternal(inflater, R.layout.app_activity_countrycode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivityCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityCountrycodeBinding>inflateInternal(inflater, R.layout.app_activity_countrycode, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static AppActivityCountrycodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityCountrycodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build, and the cast holds only
    // when the view comes from app_activity_countrycode.
    return (AppActivityCountrycodeBinding)bind(component, view, R.layout.app_activity_countrycode);
  }
}
