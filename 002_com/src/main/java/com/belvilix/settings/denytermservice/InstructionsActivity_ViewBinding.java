/*
 * Connects InstructionsActivity's tvTitle and webview fields to views found under a root view, and
 * forwards clicks on the title-bar back view to onClickTitleLeft; unbind clears the fields and the
 * listener, and may run only once.
 */
package com.belvilix.settings.denytermservice;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class InstructionsActivity_ViewBinding implements Unbinder {
    private InstructionsActivity target;

    private View view7f09010a;

    /**
     * Uses the window's decor view as the root, so it must be called after setContentView.
     */
    public InstructionsActivity_ViewBinding(InstructionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionsActivity_ViewBinding(final InstructionsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'tvTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickTitleLeft'");
        // Kept so that unbind can detach the listener.
        view7f09010a = view;
        // Debouncing ignores a rapid repeat click, so onClickTitleLeft does not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitleLeft();
            }
        });
    }

    @Override
    public void unbind() {
        InstructionsActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webview = null;

        view7f09010a.setOnClickListener(null);
        view7f09010a = null;
    }
}
