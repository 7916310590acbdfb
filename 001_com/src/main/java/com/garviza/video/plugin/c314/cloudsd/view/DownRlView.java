/*
 * A RelativeLayout that fills itself from one fixed layout resource on creation, whichever
 * constructor Android or code uses.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garviza.video.plugin.R;

/**
 * Every constructor calls super and then initView.
 */
public class DownRlView extends RelativeLayout {
    public DownRlView(Context context) {
        super(context);
        initView(context);
    }

    public DownRlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownRlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DownRlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout's views directly as children of this
     * RelativeLayout, so callers need not add them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_special_fragment_pad_container, this);
    }
}
