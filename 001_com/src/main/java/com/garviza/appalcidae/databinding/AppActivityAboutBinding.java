/*
 * Declares typed references to the views of the about-screen layout, plus static factories that
 * create or attach the binding. Every bind and inflate overload ends up in ViewDataBinding with
 * the layout id R.layout.app_activity_about. Each one uses DataBindingUtil's default component
 * unless a caller passes its own, and casts the base-typed result back to this class. The concrete
 * subclass locates the views and passes them to the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView rnoText;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * The generated subclass calls this with the views already located. _localFieldCount is the
   * number of observable slots the base class should track.
   */
  public AppActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleBarBinding titleBar, LinearLayout mainBody, RecyclerView recycler,
      TextView rnoText, AppCompatTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.recycler = recycler;
    this.rnoText = rnoText;
    this.versionText = versionText;
  }

  /**
   * Attaches to a view already inflated from this layout. It uses the default component held by
   * DataBindingUtil, which is null unless one was set.
   */
  public static AppActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityAboutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the shared bind helper returns the base ViewDataBinding type.
    return (AppActivityAboutBinding)bind(component, view, R.layout.app_activity_about);
  }

  @NonNull
  public static AppActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false resolves the root's layout_ attributes against that
   * parent without adding the view to it.
   */
  @NonNull
  public static AppActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppActivityAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_about, root, attachToRoot, component);
  }

  /**
   * With a null parent and no attach, the new root comes back detached, with nothing to resolve
   * its layout parameters against.
   */
  @NonNull
  @Deprecated
  public static AppActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppActivityAboutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_about, null, false, component);
  }
}
