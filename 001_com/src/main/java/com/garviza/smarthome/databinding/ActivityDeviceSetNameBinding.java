/*
 * Gives screen code typed access to the device naming layout: ten defaultDevPosition texts, the
 * etName input, the llInput row, the ivClean and imgUrl images, the title bar and the tvCommit
 * text. Static factories either inflate R.layout.activity_device_set_name through inflateInternal
 * or wrap an already inflated view of it through bind. They use DataBindingUtil's default
 * component unless one is given, and a subclass fills every field once through the protected
 * constructor.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityDeviceSetNameBinding extends ViewDataBinding {
  /**
   * The ten defaultDevPosition fields are declared in text order, 1 then 10 then 2 to 9, and the
   * constructor takes them in that same order.
   */
  @NonNull
  public final TextView defaultDevPosition1;

  @NonNull
  public final TextView defaultDevPosition10;

  @NonNull
  public final TextView defaultDevPosition2;

  @NonNull
  public final TextView defaultDevPosition3;

  @NonNull
  public final TextView defaultDevPosition4;

  @NonNull
  public final TextView defaultDevPosition5;

  @NonNull
  public final TextView defaultDevPosition6;

  @NonNull
  public final TextView defaultDevPosition7;

  @NonNull
  public final TextView defaultDevPosition8;

  @NonNull
  public final TextView defaultDevPosition9;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCommit;

  /**
   * Arguments map to fields by position, not by type: the ten TextViews come first in 1, 10, 2 to
   * 9 order, so passing them in numeric order would put the wrong views into defaultDevPosition10
   * and the ones after it.
   */
  protected ActivityDeviceSetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView defaultDevPosition1, TextView defaultDevPosition10, TextView defaultDevPosition2,
      TextView defaultDevPosition3, TextView defaultDevPosition4, TextView defaultDevPosition5,
      TextView defaultDevPosition6, TextView defaultDevPosition7, TextView defaultDevPosition8,
      TextView defaultDevPosition9, EditText etName, ImageView imgUrl, ImageView ivClean,
      LinearLayout llInput, TitleBar titleBar, TextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultDevPosition1 = defaultDevPosition1;
    this.defaultDevPosition10 = defaultDevPosition10;
    this.defaultDevPosition2 = defaultDevPosition2;
    this.defaultDevPosition3 = defaultDevPosition3;
    this.defaultDevPosition4 = defaultDevPosition4;
    this.defaultDevPosition5 = defaultDevPosition5;
    this.defaultDevPosition6 = defaultDevPosition6;
    this.defaultDevPosition7 = defaultDevPosition7;
    this.defaultDevPosition8 = defaultDevPosition8;
    this.defaultDevPosition9 = defaultDevPosition9;
    this.etName = etName;
    this.imgUrl = imgUrl;
    this.ivClean = ivClean;
    this.llInput = llInput;
    this.titleBar = titleBar;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated tree to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityDeviceSetNameBinding>inflateInternal(inflater, R.layout.activity_device_set_name, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root view to a container itself.
    return ViewDataBinding.<ActivityDeviceSetNameBinding>inflateInternal(inflater, R.layout.activity_device_set_name, null, false, component);
  }

  public static ActivityDeviceSetNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityDeviceSetNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree; the view must come from activity_device_set_name for the cast
    // to hold.
    return (ActivityDeviceSetNameBinding)bind(component, view, R.layout.activity_device_set_name);
  }
}
