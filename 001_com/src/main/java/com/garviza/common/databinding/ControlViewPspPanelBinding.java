/*
 * Declares the data binding for the control_view_psp_panel layout. It holds final references to
 * sixteen of the layout's views, seven nullable bindable values with getters, abstract setters
 * that ControlViewPspPanelBindingImpl implements, and static factories. Callers get an instance
 * from inflate or bind, which both go through ViewDataBinding with R.layout.control_view_psp_panel
 * and a binding component. After that, callers push panel state through the setters. The view
 * references are assigned once in the constructor and, being final, are never replaced.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.NoScrollRecyclerView;

public abstract class ControlViewPspPanelBinding extends ViewDataBinding {

	@NonNull
	public final RelativeLayout pspAddContainer;

	@NonNull
	public final LinearLayout pspTopRow;

	@NonNull
	public final LinearLayout pspActiveRow;

	@NonNull
	public final ConstraintLayout layoutPspShow;

	@NonNull
	public final NoScrollRecyclerView mainList;

	@NonNull
	public final NoScrollRecyclerView secondList;

	@NonNull
	public final RelativeLayout pspBottomBar;

	@NonNull
	public final AppCompatTextView btnPspLeft;

	@NonNull
	public final AppCompatTextView btnPspRight;

	@NonNull
	public final AppCompatTextView labelMode;

	@NonNull
	public final AppCompatTextView labelAudio;

	@NonNull
	public final TextView pspTip1;

	@NonNull
	public final TextView pspTip2;

	@NonNull
	public final RelativeLayout layoutPspAdd1;

	@NonNull
	public final RelativeLayout layoutPspAdd2;

	@NonNull
	public final TextView tvPspChanelTip;

	/**
	 * Bindable values are boxed and start as null. The subclass setters store the argument here,
	 * so each getter returns the last value set, null included. Assigning a field directly marks
	 * nothing dirty, so the views are not updated; go through the setter instead.
	 */
	@Bindable
	public Boolean mActive;

	@Bindable
	public Boolean mLocked;

	@Bindable
	public Boolean mAudioOn;

	@Bindable
	public Integer mMode;

	@Bindable
	public Boolean mExpanded;

	@Bindable
	public Boolean mShowHorizontalCenterAdd1;

	@Bindable
	public Boolean mShowHorizontalCenterAdd2;

	/**
	 * Receives views the subclass has already resolved from the layout's binding slots, in exactly
	 * this parameter order. _localFieldCount is passed on to ViewDataBinding as the number of
	 * observable fields the binding watches.
	 */
	public ControlViewPspPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
		, RelativeLayout pspAddContainer, LinearLayout pspTopRow, LinearLayout pspActiveRow
		, ConstraintLayout layoutPspShow, NoScrollRecyclerView mainList, NoScrollRecyclerView secondList
		, RelativeLayout pspBottomBar, AppCompatTextView btnPspLeft, AppCompatTextView btnPspRight
		, AppCompatTextView labelMode, AppCompatTextView labelAudio, TextView pspTip1, TextView pspTip2
		, RelativeLayout layoutPspAdd1, RelativeLayout layoutPspAdd2, TextView tvPspChanelTip
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.pspAddContainer = pspAddContainer;
		this.pspTopRow = pspTopRow;
		this.pspActiveRow = pspActiveRow;
		this.layoutPspShow = layoutPspShow;
		this.mainList = mainList;
		this.secondList = secondList;
		this.pspBottomBar = pspBottomBar;
		this.btnPspLeft = btnPspLeft;
		this.btnPspRight = btnPspRight;
		this.labelMode = labelMode;
		this.labelAudio = labelAudio;
		this.pspTip1 = pspTip1;
		this.pspTip2 = pspTip2;
		this.layoutPspAdd1 = layoutPspAdd1;
		this.layoutPspAdd2 = layoutPspAdd2;
		this.tvPspChanelTip = tvPspChanelTip;
	}

	/**
	 * In the subclass, each setter stores its value and notifies observers. Five of the seven also
	 * mark a dirty bit and request a rebind; the two showHorizontalCenterAdd setters do not.
	 */
	public abstract void setActive(@Nullable Boolean active);

	@Nullable
	public Boolean getActive() {
		return mActive;
	}

	public abstract void setLocked(@Nullable Boolean locked);

	@Nullable
	public Boolean getLocked() {
		return mLocked;
	}

	public abstract void setAudioOn(@Nullable Boolean audioOn);

	@Nullable
	public Boolean getAudioOn() {
		return mAudioOn;
	}

	public abstract void setMode(@Nullable Integer mode);

	@Nullable
	public Integer getMode() {
		return mMode;
	}

	public abstract void setExpanded(@Nullable Boolean expanded);

	public abstract void setShowHorizontalCenterAdd1(@Nullable Boolean showHorizontalCenterAdd1);

	public Boolean getShowHorizontalCenterAdd1() {
		return mShowHorizontalCenterAdd1;
	}

	public abstract void setShowHorizontalCenterAdd2(@Nullable Boolean showHorizontalCenterAdd2);

	public Boolean getShowHorizontalCenterAdd2() {
		return mShowHorizontalCenterAdd2;
	}

	@Nullable
	public Boolean getExpanded() {
		return mExpanded;
	}

	/**
	 * Overloads without a component pass DataBindingUtil's default component down to the
	 * deprecated variants that take one.
	 */
	@NonNull
	public static ControlViewPspPanelBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ControlViewPspPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ControlViewPspPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
		, @Nullable Object component) {
		// inflateInternal inflates the layout under root, attaching it only when attachToRoot is
		// true, and returns the binding built for it. The cast relies on the layout id being the
		// one this class belongs to.
		return (ControlViewPspPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.control_view_psp_panel, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static ControlViewPspPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With a null parent and attachToRoot false, the inflated tree comes back detached, and no
		// parent layout params are applied to its root.
		return (ControlViewPspPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.control_view_psp_panel, null, false, component);
	}

	public static ControlViewPspPanelBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ControlViewPspPanelBinding bind(@NonNull View view, @Nullable Object component) {
		// Binds a view that is already inflated; it is expected to be the root of a
		// control_view_psp_panel layout.
		return (ControlViewPspPanelBinding) ViewDataBinding.bind(component, view, R.layout.control_view_psp_panel);
	}
}
