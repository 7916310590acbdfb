/*
 * Concrete binding for the voice instruction row: it finds four views through their binding tags,
 * then copies title, subtitle and detail into their text views. Each setter stores its string,
 * sets its own bit in mDirtyFlags under synchronized(this), notifies listeners and requests a
 * rebind, and invalidateAll sets a fourth bit meaning everything. executeBindings takes and clears
 * the bits in one locked step and updates only the text views whose bit, or the everything bit, is
 * set.
 */
package com.garviza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanlevio.adapter.lemon.BindingVariables;

public class RecyclerItemVoiceInstructionBindingImpl extends RecyclerItemVoiceInstructionBinding {

  @Nullable
  public static final IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // With no id map every view is located by its tag, which is why each one's tag is cleared in
    // the constructor.
    viewIdMap = null;
  }

  // pending rebind flags; -1 until the first binding pass
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView detailText;

  public RecyclerItemVoiceInstructionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: root LinearLayout, subtitle, detail and title, in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  public RecyclerItemVoiceInstructionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.subtitleText.setTag(null);
    this.detailText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.detailText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 title, 0x2 subtitle, 0x4 detail, 0x8 all.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
        if (BindingVariables.title == variableId) {
            // Each cast to String accepts null, which empties the matching text at the next pass.
            setTitle((String) variable);
        }
        else if (BindingVariables.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else if (BindingVariables.detail == variableId) {
            setDetail((String) variable);
        }
        else {
            // Ids not belonging to this layout return false and leave the flags untouched.
            variableSet = false;
        }
		return variableSet;
	}

  @Override
  public void setDetail(@Nullable String Detail) {
    this.detail = Detail;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.detail);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.subtitle);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String title = null;
    java.lang.String subtitle = null;
    java.lang.String detail = null;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
     // The fields are read after the lock is released, so a setter racing with this pass may show
     // its new value now and again in the pass it requested.
     title = this.title;
     subtitle = this.subtitle;
     detail = this.detail;

        // Example: after setSubtitle only 0x2 is set; 0x2 & 0xa is non-zero, while 0x2 & 0xc and
        // 0x2 & 0x9 are zero, so only the subtitle text changes.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if (((dirtyFlags & 0xcL) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detail);
        }
        if (((dirtyFlags & 0x9L) != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
  }
}
