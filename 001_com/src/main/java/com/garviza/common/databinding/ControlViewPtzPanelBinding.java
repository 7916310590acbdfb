/*
 * Declares the binding for the control_view_ptz_panel layout. It only exposes six views, namely
 * three LinearLayouts, a RockerView, a tip TextView and an ImageView, with no bindable variables
 * or setters. Instances come from inflate or bind, which go through ViewDataBinding with the
 * layout id. The constructor stores each view once in a final field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.fenravio.libijkplayer.widget.RockerView;

public abstract class ControlViewPtzPanelBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout ptzContainer;

	@NonNull
	public final LinearLayout ptzTopRow;

	@NonNull
	public final LinearLayout ptzBottomRow;

	@NonNull
	public final RockerView rocker;

	@NonNull
	public final TextView ptzTip;

	@NonNull
	public final ImageView ptzImage;

	/**
	 * Receives views already resolved from the layout and passes _localFieldCount through to
	 * ViewDataBinding unchanged.
	 */
	public ControlViewPtzPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
		, LinearLayout ptzContainer, LinearLayout ptzTopRow, LinearLayout ptzBottomRow, RockerView rocker
		, TextView ptzTip, ImageView ptzImage
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ptzContainer = ptzContainer;
		this.ptzTopRow = ptzTopRow;
		this.ptzBottomRow = ptzBottomRow;
		this.rocker = rocker;
		this.ptzTip = ptzTip;
		this.ptzImage = ptzImage;
	}

	/**
	 * Overloads without a component pass DataBindingUtil's default component to the deprecated
	 * variants that take one.
	 */
	@NonNull
	public static ControlViewPtzPanelBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ControlViewPtzPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ControlViewPtzPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
		, @Nullable Object component) {
		// inflateInternal inflates control_view_ptz_panel under root, attaching only when
		// attachToRoot is true. The cast relies on this being the layout the class belongs to.
		return (ControlViewPtzPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.control_view_ptz_panel, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static ControlViewPtzPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With a null parent and attachToRoot false, the tree is returned detached and no parent
		// layout params are applied.
		return (ControlViewPtzPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.control_view_ptz_panel, null, false, component);
	}

	public static ControlViewPtzPanelBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ControlViewPtzPanelBinding bind(@NonNull View view, @Nullable Object component) {
		// Binds an already-inflated view, which is expected to be the root of a
		// control_view_ptz_panel layout.
		return (ControlViewPtzPanelBinding) ViewDataBinding.bind(component, view, R.layout.control_view_ptz_panel);
	}
}
