/*
 * Wraps the NAS folder list-item layout: a ConstraintLayout root with an icon, a divider, name and
 * time text views and a right-hand icon. The inflate overloads inflate item_nas_folder and pass
 * the root to bind. bind looks up five children by id in a fixed order and fails with a
 * NullPointerException naming the first one it cannot find. The root itself fills two fields,
 * rootView and nasFolder.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.R;

public final class ItemNasFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFolder;

  @NonNull
  public final View nasDivideLine;

  @NonNull
  public final ConstraintLayout nasFolder;

  @NonNull
  public final TextView nasFolderName;

  @NonNull
  public final TextView nasFolderTime;

  @NonNull
  public final ImageView normalRightIcon;

  public ItemNasFolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFolder,
      @NonNull View nasDivideLine, @NonNull ConstraintLayout nasFolder,
      @NonNull TextView nasFolderName, @NonNull TextView nasFolderTime,
      @NonNull ImageView normalRightIcon) {
    this.rootView = rootView;
    this.imgFolder = imgFolder;
    this.nasDivideLine = nasDivideLine;
    this.nasFolder = nasFolder;
    this.nasFolderName = nasFolderName;
    this.nasFolderTime = nasFolderTime;
    this.normalRightIcon = normalRightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNasFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNasFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters; the view is added
    // only when attachToParent is true, and then parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_nas_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNasFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found.
    // The lookup order sets which view is reported: with both img_folder and nas_folder_time
    // absent, only img_folder is named.
    missingId: {
      id = R.id.img_folder;
      ImageView imgFolder = ViewBindings.findChildViewById(rootView, id);
      if (imgFolder == null) {
        break missingId;
      }

      id = R.id.nas_divide_line;
      View nasDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (nasDivideLine == null) {
        break missingId;
      }

      // nasFolder is the root view itself, not a child lookup, so it can never be the missing
      // view. It refers to the same object as rootView.
      ConstraintLayout nasFolder = (ConstraintLayout) rootView;

      id = R.id.nas_folder_name;
      TextView nasFolderName = ViewBindings.findChildViewById(rootView, id);
      if (nasFolderName == null) {
        break missingId;
      }

      id = R.id.nas_folder_time;
      TextView nasFolderTime = ViewBindings.findChildViewById(rootView, id);
      if (nasFolderTime == null) {
        break missingId;
      }

      id = R.id.normal_right_icon;
      ImageView normalRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout; the same
      // cast already ran for nasFolder above.
      return new ItemNasFolderBinding((ConstraintLayout) rootView, imgFolder, nasDivideLine,
          nasFolder, nasFolderName, nasFolderTime, normalRightIcon);
    }
    // getResourceName turns the id into its full resource name for the message; the exception type
    // is NullPointerException, even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
