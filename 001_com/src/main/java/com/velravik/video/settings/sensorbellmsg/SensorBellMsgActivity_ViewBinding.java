/*
 * Connects SensorBellMsgActivity to its layout. It finds the back button and the ring toggle,
 * stores them in the activity's fields, and routes back-button clicks to onClickBack. unbind
 * reverses this and may run only once.
 */
package com.velravik.video.settings.sensorbellmsg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;
import com.galvotra.toggle.SmoothToggleButton;

public class SensorBellMsgActivity_ViewBinding implements Unbinder {
	private SensorBellMsgActivity target;

	private View view7f0a02d5;

	public SensorBellMsgActivity_ViewBinding(SensorBellMsgActivity target) {
		// With no explicit root, views are looked up from the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public SensorBellMsgActivity_ViewBinding(final SensorBellMsgActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with this description if the layout lacks the view.
		view = Utils.findRequiredView(source, R.id.velravik_sensor_bell_msg_title_back, "field 'imgBack' and method 'onClickBack'");
		target.imgBack = Utils.castView(view, R.id.velravik_sensor_bell_msg_title_back, "field 'imgBack'", ClickImageView.class);
		view7f0a02d5 = view;
		// The debouncing listener ignores rapid repeat clicks before calling the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBack();
			}
		});
		target.cameraRingStb = Utils.findRequiredViewAsType(source, R.id.velravik_camera_ring_stb, "field 'cameraRingStb'", SmoothToggleButton.class);
	}

	@Override
	public void unbind() {
		SensorBellMsgActivity target = this.target;
		// A second call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgBack = null;
		target.cameraRingStb = null;

		view7f0a02d5.setOnClickListener(null);
		view7f0a02d5 = null;
	}
}
