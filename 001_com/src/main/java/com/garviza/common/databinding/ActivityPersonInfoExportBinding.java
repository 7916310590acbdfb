/*
 * Gives typed access to the activity_person_info_export layout, whose root is a ConstraintLayout
 * rather than a LinearLayout. It holds an empty-state group with an image, a main body with a
 * recycler view and a count text, and an included title bar. inflate builds the tree and passes it
 * to bind. bind resolves six ids in order, wraps the title bar in a TitlebarBinding and throws on
 * the first missing id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityPersonInfoExportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTerminalInfoEmpty;

  /**
   * Filled from id ll_terminal_info_empty, and the view is a ConstraintLayout despite that id.
   */
  @NonNull
  public final ConstraintLayout layoutTerminalInfoEmpty;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Resolved from id title_bar, which differs from the titlebar id used by the other bindings in
   * this package, so renaming either id breaks a different binding.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView tvTerminalNum;

  public ActivityPersonInfoExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTerminalInfoEmpty, @NonNull ConstraintLayout layoutTerminalInfoEmpty,
      @NonNull LinearLayout mainBody, @NonNull RecyclerView recyclerView,
      @NonNull TitlebarBinding titlebar, @NonNull AppCompatTextView tvTerminalNum) {
    this.rootView = rootView;
    this.imgTerminalInfoEmpty = imgTerminalInfoEmpty;
    this.layoutTerminalInfoEmpty = layoutTerminalInfoEmpty;
    this.mainBody = mainBody;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
    this.tvTerminalNum = tvTerminalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is ConstraintLayout to match the cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and attached by hand only when
    // asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_person_info_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoExportBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. id holds the failing id, so the message reports the
    // first missing view in this order.
    missingId: {
      id = R.id.img_terminal_info_empty;
      ImageView imgTerminalInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgTerminalInfoEmpty == null) {
        break missingId;
      }

      id = R.id.ll_terminal_info_empty;
      ConstraintLayout layoutTerminalInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutTerminalInfoEmpty == null) {
        break missingId;
      }

      id = R.id.main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View so TitlebarBinding.bind can build the nested binding from it.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // Checked after the title bar is bound, so if this view is missing the exception still names
      // tv_terminal_num.
      id = R.id.tv_terminal_num;
      AppCompatTextView tvTerminalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminalNum == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPersonInfoExportBinding((ConstraintLayout) rootView, imgTerminalInfoEmpty,
          layoutTerminalInfoEmpty, mainBody, recyclerView, binding_titlebar, tvTerminalNum);
    }
    // Reached only through a break, and it converts the numeric id into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
