/*
 * Wraps the activity_service_dialog layout, whose LinearLayout root holds two required ImageViews,
 * close and content. inflate builds the tree, and bind looks both up by id and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class ActivityServiceDialogBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final ImageView close;

	@NonNull
	public final ImageView content;

	public ActivityServiceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView content) {
		this.rootView = rootView;
		this.close = close;
		this.content = content;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false keeps the parent's layout params while leaving
		// attachment to the check below.
		View root = inflater.inflate(R.layout.activity_service_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityServiceDialogBinding bind(@NonNull View rootView) {
		int id;
		// close is looked up before content, so when both are absent the message names close.
		missingId: {
			id = R.id.close;
			ImageView close = ViewBindings.findChildViewById(rootView, id);
			if (close == null) {
				break missingId;
			}

			id = R.id.content;
			ImageView content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			// The root is cast to LinearLayout, so bind expects the root of this layout.
			return new ActivityServiceDialogBinding((LinearLayout) rootView, close, content);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
