/*
 * Binds the lock-screen doorbell alert's message, loading, layout and name views and its two
 * buttons into the activity's fields. Both buttons are routed to the activity's onClick, which
 * tells them apart by id. The one-argument constructor uses the window's decor view as the search
 * root, so it must run after setContentView. unbind clears the fields and detaches both listeners,
 * and it can run only once.
 */
package com.velravik.video.player.category.doorbell;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class DoorBellLockScreenActivity_ViewBinding implements Unbinder {
	private DoorBellLockScreenActivity target;

	/**
	 * These views are kept only so unbind can remove their listeners. The fields belong to this
	 * binding alone.
	 */
	private View view2131625108;
	private View view2131625109;

	public DoorBellLockScreenActivity_ViewBinding(DoorBellLockScreenActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public DoorBellLockScreenActivity_ViewBinding(final DoorBellLockScreenActivity target, View source) {
		this.target = target;

		View view;
		target.doorBellMessage = Utils.findRequiredViewAsType(source, R.id.door_bell_message, "field 'doorBellMessage'", TextView.class);
		target.doorBellLoading = Utils.findRequiredViewAsType(source, R.id.door_bell_loading, "field 'doorBellLoading'", ImageView.class);
		target.doorBellLoadingLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_loading_layout, "field 'doorBellLoadingLayout'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.door_bell_ignore, "field 'doorBellIgnore' and method 'onClick'");
		target.doorBellIgnore = Utils.castView(view, R.id.door_bell_ignore, "field 'doorBellIgnore'", Button.class);
		view2131625108 = view;
		// The listener is debounced, so a quick double tap on ignore reaches onClick once and the
		// REFUSE report is sent once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.door_bell_see, "field 'doorBellSee' and method 'onClick'");
		target.doorBellSee = Utils.castView(view, R.id.door_bell_see, "field 'doorBellSee'", Button.class);
		view2131625109 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.doorBellLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_layout, "field 'doorBellLayout'", RelativeLayout.class);
		target.bellName = Utils.findRequiredViewAsType(source, R.id.bell_name, "field 'bellName'", TextView.class);
	}

	@Override
	public void unbind() {
		DoorBellLockScreenActivity target = this.target;
		// target also serves as the bound flag, so a second unbind throws instead of nulling the
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.doorBellMessage = null;
		target.doorBellLoading = null;
		target.doorBellLoadingLayout = null;
		target.doorBellIgnore = null;
		target.doorBellSee = null;
		target.doorBellLayout = null;
		target.bellName = null;

		// Detaching the listeners drops the views' path to the activity, which each anonymous
		// listener captured.
		view2131625108.setOnClickListener(null);
		view2131625108 = null;
		view2131625109.setOnClickListener(null);
		view2131625109 = null;
	}
}
