/*
 * Binds the fragment_tone_list layout without data binding. inflate builds the view tree and hands
 * it to bind, which looks up eight required children and passes them, with the root, to the
 * constructor. The root must be a LinearLayout because bind casts it, and a missing child ends in
 * a NullPointerException that names its id. The binding only holds references; getRoot returns the
 * root for callers that use it as the fragment's content.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class FragmentToneListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout emptyPage;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ImageView imgNetError;

  @NonNull
  public final RecyclerView rvToneList;

  @NonNull
  public final LinearLayout syncErrorPage;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvRetry;

  public FragmentToneListBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout emptyPage,
      @NonNull ImageView imgEmpty, @NonNull ImageView imgNetError,
      @NonNull RecyclerView rvToneList, @NonNull LinearLayout syncErrorPage,
      @NonNull TextView tvEmpty, @NonNull TextView tvNetError, @NonNull TextView tvRetry) {
    this.rootLayout = rootLayout;
    this.emptyPage = emptyPage;
    this.imgEmpty = imgEmpty;
    this.imgNetError = imgNetError;
    this.rvToneList = rvToneList;
    this.syncErrorPage = syncErrorPage;
    this.tvEmpty = tvEmpty;
    this.tvNetError = tvNetError;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentToneListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters; the view
    // is added afterwards. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToneListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each lookup assigns id before it searches, so a break leaves id holding exactly the view
    // that was not found. For example, if img_empty and tv_retry are both absent, img_empty is
    // reported because it is checked second.
    missingId: {
      id = R.id.empty_page;
      // findChildViewById searches inside the children of rootView, so a root view that itself
      // carries this id does not count as a match.
      LinearLayout emptyPage = ViewBindings.findChildViewById(rootView, id);
      if (emptyPage == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.img_net_error;
      ImageView imgNetError = ViewBindings.findChildViewById(rootView, id);
      if (imgNetError == null) {
        break missingId;
      }

      id = R.id.rv_tone_list;
      RecyclerView rvToneList = ViewBindings.findChildViewById(rootView, id);
      if (rvToneList == null) {
        break missingId;
      }

      id = R.id.sync_error_page;
      LinearLayout syncErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (syncErrorPage == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException, not with the missing-view error.
      return new FragmentToneListBinding((LinearLayout) rootView, emptyPage, imgEmpty, imgNetError,
          rvToneList, syncErrorPage, tvEmpty, tvNetError, tvRetry);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
