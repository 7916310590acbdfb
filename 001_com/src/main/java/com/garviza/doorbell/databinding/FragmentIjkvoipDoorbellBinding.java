/*
 * Holds typed references to the views of the fragment_ijkvoip_doorbell layout in final fields. The
 * constructor sets them once, after the superclass has stored the component, the root and the
 * count of observed fields. The static inflate overloads create the tree from that layout and the
 * bind overloads wrap an existing one, all through ViewDataBinding, with DataBindingUtil's default
 * component used when none is given. Because the class is abstract, the object returned is always
 * a subclass instance that supplies the views.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BellFunCtrlView;
import com.garviza.doorbell.view.ImageTextButton;
import com.garviza.doorbell.view.TimerTextView;
import com.garviza.doorbell.view.VideoSuspendStatusView;

/**
 * Abstract: dirty tracking and executeBindings are left to the subclass, and this class only
 * carries the fields and factories.
 */
public abstract class FragmentIjkvoipDoorbellBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final BellFunCtrlView ctrlView;

  @NonNull
  public final ImageTextButton firstButton;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final ImageTextButton itbLeftOneBtn;

  @NonNull
  public final ImageTextButton itbRightOneBtn;

  @NonNull
  public final TextView localStatus;

  @NonNull
  public final Group localVideoGroup;

  @NonNull
  public final ImageView localVideoIv;

  @NonNull
  public final FrameLayout localVideoLayout;

  @NonNull
  public final VideoSuspendStatusView playStatusView;

  @NonNull
  public final TimerTextView timerTextView;

  @NonNull
  public final TextView tvBellHashKey;

  public FragmentIjkvoipDoorbellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout content, BellFunCtrlView ctrlView, ImageTextButton firstButton,
      LinearLayout functionLayout, ImageTextButton itbLeftOneBtn, ImageTextButton itbRightOneBtn,
      TextView localStatus, Group localVideoGroup, ImageView localVideoIv,
      FrameLayout localVideoLayout, VideoSuspendStatusView playStatusView,
      TimerTextView timerTextView, TextView tvBellHashKey) {
    // _localFieldCount tells the superclass how many observable fields the subclass watches; the
    // view fields are assigned only after this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ctrlView = ctrlView;
    this.firstButton = firstButton;
    this.functionLayout = functionLayout;
    this.itbLeftOneBtn = itbLeftOneBtn;
    this.itbRightOneBtn = itbRightOneBtn;
    this.localStatus = localStatus;
    this.localVideoGroup = localVideoGroup;
    this.localVideoIv = localVideoIv;
    this.localVideoLayout = localVideoLayout;
    this.playStatusView = playStatusView;
    this.timerTextView = timerTextView;
    this.tvBellHashKey = tvBellHashKey;
  }

  @NonNull
  public static FragmentIjkvoipDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, since no parent is used, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIjkvoipDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkvoipDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the new tree, and attachToRoot decides whether the tree
    // is added to it.
    return ViewDataBinding.<FragmentIjkvoipDoorbellBinding>inflateInternal(inflater, R.layout.fragment_ijkvoip_doorbell, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIjkvoipDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no root, so the tree is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentIjkvoipDoorbellBinding>inflateInternal(inflater, R.layout.fragment_ijkvoip_doorbell, null, false, component);
  }

  public static FragmentIjkvoipDoorbellBinding bind(@NonNull View view) {
    // Uses the default component, so any adapters it provides apply to this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIjkvoipDoorbellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_ijkvoip_doorbell tree, since
    // ViewDataBinding.bind picks the binding by that layout id.
    return (FragmentIjkvoipDoorbellBinding)bind(component, view, R.layout.fragment_ijkvoip_doorbell);
  }
}
