package com.velravik.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the older screens: a back arrow on the left (action 0), a title in the middle
 * (action 2), an optional text action on the right (action 3) and a divider line at the bottom.
 */
public class SimpleToolbar extends RelativeLayout implements View.OnClickListener {

    public interface OnToolbarActionsClickListener {
        void onToolbarActionsClick(int which, View v);
    }

    private final ImageView mLeft;
    private final TextView mMiddle;
    private final TextView mRight;
    private final View mDivider;
    private OnToolbarActionsClickListener mListener;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mLeft = new ImageView(context);
        mLeft.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mLeft.setColorFilter(Color.BLACK);
        mLeft.setPadding(pad, pad, pad, pad);
        mLeft.setTag(0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        addView(mLeft, lp);
        mMiddle = new TextView(context);
        mMiddle.setTextSize(17);
        mMiddle.setGravity(Gravity.CENTER);
        mMiddle.setTag(2);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mMiddle, lp);
        mRight = new TextView(context);
        mRight.setGravity(Gravity.CENTER);
        mRight.setPadding(pad, 0, pad, 0);
        mRight.setVisibility(GONE);
        mRight.setTag(3);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        addView(mRight, lp);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFE5E5E5);
        mDivider.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, lp);
        mLeft.setOnClickListener(this);
        mMiddle.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    public void setMiddleText(String text, int color) {
        mMiddle.setText(text);
        mMiddle.setTextColor(color);
    }

    public void setRightText(String text, int color) {
        mRight.setText(text);
        mRight.setTextColor(color);
        mRight.setVisibility(VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnToolbarActionsClickListener(OnToolbarActionsClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onToolbarActionsClick((Integer) v.getTag(), v);
        }
    }
}
