package com.garviza.libIPCdouble.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding;
import com.garviza.ipcdouble.view.PlayAction;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.BindingIds;
import com.fenravio.libijkplayer.widget.LogoBounceView;

/**
 * Wires play_status_view: slot 0 is the root, slot 1 the included cloud-not-open layout, 2 to 31 the
 * views with ids. title and icon are shown in tvTitle and ivFirst; the empty view (rl_empty) shows while the view's
 * state (playStatusView.viewStatus, observed in slot 1) is PlayNoRecord.
 */
public class PlayStatusViewBindingImpl extends PlayStatusViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(32);
    sIncludes.setIncludes(0,
        new String[] {"layout_cloud_not_open_ijk_new"},
        new int[] {1},
        new int[] {com.garviza.common.R.layout.layout_cloud_not_open_ijk_new});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logo_bounce_view, 2);
    sViewsWithIds.put(R.id.iv_first, 3);
    sViewsWithIds.put(R.id.iv_second, 4);
    sViewsWithIds.put(R.id.iv_third, 5);
    sViewsWithIds.put(R.id.iv_fourth, 6);
    sViewsWithIds.put(R.id.ll_top, 7);
    sViewsWithIds.put(R.id.cl_content, 8);
    sViewsWithIds.put(R.id.rl_title_bar, 9);
    sViewsWithIds.put(R.id.tv_first, 10);
    sViewsWithIds.put(R.id.tv_second, 11);
    sViewsWithIds.put(R.id.rl_first, 12);
    sViewsWithIds.put(R.id.rl_second, 13);
    sViewsWithIds.put(R.id.cl_overlay, 14);
    sViewsWithIds.put(R.id.rl_third, 15);
    sViewsWithIds.put(R.id.rl_fourth, 16);
    sViewsWithIds.put(R.id.ll_bottom, 17);
    sViewsWithIds.put(R.id.ll_center, 18);
    sViewsWithIds.put(R.id.rl_middle, 19);
    sViewsWithIds.put(R.id.tv_title, 20);
    sViewsWithIds.put(R.id.tv_subtitle, 21);
    sViewsWithIds.put(R.id.tv_time, 22);
    sViewsWithIds.put(R.id.tv_status, 23);
    sViewsWithIds.put(R.id.tv_hint, 24);
    sViewsWithIds.put(R.id.tv_duration, 25);
    sViewsWithIds.put(R.id.tv_count, 26);
    sViewsWithIds.put(R.id.tv_label, 27);
    sViewsWithIds.put(R.id.tv_message, 28);
    sViewsWithIds.put(R.id.tv_value, 29);
    sViewsWithIds.put(R.id.tv_extra, 30);
  }

  // bit 0x1: included layout changed, 0x2 playStatusView, 0x4 visible, 0x8 title, 0x10 icon,
  // 0x20: everything invalidated, 0x40 viewStatus changed
  public long mDirtyFlags = -1L;

  public PlayStatusViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  public PlayStatusViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (RelativeLayout) bindings[0]
        , (LogoBounceView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (LayoutCloudNotOpenIjkNewBinding) bindings[1]
        , (LinearLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[13]
        , (ConstraintLayout) bindings[14]
        , (RelativeLayout) bindings[15]
        , (RelativeLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[18]
        , (RelativeLayout) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[29]
        , (TextView) bindings[30]
        );
    setContainedBinding(this.cloudNotOpenBinding);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    cloudNotOpenBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return cloudNotOpenBinding.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.playStatusView == variableId) {
      setPlayStatusView((PlayStatusView) variable);
    } else if (BindingIds.visible == variableId) {
      setVisible((Boolean) variable);
    } else if (BindingIds.title == variableId) {
      setTitle((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlayStatusView(@Nullable PlayStatusView playStatusView) {
    this.mPlayStatusView = playStatusView;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.playStatusView);
    super.requestRebind();
  }

  @Override
  public void setVisible(@Nullable Boolean visible) {
    this.mVisible = visible;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.visible);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.title);
    super.requestRebind();
  }

  @Override
  public void setIcon(@Nullable Drawable icon) {
    this.mIcon = icon;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    cloudNotOpenBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == BindingIds.all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    if (localFieldId == 1) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x28L) != 0) {
      tvTitle.setText(mTitle);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      ivFirst.setImageDrawable(mIcon);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      androidx.databinding.ObservableField<PlayAction> viewStatus = mPlayStatusView == null ? null : mPlayStatusView.getViewStatus();
      updateRegistration(1, viewStatus);
      getRoot().findViewById(R.id.rl_empty).setVisibility(viewStatus != null && viewStatus.get() == PlayAction.PlayNoRecord ? View.VISIBLE : View.GONE);
    }
    ViewDataBinding.executeBindingsOn(cloudNotOpenBinding);
  }
}
