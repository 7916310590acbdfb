/*
 * Shows a full-width dialog anchored to the bottom that pages through two face guide images with a
 * ViewPager. The constructor inflates the layout, styles the window and calls initView, which
 * finds the views and builds the pages along with one dot indicator per page. When a page is
 * selected, the listener changes the title text to match and moves the focused dot. The I-know
 * button dismisses the dialog, and callers obtain instances through create.
 */
package com.garviza.video.plugin.c314.face.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garviza.video.plugin.R;
import com.garviza.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Function:
 * <p>
 * 人脸表情的引导 dialog
 * 1、显示隐藏
 * 2、切换
 */

public class FaceGuideDialog extends Dialog implements View.OnClickListener {
    /**
     * One pager page and one indicator dot are built per entry; the page-selected titles cover
     * only positions 0 and 1, so a third entry would keep the previous title.
     */
    private int[] images = {R.drawable.face_guide_msg, R.drawable.face_guide_cloud};
    private Context mContext;
    private ViewPager mViewPager;
    private ArrayList<View> pageViews;
    private ImageView imageView;
    /**
     * Indexed by page position, so the dot at position i belongs to page i.
     */
    private ImageView[] imageViews;
    private ViewGroup group;
    private TextView txtIKnow;
    private TextView txtFaceGuide;

    protected FaceGuideDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        // The layout is inflated with no parent, so the LayoutParams passed to setContentView set
        // its width and height.
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.face_recognzied_guide_dialog, null);
        setContentView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width MATCH_PARENT and BOTTOM gravity pin the dialog across the bottom edge, and the
        // decor padding is cleared before setAttributes so no inset is left around the content.
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

        initView(contentView);
    }

    private void initView(View contentView) {
        mViewPager = (ViewPager) contentView.findViewById(R.id.guide_page);
        txtIKnow = (TextView) contentView.findViewById(R.id.face_guide_i_know);
        txtFaceGuide = (TextView) contentView.findViewById(R.id.face_guide_title);
        // Looked up on the dialog rather than on contentView, which finds it because
        // setContentView has already run.
        group = (ViewGroup) this.findViewById(R.id.layout_dot);
        txtIKnow.setOnClickListener(this);
        initViewPager();
    }

    /**
     * 初始化底部的向导
     */
    public void initViewPager() {
        txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
        pageViews = new ArrayList<View>();
        for (int i = 0; i < images.length; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ScaleType.FIT_XY);
            imgView.setBackgroundResource(images[i]);
            linearLayout.addView(imgView, mParams);
            pageViews.add(linearLayout);
        }
        imageViews = new ImageView[pageViews.size()];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left and top margins are non-zero, and they are copied into each dot's own
        // params below; all values are in pixels.
        params.setMargins(15, 8, 0, 0);
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(mContext);
            // 设置overview圆点大小
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                    5, 5);
            pointParams.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin, params.bottomMargin);
            imageView.setLayoutParams(pointParams);
            imageViews[i] = imageView;
            // Page 0 is shown first, so only its dot starts focused.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
            }
            group.addView(imageViews[i], pointParams);
        }
        // The adapter receives the same page list, so page order matches both images and
        // imageViews.
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example: selecting position 1 shows the cloud text, then the loop marks dot 1
            // focused and dot 0 unfocused.
            if (position == 0) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
            } else if (position == 1) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_cloud));
            }

            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.indicator_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.indicator_unfocused);
                }
            }
        }
    }

    /**
     * The constructor is protected, so code outside this package and its subclasses creates the
     * dialog through here.
     */
    public static FaceGuideDialog create(Context context) {
        return new FaceGuideDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Only txtIKnow has this listener, so tapping it closes the dialog.
        this.dismiss();
    }
}
