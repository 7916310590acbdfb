/*
 * Shows the cloud/SD intro overlay: it inflates a layout holding a next button, a tips panel and a
 * GuideView2 mask, then places the tips and the highlight hole from a screen point given by
 * setPosition. Callers set the point first and then call updateGuideLayout. The view swallows all
 * touches and routes clicks to the next button and itself.
 */
package com.garviza.video.plugin.c314.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.libcore.utils.DisplayUtils;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.video.plugin.R;


public class CloudSDIntroView extends RelativeLayout {

    private TextView mNextButton;
    private RelativeLayout mTipsLayout;
    private GuideView2 mGuideView;

    private int mX;
    private int mY;

    public CloudSDIntroView(Context context) {
        this(context, null);
    }

    public CloudSDIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_intro_cloud_sd, this);
        mNextButton = findViewById(R.id.btn_next);
        mTipsLayout = findViewById(R.id.layout_tips);
        mGuideView = findViewById(R.id.guile_view);

    }

    public void setPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    public void updateGuideLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTipsLayout.getLayoutParams();
        int height = ScreenUtils.getScreenHeight(getContext());
        // Puts the tips panel's bottom at mY: screen height 2000 and mY 1500 give a 500 px bottom
        // margin.
        layoutParams.bottomMargin = height - mY;
        Log.i("CloudSDIntroView", "x: " + mX + "   y:" + mY + "  getHeight(): " + height + "layoutParams.bottomMargin =" + layoutParams.bottomMargin);
        mTipsLayout.setLayoutParams(layoutParams);

        int fullScreenY = ScreenUtils.getRight(getContext(), false);
        if (fullScreenY != 0) {// a non-zero inset also moves the highlight up by 24
            // mY is lowered in place, so each updateGuideLayout should follow a fresh setPosition
            // or the 24dp shifts add up.
            mY -= DisplayUtils.dip2px(24);
        }
        // The value from ScreenUtils.getRight is subtracted from the highlight's x.
        mGuideView.setHighlightPosition(mX - fullScreenY, mY);
        // postInvalidate requests the redraw and also works off the UI thread.
        mGuideView.postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // Returning true marks every touch as handled, so views under the overlay get none.
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (mNextButton != null) {
            mNextButton.setClickable(true);
            mNextButton.setOnClickListener(l);
        }
        // The listener also goes on the overlay itself, unlike the other intro views, which set it
        // on the next button only.
        super.setOnClickListener(l);
    }
}
