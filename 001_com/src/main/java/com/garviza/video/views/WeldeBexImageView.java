/*
 * A settings card whose inflated layout supplies an image, a title and a description, with the
 * convenience constructor filling all three in one call.
 */
package com.garviza.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garviza.video.R;

/**
 * Card with one image, a title and a description, inflated from setting_widget_weldebex_image.
 */
public class WeldeBexImageView  extends LinearLayout {
    public ImageView imageView;
    public TextView titleText;
    public TextView descText;

    /**
     * Delegates to the two-argument constructor first, so the child views exist before their
     * content is set. The description is a CharSequence, so styled text keeps its spans.
     */
    public WeldeBexImageView(Context context, @DrawableRes int drawable, @StringRes int titleId, CharSequence description) {
        this(context, null);
        imageView.setImageResource(drawable);
        titleText.setText(titleId);
        descText.setText(description);
    }

    public WeldeBexImageView(Context context) {
        this(context, null);
    }

    public WeldeBexImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is attached to this LinearLayout, which lets the three findViewById lookups
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.setting_widget_weldebex_image, this, true);
        imageView = findViewById(R.id.weldebex_image_view);
        titleText = findViewById(R.id.weldebex_text_title);
        descText = findViewById(R.id.weldebex_text_desc);
    }

}
