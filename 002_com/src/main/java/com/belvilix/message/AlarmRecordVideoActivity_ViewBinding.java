/*
 * Binds the activity's back button and portrait title bar by hand, wiring the back button to
 * onClickBack through a debouncing listener. unbind clears both fields and the listener, and
 * throws if it is called a second time.
 */
package com.belvilix.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class AlarmRecordVideoActivity_ViewBinding implements Unbinder {
    private AlarmRecordVideoActivity target;

    private View view7f090068;

    public AlarmRecordVideoActivity_ViewBinding(AlarmRecordVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmRecordVideoActivity_ViewBinding(final AlarmRecordVideoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the ivBackBtn field and the click method, and castView throws if
        // the view is not an ImageView.
        view = Utils.findRequiredView(source,  R.id.btn_back, "field 'ivBackBtn' and method 'onClickBack'");
        target.ivBackBtn = Utils.castView(view, R.id.btn_back, "field 'ivBackBtn'", ImageView.class);
        view7f090068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
        target.rlPortraitTitleBar = Utils.findRequiredViewAsType(source,  R.id.rl_portrait_title_bar, "field 'rlPortraitTitleBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AlarmRecordVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails the null check above.
        this.target = null;

        target.ivBackBtn = null;
        target.rlPortraitTitleBar = null;

        view7f090068.setOnClickListener(null);
        view7f090068 = null;
    }
}
