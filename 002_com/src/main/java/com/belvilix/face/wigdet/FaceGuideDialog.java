/*
 * Shows a full-width dialog pinned to the bottom of the screen, with guide images in a ViewPager,
 * a title line and a row of page dots. The constructor inflates the layout, styles the window and
 * then builds the pages, so every view lookup runs after the content view is set. A page change
 * updates the title and moves the focused dot. Tapping the confirm text dismisses the dialog.
 */
package com.belvilix.face.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garviza.video.plugin.db001.R;
import com.garviza.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class FaceGuideDialog extends Dialog implements View.OnClickListener {

    private ViewPager mViewPager;

    private TextView txtIKnow;

    private TextView txtFaceGuide;
    /**
     * One page is built per entry. With the single entry here the pager has one page and the dot
     * row is hidden.
     */
    private int[] images = new int[]{R.drawable.face_guide_msg};

    private ImageView imageView;
    private ImageView[] imageViews;
    private Context mContext;
    private ArrayList<View> pageViews;
    private ViewGroup group;

    protected FaceGuideDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;

        View view = getLayoutInflater().inflate(R.layout.doorbell_face_recognzied_guide_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A transparent window background means only the inflated layout's own drawing shows
        // around the content.
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // Width MATCH_PARENT together with BOTTOM gravity pins the dialog to the bottom edge
        // across the full screen width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        initView(view);

    }

    public static FaceGuideDialog create(Context context) {
        return new FaceGuideDialog(context);
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.guide_page);
        txtIKnow = view.findViewById(R.id.face_guide_i_know);
        txtFaceGuide = view.findViewById(R.id.face_guide_title);
        // Looked up through the dialog rather than the inflated view; this works because
        // setContentView has already run.
        group = findViewById(R.id.layout_dot);
        // Only the confirm text gets this listener, so onClick needs no view check.
        txtIKnow.setOnClickListener(this);
        initViewPager();
    }

    public void initViewPager() {
        txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
        // 将要分页显示的View装入数组中
        pageViews = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setBackgroundResource(images[i]);
            layout.addView(iv,mParams);
            pageViews.add(layout);
        }


        imageViews = new ImageView[pageViews.size()];
        // 定义一个布局并设置参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels. Each dot keeps its 5x5 size and takes these margins.
        mParams.setMargins(15, 8, 0, 0);
        // 将小圆点的layout添加到数组中
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(mContext);
            // 设置小圆点imageview的参数
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(5, 5);
            // Copies the shared margins into a new params object for each dot, so no two dots
            // share one LayoutParams instance. A row of three dots would span 3 × (15 + 5) = 60
            // pixels.
            pointParams.setMargins(mParams.leftMargin, mParams.topMargin,
                    mParams.rightMargin, mParams.bottomMargin);
            imageView.setLayoutParams(pointParams);
            imageViews[i] = imageView;
            // 默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
            if (i == 0) {
                // The pager starts on page 0, so the first dot begins focused to match it.
                imageViews[i].setBackgroundResource(R.drawable.doorbell_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.doorbell_indicator_unfocused);
            }
            // 将imageviews添加到小圆点视图组
            group.addView(imageViews[i], pointParams);
        }

        // A single page needs no indicator, so the row is hidden; with two or more pages it stays
        // visible.
        if (pageViews.size() < 2) {
            group.setVisibility(View.GONE);
        }

        // 设置Adapter
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // The listener keeps the title and the dots in step with the visible page.
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());

    }

    @Override
    public void onClick(View v) {
          dismiss();
    }

    // 指引页面改变时调用
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // 当滑动到新的引导页时 设置对应的圆点为选中状态
        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 have their own title text; any later page keeps whatever text
            // was set last.
            if (position == 0) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_msg));
            } else if (position == 1) {
                txtFaceGuide.setText("");
                txtFaceGuide.setText(mContext.getResources().getString(R.string.face_guide_cloud));
            }

            // 更新小圆点的状态
            for (int i = 0; i < imageViews.length; i++) {
                // 选中当前页对应的圆点，其余设为未选中
                imageViews[position].setBackgroundResource(R.drawable.doorbell_indicator_focused);
                // Each pass sets the current dot focused and sets every other index unfocused. For
                // example, position 1 of 3 ends with dot 1 focused and dots 0 and 2 unfocused.
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.doorbell_indicator_unfocused);
                }
            }
        }
    }
}
