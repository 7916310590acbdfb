/*
 * Wires the back and relink views of WireLInkActivity's layout to its two click handlers through
 * debouncing listeners. No fields are assigned because the activity binds only methods. unbind may
 * run only once and detaches both listeners.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class WireLInkActivity_ViewBinding implements Unbinder {
    private WireLInkActivity  target;

    private View                 titleBackView;
    private View                 relinkView;

    public WireLInkActivity_ViewBinding(WireLInkActivity  target) {
        this(target, target.getWindow().getDecorView());
    }

    public WireLInkActivity_ViewBinding(final WireLInkActivity  target, View source) {
        this.target = target;

        View                 view;
        // findRequiredView fails if the id is absent from the layout, and its message names the
        // handler.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickTitleBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickTitleBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_relink, "method 'onClickRelink'");
        relinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickRelink();
            }
        });
    }

    @Override
    public void unbind() {
        WireLInkActivity  target = this.target;
        // A null target marks a binding that was already undone, so a second call throws instead
        // of detaching listeners again.
        if (target ==  null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        titleBackView.setOnClickListener(null);
        titleBackView = null;
        relinkView.setOnClickListener(null);
        relinkView = null;
    }
}
