/*
 * Wraps the fragment_message_record layout, a TabLayout above a NoSlidingViewPager, as typed
 * fields of a view binding. The inflate overloads end in bind, which looks up both views by id,
 * throws on the first missing one and casts the root to ConstraintLayout for getRoot.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.NoSlidingViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMessageRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tbMessageWithRecord;

  @NonNull
  public final NoSlidingViewPager vpMessageWithRecord;

  public FragmentMessageRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tbMessageWithRecord, @NonNull NoSlidingViewPager vpMessageWithRecord) {
    this.rootView = rootView;
    this.tbMessageWithRecord = tbMessageWithRecord;
    this.vpMessageWithRecord = vpMessageWithRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout parameters; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The tab bar is looked up first, so if both views are missing the message names
      // tbMessageWithRecord.
      id = R.id.tbMessageWithRecord;
      TabLayout tbMessageWithRecord = ViewBindings.findChildViewById(rootView, id);
      if (tbMessageWithRecord == null) {
        break missingId;
      }

      id = R.id.vpMessageWithRecord;
      NoSlidingViewPager vpMessageWithRecord = ViewBindings.findChildViewById(rootView, id);
      if (vpMessageWithRecord == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout fails the
      // cast here.
      return new FragmentMessageRecordBinding((ConstraintLayout) rootView, tbMessageWithRecord,
          vpMessageWithRecord);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
