/*
 * Binds VideoFlipActivity's title and four check icons to their views, and wires the four flip
 * rows and the back arrow to the activity's click methods. Everything is set up in the constructor
 * and torn down in unbind. unbind may run only once, and it nulls both the activity's fields and
 * the stored clicked views.
 */
package com.zendanor.video.settings.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VideoFlipActivity_ViewBinding implements Unbinder {
    private VideoFlipActivity target;

    /**
     * Each clicked view is kept so that unbind can clear its listener; the icons need no field
     * here because they hold no listener.
     */
    private View uprightView;
    private View horizontalView;
    private View verticalView;
    private View rotateView;
    private View backView;

    public VideoFlipActivity_ViewBinding(VideoFlipActivity target) {
        // The decor view is the lookup root, so this needs the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public VideoFlipActivity_ViewBinding(final VideoFlipActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        // A missing or wrongly typed view throws at once, with the field name in the message.
        target.imgUpright = Utils.findRequiredViewAsType(source, R.id.img_upright, "field 'imgUpright'", ImageView.class);
        target.imgHorizontal = Utils.findRequiredViewAsType(source, R.id.img_horizontal, "field 'imgHorizontal'", ImageView.class);
        target.imgVertical = Utils.findRequiredViewAsType(source, R.id.img_vertical, "field 'imgVertical'", ImageView.class);
        target.imgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate_180, "field 'imgRotate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.upright_rl, "method 'onClickUpright'");
        uprightView = view;
        // The debouncing listener ignores a repeat tap until the main thread has run again, so a
        // fast double tap sends a single setFlip.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickUpright();
            }
        });
        view = Utils.findRequiredView(source, R.id.horizontal_rl, "method 'onClickHorizontal'");
        horizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickHorizontal();
            }
        });
        view = Utils.findRequiredView(source, R.id.vertical_rl, "method 'onClickVertical'");
        verticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickVertical();
            }
        });
        // The rotate row is wired to onClickRatate, the name the activity uses.
        view = Utils.findRequiredView(source, R.id.rotate_180_rl, "method 'onClickRatate'");
        rotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRatate();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        VideoFlipActivity target = this.target;
        // Reading target first makes a second unbind fail fast with this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields leaves the activity holding no views after unbind.
        target.titleTv = null;
        target.imgUpright = null;
        target.imgHorizontal = null;
        target.imgVertical = null;
        target.imgRotate = null;

        // Listeners are cleared before the view references are dropped; otherwise the views would
        // keep calling into the activity.
        uprightView.setOnClickListener(null);
        uprightView = null;
        horizontalView.setOnClickListener(null);
        horizontalView = null;
        verticalView.setOnClickListener(null);
        verticalView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
