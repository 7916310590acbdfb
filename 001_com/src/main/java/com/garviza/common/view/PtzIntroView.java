/*
 * An intro overlay that inflates its layout, sizes the top section from the cached real screen
 * width, and consumes every touch so views behind it do not react. The top section is 16:9 on
 * tablets and 4:3 otherwise. refreshLayoutSize recomputes it from the current width, while
 * showFullScreenLayout and resetLayoutSize stretch it to fill the parent. Click listeners are
 * routed to the next button instead of the view itself.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class PtzIntroView extends LinearLayout {
    public TextView nextButton;
    public ImageView controlIcon;
    public ConstraintLayout topLayout;

    public PtzIntroView(Context context) {
        this(context,null);
    }

    public PtzIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_intro_ptz,this);
        nextButton = findViewById(R.id.btn_next);
        controlIcon = findViewById(R.id.iv_control2);
        topLayout = findViewById(R.id.cl_top);

        int screenWidth = ScreenUtil.getCachedRealWidth(context);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.width = screenWidth;

        if (ScreenUtil.isPad(getContext())){
            // Integer division runs first: a width of 1080 gives 67 * 9 = 603 rather than 607.5,
            // and the 4:3 branch gives 270 * 3 = 810.
            layoutParams.height = screenWidth / 16 * 9;
        } else {
            layoutParams.height = screenWidth / 4 * 3;
        }
        topLayout.setLayoutParams(layoutParams);


    }

    /**
     * 按当前屏幕宽度重新计算顶部布局的大小
     */
    public void refreshLayoutSize() {
        int screenWidthPixels = ScreenUtil.getCachedRealWidth(getContext());
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.width = screenWidthPixels;
        Log.i("PtzIntroView", "refreshView screenWidthPixels " + screenWidthPixels);

        if (controlIcon.getVisibility() == View.VISIBLE) {
            // While the control icon is visible, the height is 18/16 of the width; for 1080 that
            // is 67 * 18 = 1206, taller than it is wide.
            layoutParams.height = screenWidthPixels / 16 * 18;
        } else if (ScreenUtil.isPad(getContext())) {
            layoutParams.height = screenWidthPixels / 16 * 9;
        } else {
            layoutParams.height = screenWidthPixels / 4 * 3;
        }
        topLayout.setLayoutParams(layoutParams);
    }

    public void resetLayoutSize(){
        final ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // This differs from showFullScreenLayout only in leaving the control icon's visibility
        // unchanged.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        topLayout.setLayoutParams(layoutParams);
    }

    public void showFullScreenLayout(){
        controlIcon.setVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        topLayout.setLayoutParams(layoutParams);
    }

    public void hideControlIcon(){
        controlIcon.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // The listener goes to the next button only; before inflation the field is null and the
        // call does nothing.
        if (nextButton!=null) {
            nextButton.setClickable(true);
            nextButton.setOnClickListener(l);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get the event through super, but returning true tells the parent it was
        // handled, so the gesture keeps coming here instead of reaching views behind.
        super.dispatchTouchEvent(ev);
        // 消耗掉所有触摸事件，不再向外层传递
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
