/*
 * Builds a title bar in code: optional left text or icon, a centred title with an optional
 * drop-down arrow and loading spinner, right text, two right icons and a bottom divider line. The
 * constructor reads XML attributes into fields, then initViews creates the child views and applies
 * those fields, then the mode sets whether the arrow shows. Taps on the children become
 * TitleBarView values sent to one TitleViewClickListener. In drop-down mode, tapping the title
 * area opens or closes a PopupWindow that holds a four-column grid built from the supplied
 * adapter; grid item taps are forwarded to a DropDownItemClickListener.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.adapter.lemon.DensityUtil;
import com.velravik.cloud.R;

public class VelravikCloudTitleBar extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * When true, taps on leftImageView are reported as BACK_BUTTON instead of LEFT_IMAGE_VIEW;
     * only setBackButtonMode sets it.
     */
    public boolean backButtonMode;
    public TextView leftTextView;
    public ImageView leftImageView;
    public TextView rightTextView;
    public ImageView rightImageView;
    public ImageView arrowImageView;
    public ImageView loadingImageView;
    public ImageView secondRightImageView;

    public TextView titleView;

    /**
     * Built lazily by the first showDropDown that has an adapter, then reused; its size and grid
     * are fixed at that first build.
     */
    public PopupWindow dropDownWindow;
    public View divideView;

    public TitleViewClickListener titleViewClickListener;
    public DropDownItemClickListener dropDownItemClickListener;
    public DropDownViewStatusListener dropDownViewStatusListener;

    public BaseAdapter dropDownAdapter;
    /**
     * Tracks whether the drop-down counts as open, so a title tap knows whether to hide or show;
     * it is set even when no window could be built.
     */
    public boolean dropDownShowing;

    /**
     * Given to rightImageView as its view id so that secondRightImageView can be placed to the
     * left of it.
     */
    public int rightImageViewId = 10;

    public String leftText;
    public String rightText;
    public Drawable leftImageDrawable;
    public Drawable rightImageDrawable;

    public boolean showDivide;
    public LinearLayout titleLayout;
    public String titleText;
    /**
     * Only MODE_DROP_DOWN changes behaviour; any other value acts as MODE_NORMAL.
     */
    public int titleBarMode = MODE_DEFAULT;
    public int titleTextColor;
    public int leftTextColor;
    public int rightTextColor;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_DROP_DOWN = 1;
    public static final int MODE_DEFAULT = MODE_NORMAL;

    /**
     * Identifies which child was tapped in TitleViewClickListener, and which child to query or
     * change in getViewVisibility and setViewVisibility.
     */
    public enum TitleBarView {
        BACK_BUTTON, LEFT_TEXT_VIEW, LEFT_IMAGE_VIEW, TITLE_VIEW, RIGHT_TEXT_VIEW, RIGHT_IMAGE_VIEW, RIGHT_SECOND_IMAGE_VIEW
    }

    public VelravikCloudTitleBar(Context context) {
        this(context, null);
    }

    public VelravikCloudTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: attributes must be read before initViews applies them, and
     * setTitleBarMode must run after initViews because it changes arrowImageView. The colours set
     * here are replaced by readAttributes, which uses 0 when an attribute is absent, and initViews
     * then restores this resource colour.
     */
    public VelravikCloudTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
        leftTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
        rightTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
        showDivide = false;
        readAttributes(context, attrs);
        initViews();
        setTitleBarMode(titleBarMode);
    }

    public void closeDropDown() {
        hideDropDown();
    }

    /**
     * BACK_BUTTON reports the drop-down arrow's visibility, not leftImageView's. A null argument
     * throws NullPointerException when the enum is switched on.
     */
    public int getViewVisibility(TitleBarView titleBarView) {
        switch (titleBarView) {
            case BACK_BUTTON:
                return arrowImageView.getVisibility();
            case LEFT_TEXT_VIEW:
                return leftTextView.getVisibility();
            case LEFT_IMAGE_VIEW:
                return leftImageView.getVisibility();
            case TITLE_VIEW:
                return titleView.getVisibility();
            case RIGHT_TEXT_VIEW:
                return rightTextView.getVisibility();
            case RIGHT_IMAGE_VIEW:
                return rightImageView.getVisibility();
            case RIGHT_SECOND_IMAGE_VIEW:
                return secondRightImageView.getVisibility();
        }
        // Only reached if no case matches.
        return View.INVISIBLE;
    }

    /**
     * Hiding the view for BACK_BUTTON hides the drop-down arrow; setTitleBarMode or
     * setArrowImageResource can show it again later.
     */
    public void setViewVisibility(TitleBarView titleBarView, int visibility) {
        switch (titleBarView) {
            case BACK_BUTTON:
                arrowImageView.setVisibility(visibility);
                break;
            case LEFT_TEXT_VIEW:
                leftTextView.setVisibility(visibility);
                break;
            case LEFT_IMAGE_VIEW:
                leftImageView.setVisibility(visibility);
                break;
            case TITLE_VIEW:
                titleView.setVisibility(visibility);
                break;
            case RIGHT_TEXT_VIEW:
                rightTextView.setVisibility(visibility);
                break;
            case RIGHT_IMAGE_VIEW:
                rightImageView.setVisibility(visibility);
                break;
            case RIGHT_SECOND_IMAGE_VIEW:
                secondRightImageView.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call before any window exists: it still clears the flag and resets the arrow.
     * Dismissing a showing window also runs the dismiss listener from showDropDown, which clears
     * the flag, resets the arrow and notifies the status listener with false.
     */
    public final void hideDropDown() {
        dropDownShowing = false;
        if (dropDownWindow != null) {
            dropDownWindow.dismiss();
        }
        setArrowImageRes(false);
    }

    /**
     * Absent colour attributes become 0, and initViews treats 0 as unset. So a colour given in XML
     * as fully transparent black also falls back to the default colour. showDivide defaults to
     * true here, which overrides the false set in the constructor.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VelravikCloudTitleBar);
        titleBarMode = typedArray.getInt(R.styleable.VelravikCloudTitleBar_velravik_cloud_mode, MODE_DEFAULT);

        leftText = typedArray.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftText);
        titleText = typedArray.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleText);
        rightText = typedArray.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightText);

        leftTextColor = typedArray.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftTextColor, 0);
        titleTextColor = typedArray.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleTopTextColor, 0);
        rightTextColor = typedArray.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightTextColor, 0);

        leftImageDrawable = typedArray.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftImageSrc);
        rightImageDrawable = typedArray.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightImageSrc);
        showDivide = typedArray.getBoolean(R.styleable.VelravikCloudTitleBar_velravik_cloud_showDivide, true);
        // The TypedArray must be recycled once all values are read; nothing may read from it after
        // this line.
        typedArray.recycle();
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /**
     * titleView is null only before initViews has run; the empty string covers that case.
     */
    public CharSequence getTitle() {
        if (titleView != null) {
            return titleView.getText();
        }
        return "";
    }

    /**
     * size is the bar-height dimension, used as the width of each icon button so the icons fit
     * square-ish slots. padding is a dp count for the icons' left inset, not pixels.
     */
    public void initViews() {
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.velravik_cloud_titlebar_height);
        int padding = 8;

        this.leftTextView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // leftTextView and leftImageView both align to the parent's left edge, so they overlap if
        // both are visible.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextView.setPadding(DensityUtil.dp2px(getContext(), 10), 0, 0, 0);
        leftTextView.setLayoutParams(layoutParams);
        leftTextView.setVisibility(View.GONE);
        leftTextView.setSingleLine(true);
        // This grey is replaced later in this method by leftTextColor or its fallback.
        leftTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        addView(leftTextView);

        this.leftImageView = new ImageView(getContext());
        layoutParams = new LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftImageView.setPadding(DensityUtil.dp2px(getContext(), padding), DensityUtil.dp2px(getContext(), 5), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 5));
        leftImageView.setLayoutParams(layoutParams);
        leftImageView.setVisibility(View.GONE);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImageView);

        titleLayout = new LinearLayout(getContext());
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(CENTER_IN_PARENT);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The loading spinner refers to this id with LEFT_OF, so the id must be set before the
        // spinner's rules are added.
        titleLayout.setId(100);

        loadingImageView = new ImageView(getContext());
        LayoutParams loadingLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.addRule(LEFT_OF, titleLayout.getId());
        // The -1 passed here is RelativeLayout.TRUE, which turns the rule on.
        loadingLayoutParams.addRule(CENTER_VERTICAL, -1);
        loadingLayoutParams.addRule(CENTER_IN_PARENT, -1);
        loadingImageView.setLayoutParams(loadingLayoutParams);
        // The spinner is a drawable resource; setLoadingVisible only shows or hides it.
        loadingImageView.setImageResource(R.drawable.velravik_cloud_animation_list);
        addView(loadingImageView);
        loadingImageView.setVisibility(GONE);

        this.titleView = new TextView(getContext());
        LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A long title is cut in the middle with an ellipsis, and its width is capped at the dp200
        // dimension so it cannot push into the side views.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setSingleLine();
        titleView.setLayoutParams(centerLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
        titleView.setMaxWidth(getContext().getResources().getDimensionPixelSize(R.dimen.velravik_cloud_dp200));
        titleView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_green));
        titleLayout.addView(titleView);

        this.arrowImageView = new ImageView(getContext());
        centerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerLayoutParams.leftMargin = DensityUtil.dp2px(getContext(), 10);
        arrowImageView.setLayoutParams(centerLayoutParams);
        arrowImageView.setVisibility(View.GONE);
        arrowImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The down arrow is the closed state; setArrowImageRes switches it to the up arrow while
        // the drop-down is open.
        arrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
        titleLayout.addView(arrowImageView);

        addView(titleLayout);

        this.rightTextView = new TextView(getContext());
        layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextView.setLayoutParams(layoutParams);
        rightTextView.setPadding(0, 0, DensityUtil.dp2px(getContext(), 15), 0);
        rightTextView.setVisibility(View.GONE);
        rightTextView.setSingleLine(true);
        rightTextView.setTextColor(
            getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        addView(rightTextView);

        this.rightImageView = new ImageView(getContext());
        // The id must be set before secondRightImageView's LEFT_OF rule is built from
        // rightImageView.getId().
        rightImageView.setId(rightImageViewId);
        layoutParams = new LayoutParams(size,
            ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImageView.setPadding(DensityUtil.dp2px(getContext(), padding), DensityUtil.dp2px(getContext(), 5),
            DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 5));
        rightImageView.setLayoutParams(layoutParams);
        rightImageView.setVisibility(View.GONE);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(rightImageView);

        this.secondRightImageView = new ImageView(getContext());
        layoutParams = new LayoutParams(size,
            ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, rightImageView.getId());
        // The right margin adds a 10 dp gap between the two right icons.
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 10);
        secondRightImageView.setLayoutParams(layoutParams);
        secondRightImageView.setVisibility(View.GONE);
        secondRightImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(secondRightImageView);

        this.divideView = new View(getContext());
        // A full-width divider 1 dp tall, pinned to the bottom of the bar.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 1));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        divideView.setLayoutParams(layoutParams);
        divideView.setBackgroundResource(R.color.velravik_cloud_bg_gray_title_line);
        addView(divideView);

        this.leftTextView.setOnClickListener(this);
        this.leftImageView.setOnClickListener(this);
        // The listener sits on titleLayout, not titleView, so a tap on the title text or the arrow
        // both toggle the drop-down.
        this.titleLayout.setOnClickListener(this);
        this.rightTextView.setOnClickListener(this);
        this.rightImageView.setOnClickListener(this);
        this.secondRightImageView.setOnClickListener(this);

        // A non-empty left or right text from XML also makes its view visible. A title from XML
        // only sets the text, because titleView is visible by default.
        if (leftText != null && !TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
            leftTextView.setVisibility(VISIBLE);
        }
        if (titleText != null && !TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (rightText != null && !TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        }
        // A colour of 0 means the attribute was absent. The default colour is then applied and
        // stored back in the field, so the field always holds the colour actually shown.
        if (leftTextColor != 0) {
            leftTextView.setTextColor(leftTextColor);
        }else {
            leftTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
            leftTextView.setTextColor(leftTextColor);
        }
        if (titleTextColor != 0){
            titleView.setTextColor(titleTextColor);
        }else {
            titleTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
            titleView.setTextColor(titleTextColor);
        }
        if (rightTextColor != 0){
            rightTextView.setTextColor(rightTextColor);
        }else {
            rightTextColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
            rightTextView.setTextColor(rightTextColor);
        }
        // A drawable from XML shows the matching icon. Icons without one stay GONE until a setter
        // is called.
        if (leftImageDrawable != null) {
            leftImageView.setImageDrawable(leftImageDrawable);
            leftImageView.setVisibility(VISIBLE);
        }
        if (rightImageDrawable != null) {
            rightImageView.setImageDrawable(rightImageDrawable);
            rightImageView.setVisibility(VISIBLE);
        }
        setDivideVisible(showDivide);
    }

    /**
     * Only swaps the image and leaves visibility alone, so in normal mode the hidden arrow stays
     * hidden.
     */
    private void setArrowImageRes(boolean isOpen) {
        if (isOpen) {
            arrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_up);
        } else {
            arrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
        }
    }

    /**
     * Forces the arrow visible whatever the mode. Opening or closing the drop-down later puts back
     * the built-in up or down image.
     */
    public void setArrowImageResource(int resId) {
        arrowImageView.setImageResource(resId);
        if (arrowImageView.getVisibility() != VISIBLE) {
            arrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used only when the popup is first built; once dropDownWindow exists, a new adapter here does
     * not reach the cached grid.
     */
    public void setAdapterData(BaseAdapter adapter) {
        this.dropDownAdapter = adapter;
    }

    /**
     * Replaces the left icon with the back image and makes it visible. Later taps on it are
     * reported as BACK_BUTTON.
     */
    public void setBackButtonMode() {
        this.backButtonMode = true;
        leftImageView.setImageResource(R.drawable.velravik_cloud_back_black);
        if (leftImageView.getVisibility() != VISIBLE) {
            leftImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider frees its 1 dp.
     */
    public void setDivideVisible(boolean visible) {
        this.showDivide = visible;
        if (visible) {
            divideView.setVisibility(View.VISIBLE);
        } else {
            divideView.setVisibility(View.GONE);
        }
    }

    /**
     * Setting a colour also makes the divider visible, even if it was hidden before.
     */
    public void setDivideViewColor(int color) {
        divideView.setBackgroundColor(color);
        setDivideVisible(true);
    }

    /**
     * Every image and text setter below makes its view visible if it was not, so setting content
     * is enough to show it.
     */
    public void setLeftImageResource(int resId) {
        leftImageView.setImageResource(resId);
        if (leftImageView.getVisibility() != VISIBLE) {
            leftImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(CharSequence charSequence) {
        leftTextView.setText(charSequence);
        if (leftTextView.getVisibility() != VISIBLE) {
            leftTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(int textRes) {
        leftTextView.setText(textRes);
        if (leftTextView.getVisibility() != VISIBLE) {
            leftTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftTextColor(int textColor) {
        leftTextView.setTextColor(textColor);
    }

    /**
     * With a null adapter, no window is created but the flag and the up arrow are still set; the
     * next title tap then sees dropDownShowing and calls hideDropDown.
     */
    public final void showDropDown() {
        dropDownShowing = true;
        if (dropDownAdapter != null) {
            if (this.dropDownWindow == null) {
                // The item count is read only once, so the popup height fits the adapter's size at
                // the first opening.
                int count = dropDownAdapter.getCount();
                RelativeLayout viewContainer = new RelativeLayout(getContext());
                viewContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int padding = DensityUtil.dp2px(getContext(), 10f);
                viewContainer.setPadding(padding, padding, padding, padding);
                viewContainer.setBackgroundResource(R.color.velravik_cloud_main_bg);

                GridView gridView = new GridView(getContext());
                gridView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                gridView.setNumColumns(4);
                gridView.setAdapter(dropDownAdapter);
                gridView.setBackgroundResource(android.R.color.transparent);
                viewContainer.addView(gridView);

                gridView.setSelector(android.R.color.transparent);
                gridView.setOnItemClickListener(this);

                // Width matches the title bar at first build. Height in dp is the row count,
                // rounded up for four columns, times 52, plus 20 for the 10 dp padding at top and
                // bottom. For example, 5 items give (5 + 3) / 4 = 2 rows, so 2 * 52 + 20 = 124 dp;
                // 0 items give 20 dp.
                dropDownWindow = new PopupWindow(viewContainer, getWidth(), DensityUtil.dp2px(getContext(), ((count + 3) / 4 * 52) + 20));
            }
            // Runs however the window closes, including outside taps, so the flag, arrow and
            // status listener stay in step with what is shown.
            dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropDownShowing = false;
                    setArrowImageRes(false);
                    if (dropDownViewStatusListener != null) {
                        dropDownViewStatusListener.onStatusChanged(false);
                    }
                }
            });
            // The transparent background together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            dropDownWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
            dropDownWindow.setFocusable(true);
            dropDownWindow.setOutsideTouchable(true);
            dropDownWindow.update();
            // The popup is anchored just below this title bar.
            dropDownWindow.showAsDropDown(this);
            dropDownWindow.setAnimationStyle(R.style.velravik_cloud_up_to_down);
            // Fires each time the window is shown; the matching false comes from the dismiss
            // listener.
            if (dropDownViewStatusListener != null) {
                dropDownViewStatusListener.onStatusChanged(true);
            }
        }
        setArrowImageRes(true);
    }

    public void setOnDropDownItemClickListener(DropDownItemClickListener itemClickListener) {
        this.dropDownItemClickListener = itemClickListener;
    }

    public void setOnDropDownViewStatusChangedListener(DropDownViewStatusListener listener) {
        this.dropDownViewStatusListener = listener;
    }

    public void setOnTitleViewClickListener(TitleViewClickListener titleViewClickListener) {
        this.titleViewClickListener = titleViewClickListener;
    }

    public void setRightImageResource(int resId) {
        rightImageView.setImageResource(resId);
        if (rightImageView.getVisibility() != VISIBLE) {
            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(CharSequence charSequence) {
        rightTextView.setText(charSequence);
        if (rightTextView.getVisibility() != VISIBLE) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(int textRes) {
        rightTextView.setText(textRes);
        if (rightTextView.getVisibility() != VISIBLE) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextColor(int textColor) {
        rightTextView.setTextColor(textColor);
    }

    public void setSecondRightImageResource(int resId) {
        secondRightImageView.setImageResource(resId);
        if (secondRightImageView.getVisibility() != VISIBLE) {
            secondRightImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden spinner takes no space.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingImageView.setVisibility(View.VISIBLE);
        } else {
            loadingImageView.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence charSequence) {
        titleView.setText(charSequence);
        if (titleView.getVisibility() != VISIBLE) {
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(int textRes) {
        titleView.setText(textRes);
        if (titleView.getVisibility() != VISIBLE) {
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the arrow's visibility. onClick reads titleBarMode on each title tap, so a
     * switch to normal stops the toggling, but an open popup stays open until it is dismissed.
     */
    public void setTitleBarMode(int mode) {
        this.titleBarMode = mode;
        if (mode == MODE_DROP_DOWN) {
            arrowImageView.setVisibility(View.VISIBLE);
        } else {
            arrowImageView.setVisibility(View.GONE);
        }
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * Receives the TitleBarView for each tapped child except the title area, which only toggles
     * the drop-down.
     */
    public interface TitleViewClickListener {

        void onTitleViewClick(TitleBarView view);
    }

    /**
     * Receives the grid's item-click arguments unchanged from onItemClick.
     */
    public interface DropDownItemClickListener {

        public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Told true after the popup is shown and false when it is dismissed.
     */
    public interface DropDownViewStatusListener {

        public void onStatusChanged(boolean isShowing);
    }

    @Override
    public void onClick(View v) {
        // Children are matched one by one. A tap reaches the listener only if one is registered,
        // and is dropped otherwise.
        if (v.equals(leftTextView)) {
            if (titleViewClickListener != null) {
                titleViewClickListener.onTitleViewClick(TitleBarView.LEFT_TEXT_VIEW);
            }
        } else if (v.equals(leftImageView)) {
            if (titleViewClickListener != null) {
                if (backButtonMode) {
                    titleViewClickListener.onTitleViewClick(TitleBarView.BACK_BUTTON);
                } else {
                    titleViewClickListener.onTitleViewClick(TitleBarView.LEFT_IMAGE_VIEW);
                }
            }
        } else if (v.equals(titleLayout)) {
            // In normal mode a title tap does nothing, and titleViewClickListener is never told
            // about TITLE_VIEW.
            if (titleBarMode == MODE_DROP_DOWN) {
                if (dropDownShowing) {
                    hideDropDown();
                } else {
                    showDropDown();
                }
            }
        } else if (v.equals(rightTextView)) {
            if (titleViewClickListener != null) {
                titleViewClickListener.onTitleViewClick(TitleBarView.RIGHT_TEXT_VIEW);
            }
        } else if (v.equals(rightImageView)) {
            if (titleViewClickListener != null) {
                titleViewClickListener.onTitleViewClick(TitleBarView.RIGHT_IMAGE_VIEW);
            }
        } else if (v.equals(secondRightImageView)) {
            if (titleViewClickListener != null) {
                titleViewClickListener.onTitleViewClick(TitleBarView.RIGHT_SECOND_IMAGE_VIEW);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only forwards the tap. The popup stays open, so the listener must call closeDropDown or
     * hideDropDown if it should close.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (dropDownItemClickListener != null) {
            dropDownItemClickListener.onDropDownItemClick(adapterView, view, position, id);
        }
    }

}
