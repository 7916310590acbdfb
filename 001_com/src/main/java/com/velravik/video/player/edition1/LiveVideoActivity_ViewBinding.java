/*
 * Binds LiveVideoActivity's bottom field and routes clicks on talk, capture and record to
 * onClickTalk, onClickCapture and onClickRecord. Each clicked view is kept so unbind can detach
 * its listener. The one-argument constructor searches from the window's decor view, and unbind
 * clears target first, so a second call throws.
 */
package com.velravik.video.player.edition1;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.sdk.R;

public class LiveVideoActivity_ViewBinding implements Unbinder {
    private LiveVideoActivity target;

    private View view2131296814;
    private View view2131296343;
    private View view2131296534;

    public LiveVideoActivity_ViewBinding(LiveVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveVideoActivity_ViewBinding(final LiveVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, so the layout must contain
        // all four views.
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.talk, "method 'onClickTalk'");
        view2131296814 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalk();
            }
        });
        view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.capture, "method 'onClickCapture'");
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCapture();
            }
        });
        view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.record, "method 'onClickRecord'");
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecord();
            }
        });
    }

    @Override
    public void unbind() {
        LiveVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom = null;

        // Removing the listeners drops the references to target held by the anonymous classes.
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
    }
}
