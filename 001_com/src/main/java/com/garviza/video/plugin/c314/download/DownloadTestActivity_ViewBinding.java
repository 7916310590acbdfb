/*
 * Wires DownloadTestActivity to its views in the ButterKnife pattern. The constructor looks up
 * each required view by id, casts it into the activity's field and attaches a debounced click
 * listener that calls the matching handler method. It keeps its own references to those views so
 * that unbind can later detach the listeners. unbind then nulls the activity fields, and it may
 * run only once.
 */
package com.garviza.video.plugin.c314.download;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class DownloadTestActivity_ViewBinding implements Unbinder {
    private DownloadTestActivity target;
    private View tvProgressView;
    private View btnStartView;
    private View btnShowView;

    public DownloadTestActivity_ViewBinding(DownloadTestActivity target){
        // With no source view given, the window's decor view serves as the root that is searched
        // for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public DownloadTestActivity_ViewBinding(final DownloadTestActivity target, View source){
        this.target = target;
        // findRequiredView throws when the id is missing from source; the description string names
        // the field and method in that error message.
        View view = Utils.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress' and method 'onClickTvProgress'");
        target.mTvProgress = (TextView)Utils.castView(view, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        tvProgressView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p_view){
                target.onClickTvProgress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClickBtnStart'");
        target.mBtnStart = (Button)Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p_view){
                target.onClickBtnStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show, "field 'mBtnShow' and method 'onClickBtnShow'");
        target.mBtnShow = (Button)Utils.castView(view, R.id.btn_show, "field 'mBtnShow'", Button.class);
        btnShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p_view){
                target.onClickBtnShow();
            }
        });
    }

    /**
     * The first call clears everything and sets target to null, so a second call throws instead of
     * touching views that are already cleared.
     */
    public void unbind(){
        DownloadTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvProgress = null;
        target.mBtnStart = null;
        target.mBtnShow = null;
        // Removing the listeners stops the views from keeping the anonymous listeners, and with
        // them the activity, reachable.
        tvProgressView.setOnClickListener(null);
        tvProgressView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        btnShowView.setOnClickListener(null);
        btnShowView = null;
    }
}
