/*
 * Abstract data binding for the file browser title bar, exposing four views: a back button, an
 * edit-files text, the title layout and a selected-count text. Every static factory goes through
 * the data binding library with R.layout.file_explore_titlebar. The library supplies the concrete
 * subclass, which assigns the fields once in this constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class FileExploreTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editFilesText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView selectNumText;

  /**
   * The views arrive already located by the subclass. Their order here is back button, edit text,
   * title layout, count text, which differs from the slot numbers the subclass reads them from.
   */
  public FileExploreTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView editFilesText, RelativeLayout titleLayout,
      TextView selectNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.editFilesText = editFilesText;
    this.titleLayout = titleLayout;
    this.selectNumText = selectNumText;
  }

  @NonNull
  public static FileExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the default component. When attachToParent is
    // true, the root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal returns the binding the library maps to this layout, cast to
    // FileExploreTitlebarBinding.
    return ViewDataBinding.<FileExploreTitlebarBinding>inflateInternal(inflater, R.layout.file_explore_titlebar, parent, attachToParent, component);
  }

  @NonNull
  public static FileExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FileExploreTitlebarBinding>inflateInternal(inflater, R.layout.file_explore_titlebar, null, false, component);
  }

  public static FileExploreTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileExploreTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree already inflated from file_explore_titlebar. The cast assumes the library maps
    // that layout to this type.
    return (FileExploreTitlebarBinding)bind(component, view, R.layout.file_explore_titlebar);
  }
}
