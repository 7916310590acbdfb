/*
 * Binds the recycler_item_common layout: two icons and two text views held in final fields, plus
 * two data binding properties, selected and text. Getters return the stored fields directly, while
 * the setters are abstract, so a concrete subclass decides how a new value is stored and pushed
 * into the views. Instances come from the inflate or bind factories, which resolve the layout by
 * its id through ViewDataBinding.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds the views of recycler_item_common plus two bindable values, selected and text.
 */
public abstract class RecyclerItemCommonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @Bindable
  protected boolean selected;

  /**
   * Holds null until a subclass setter stores a value, so getText can return null.
   */
  @Bindable
  protected String text;

  /**
   * Views arrive cast by the subclass in the order firstIcon, secondIcon, firstText, secondText.
   * The two text views share a type, so swapping them would still compile.
   */
  public RecyclerItemCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatTextView firstText,
      AppCompatTextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * Abstract; the concrete binding decides how the value reaches text and the views.
   */
  public abstract void setText(@Nullable String text);

  public boolean isSelected() {
    // Reads the field directly and does not trigger a rebind.
    return selected;
  }

  @Nullable
  public String getText() {
    // May be null if no text has been set yet.
    return text;
  }

  /**
   * Abstract; the concrete binding decides how the flag reaches selected and the views.
   */
  public abstract void setSelected(boolean selected);

  @NonNull
  public static RecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, shared process-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so parent layout params are applied only when the row is
    // added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this with R.layout.recycler_item_common.
    return ViewDataBinding.<RecyclerItemCommonBinding>inflateInternal(inflater, R.layout.recycler_item_common, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecyclerItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemCommonBinding>inflateInternal(inflater, R.layout.recycler_item_common, null, false, component);
  }

  public static RecyclerItemCommonBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from recycler_item_common.
    return (RecyclerItemCommonBinding)ViewDataBinding.bind(component, view, R.layout.recycler_item_common);
  }
}
