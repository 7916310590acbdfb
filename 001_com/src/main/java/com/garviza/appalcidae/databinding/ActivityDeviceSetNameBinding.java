/*
 * Holds typed references to the id-bearing views of activity_device_set_name: ten preset
 * TextViews, a name EditText with a clear ImageView, a device ImageView, two containers, a
 * TitleBar and a commit TextView. The inflate and bind factories all pass that layout resource to
 * the data binding helpers. There are no bindable variables; the subclass only supplies the views.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityDeviceSetNameBinding extends ViewDataBinding {
  /**
   * The ten preset fields are declared in text order, so defaultDevPosition10 comes right after
   * defaultDevPosition1. The constructor parameters follow the same order, so callers must not
   * assume numeric order.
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

  /**
   * EditText for the device name; clearButton and commitButton are separate views held in the same
   * layout.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RelativeLayout mainBody;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView commitButton;

  /**
   * Stores all seventeen views as passed; the parameter order, including preset 10 in second
   * place, must match what the subclass passes.
   */
  public ActivityDeviceSetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView defaultDevPosition1, TextView defaultDevPosition10, TextView defaultDevPosition2,
      TextView defaultDevPosition3, TextView defaultDevPosition4, TextView defaultDevPosition5,
      TextView defaultDevPosition6, TextView defaultDevPosition7, TextView defaultDevPosition8,
      TextView defaultDevPosition9, EditText nameInput, ImageView deviceImage,
      ImageView clearButton, LinearLayout inputLayout, RelativeLayout mainBody,
      TitleBar titleBar, TextView commitButton) {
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
    this.nameInput = nameInput;
    this.deviceImage = deviceImage;
    this.clearButton = clearButton;
    this.inputLayout = inputLayout;
    this.mainBody = mainBody;
    this.titleBar = titleBar;
    this.commitButton = commitButton;
  }

  @NonNull
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivityDeviceSetNameBinding>inflateInternal(inflater, R.layout.activity_device_set_name, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityDeviceSetNameBinding>inflateInternal(inflater, R.layout.activity_device_set_name, null, false, component);
  }

  public static ActivityDeviceSetNameBinding bind(@NonNull View view) {
    // The view has to be the root of a tree inflated from activity_device_set_name.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSetNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general result to this layout's type.
    return (ActivityDeviceSetNameBinding)bind(component, view, R.layout.activity_device_set_name);
  }
}
