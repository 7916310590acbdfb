package com.garviza.video.plugin.db001.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.db001.R;

/**
 * Binding for the item_doolbell_repory layout: the face picture and its name.
 */
public abstract class ItemDoolbellReporyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iv;

  @NonNull
  public final android.widget.TextView tv;

  protected ItemDoolbellReporyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iv, android.widget.TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tv = tv;
  }

  @NonNull
  public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDoolbellReporyBinding>inflateInternal(inflater, R.layout.item_doolbell_repory, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemDoolbellReporyBinding>inflateInternal(inflater, R.layout.item_doolbell_repory, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDoolbellReporyBinding bind(@NonNull View view) {
    return (ItemDoolbellReporyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_doolbell_repory);
  }
}
