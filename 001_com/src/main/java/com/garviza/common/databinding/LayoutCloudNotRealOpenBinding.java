package com.garviza.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding implementation for {@code layout_cloud_not_real_open.xml} layout: no view of it is used through the binding.
 */
public abstract class LayoutCloudNotRealOpenBinding extends ViewDataBinding {

  public LayoutCloudNotRealOpenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
