/*
 * Wraps the activity_remote_ir layout. bind checks six required children in a fixed order, wraps
 * the included empty-view layout in its own binding, and returns one object holding them all.
 * livePage is not looked up by id: it is the root view cast to RelativeLayout, so livePage and
 * rootView refer to the same object. Any absent child stops binding with a NullPointerException
 * carrying that child's resource name.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public final class ActivityRemoteIrBinding implements ViewBinding {

	@NonNull
	public final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout livePage;

	@NonNull
	public final TextView velravikSocketTitleText;

	/**
	 * Holds a nested binding for the included empty-view layout rather than a plain view, which
	 * gives access to that layout's own children.
	 */
	@NonNull
	public final Edition1IrEmptyviewBinding edition1IrEmptyviewBinding;

	@NonNull
	public final RelativeLayout layoutTitle;

	@NonNull
	public final ListView listviewRemote;

	/**
	 * Typed only as View, so any view class is accepted for the divider.
	 */
	@NonNull
	public final View settingActivityLayoutTitleDevider;

	@NonNull
	public final ClickImageView titleBack;

	public ActivityRemoteIrBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout livePage, @NonNull TextView velravikSocketTitleText, @NonNull Edition1IrEmptyviewBinding edition1IrEmptyviewBinding, @NonNull RelativeLayout layoutTitle, @NonNull ListView listviewRemote, @NonNull View settingActivityLayoutTitleDevider, @NonNull ClickImageView titleBack) {
		this.rootView = rootView;
		this.livePage = livePage;
		this.velravikSocketTitleText = velravikSocketTitleText;
		this.edition1IrEmptyviewBinding = edition1IrEmptyviewBinding;
		this.layoutTitle = layoutTitle;
		this.listviewRemote = listviewRemote;
		this.settingActivityLayoutTitleDevider = settingActivityLayoutTitleDevider;
		this.titleBack = titleBack;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityRemoteIrBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityRemoteIrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false, so inflate only borrows layout params from parent; the explicit
		// addView below attaches the view when requested.
		View root = inflater.inflate(R.layout.activity_remote_ir, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityRemoteIrBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before every lookup, so on a break it names the child that was not found;
		// for example, if the title text and empty view exist but layout_title is absent, the
		// message names layout_title.
		missingId: {
			// The root serves as both rootView and livePage; a root that is not a RelativeLayout
			// fails here with ClassCastException before any child lookup.
			RelativeLayout livePage = (RelativeLayout) rootView;

			id = R.id.velravik_socket_title_text;
			TextView velravikSocketTitleText = ViewBindings.findChildViewById(rootView, id);
			if (velravikSocketTitleText == null) {
				break missingId;
			}

			id = R.id.edition1_ir_emptyview;
			View edition1IrEmptyview = ViewBindings.findChildViewById(rootView, id);
			if (edition1IrEmptyview == null) {
				break missingId;
			}
			// The found include root is handed to the nested binding's bind, which builds the
			// typed wrapper stored in the field.
			Edition1IrEmptyviewBinding edition1IrEmptyviewBinding = Edition1IrEmptyviewBinding.bind(edition1IrEmptyview);

			id = R.id.layout_title;
			RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
			if (layoutTitle == null) {
				break missingId;
			}

			id = R.id.listview_remote;
			ListView listviewRemote = ViewBindings.findChildViewById(rootView, id);
			if (listviewRemote == null) {
				break missingId;
			}

			id = R.id.setting_activity_layout_title_devider;
			View settingActivityLayoutTitleDevider = ViewBindings.findChildViewById(rootView, id);
			if (settingActivityLayoutTitleDevider == null) {
				break missingId;
			}

			id = R.id.title_back;
			ClickImageView titleBack = ViewBindings.findChildViewById(rootView, id);
			if (titleBack == null) {
				break missingId;
			}

			return new ActivityRemoteIrBinding((RelativeLayout) rootView, livePage, velravikSocketTitleText,
					edition1IrEmptyviewBinding, layoutTitle, listviewRemote,
					settingActivityLayoutTitleDevider, titleBack);
		}
		// Shared error path for all six lookups.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
