package com.lanlevio.adapter.lemon;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in a text that runs the given listener when tapped.
 */
public class LinkClickSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public LinkClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }
}
