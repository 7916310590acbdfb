/*
 * Holds final, typed references to the views of the NAS video-save layout: an empty-folder panel,
 * a folder list with a RecyclerView, a save row, and an included file-explorer title bar. The
 * static inflate overloads build the tree from R.layout.activity_nassave_video, and the bind
 * overloads wrap an existing tree. The short overloads pass DataBindingUtil's default component to
 * the deprecated ones, which call ViewDataBinding. The views come from a concrete subclass through
 * the constructor, which stores them once.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.databinding.FileExploreTitlebarBinding;
import com.garviza.video.R;

public abstract class ActivityNassaveVideoBinding extends ViewDataBinding {
  /**
   * The empty-folder panel and the folder list layout are separate containers in the layout.
   */
  @NonNull
  public final ConstraintLayout emptyFolderLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout folderListLayout;

  @NonNull
  public final LinearLayout videoSaveLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout mainBody;

  /**
   * This binding does not set an adapter on the RecyclerView.
   */
  @NonNull
  public final RecyclerView folderRecyclerView;

  /**
   * Binding of the included file-explorer title bar, not a View. Its views are reached through its
   * own fields.
   */
  @NonNull
  public final FileExploreTitlebarBinding titlebar;

  @NonNull
  public final TextView videoSaveText;

  /**
   * The parameters are assigned to the identically named fields in order. _localFieldCount goes to
   * ViewDataBinding as the number of observed objects.
   */
  public ActivityNassaveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyFolderLayout, ImageView emptyImage, LinearLayout folderListLayout,
      LinearLayout videoSaveLayout, ConstraintLayout rootLayout, ConstraintLayout mainBody,
      RecyclerView folderRecyclerView, FileExploreTitlebarBinding titlebar,
      TextView videoSaveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyFolderLayout = emptyFolderLayout;
    this.emptyImage = emptyImage;
    this.folderListLayout = folderListLayout;
    this.videoSaveLayout = videoSaveLayout;
    this.rootLayout = rootLayout;
    this.mainBody = mainBody;
    this.folderRecyclerView = folderRecyclerView;
    this.titlebar = titlebar;
    this.videoSaveText = videoSaveText;
  }

  @NonNull
  public static ActivityNassaveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNassaveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root is passed to the inflater
    // without the tree being added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNassaveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that inflateInternal creates for activity_nassave_video, typed by the
    // generic argument.
    return ViewDataBinding.<ActivityNassaveVideoBinding>inflateInternal(inflater, R.layout.activity_nassave_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNassaveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNassaveVideoBinding>inflateInternal(inflater, R.layout.activity_nassave_video, null, false, component);
  }

  public static ActivityNassaveVideoBinding bind(@NonNull View view) {
    // view is expected to be the root of an activity_nassave_video tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNassaveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind producing this type for this layout id.
    return (ActivityNassaveVideoBinding)bind(component, view, R.layout.activity_nassave_video);
  }
}
