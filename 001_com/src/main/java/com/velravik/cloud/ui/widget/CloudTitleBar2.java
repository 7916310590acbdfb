/*
 * Provides a reusable title bar view that inflates its own layout and looks up a left icon, a
 * title, a right icon and right text. Taps on the two icons and the right text are routed to one
 * pluggable listener, tagged by an enum value. The constructor chain ends in the three-argument
 * constructor, which inflates before wiring clicks because the lookups depend on the inflated
 * children. Callers set texts, right-icon visibility and a light or dark color scheme through the
 * setters.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velravik.cloud.R;

/**
 * 通用TitleBar，作为一个View插入页面当中。
 */

public class CloudTitleBar2 extends LinearLayout {
    public ImageView leftIconView;
    public ImageView rightIconView;
    public TextView titleView;
    public TextView rightTextView;
    /**
     * Read on every click rather than captured, so replacing it later takes effect immediately
     * without rewiring the views.
     */
    public OnTitleItemClickListener titleItemClickListener = null;

    public CloudTitleBar2(Context context) {
        this(context, null);
    }

    public CloudTitleBar2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudTitleBar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this bar makes the layout's views its children; without this step the
        // findViewById calls below would find nothing.
        LayoutInflater.from(context).inflate(R.layout.velravik_cloud_layout_title_bar_2, this, true);

        leftIconView = (ImageView) findViewById(R.id.img_titlebar_left);
        rightIconView = (ImageView) findViewById(R.id.img_titlebar_right);
        titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        rightTextView = (TextView) findViewById(R.id.tv_titlebar_right_text);

        setClickListeners();
    }

    /**
     * Final so the constructor can call it without a subclass override running before that
     * subclass's own fields are set.
     */
    public final void setClickListeners() {
        // Clicks on these three items are ignored until a click listener is set.
        leftIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleItemClickListener != null) {
                    titleItemClickListener.onTitleItemClicked(TitleIdentifier.LEFT_ICON);
                }
            }
        });

        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleItemClickListener != null) {
                    titleItemClickListener.onTitleItemClicked(TitleIdentifier.RIGHT_ICON);
                }
            }
        });

        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleItemClickListener != null) {
                    titleItemClickListener.onTitleItemClicked(TitleIdentifier.RIGHT_TEXT);
                }
            }
        });
    }

    /**
     * Passing null turns every title-item tap back into a no-op.
     */
    public void setOnTitleItemClickListener(OnTitleItemClickListener titleItemClickListener) {
        this.titleItemClickListener = titleItemClickListener;
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    public String getRightText() {
        if (rightTextView != null) {
            return rightTextView.getText().toString();
        }
        return null;
    }

    /**
     * GONE, unlike INVISIBLE, also removes the icon's space from the layout, so neighboring views
     * can shift.
     */
    public void setRightImageVisibility(boolean visible) {
        if (visible) {
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the bar background, title and right text are recolored; the icon images keep their
     * current look in both modes.
     */
    public void setDarkTheme(boolean enable) {
        if (enable) {
            this.setBackgroundColor(getResources().getColor(R.color.titlebar2_background_dark));
            titleView.setTextColor(getResources().getColor(R.color.titlebar2_text_primary_dark));
            rightTextView.setTextColor(getResources().getColor(R.color.titlebar2_text_secondary_dark));
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.titlebar2_background_light));
            titleView.setTextColor(getResources().getColor(R.color.titlebar2_text_primary_light));
            rightTextView.setTextColor(getResources().getColor(R.color.titlebar2_text_secondary_light));
        }
    }

    public enum TitleIdentifier {
        LEFT_ICON, RIGHT_ICON, RIGHT_TEXT;
    }

    /**
     * The id tells one shared handler which of the three items was tapped.
     */
    public interface OnTitleItemClickListener {
        void onTitleItemClicked(TitleIdentifier id);
    }
}
