/*
 * Builds one row of selectable text chips from XML attributes and tracks which chip is picked. The
 * constructor reads a text array, a background, up to nine left images and two text colors.
 * initChildViews turns each text into a ContentTextView that reports picks back to this view.
 * onContentPicked keeps a single pickedView, deselecting the old one when another is chosen, and
 * passes the chip's text, or an empty string when the pick is cleared, to the registered
 * OnContentPickedListener. onMeasure and onLayout both walk the children in index order and add
 * margins on both sides.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.video.plugin.R;

/**
 * 内容选择view
 */

public class ContentPickView extends ViewGroup implements OnContentTextViewPickedListener {
    private CharSequence[] textArrays;
    private Context mContext;
    /**
     * Chip last reported as selected, or null when nothing is picked; only onContentPicked and
     * cancelPick change it, and getCurrentSelected reads it.
     */
    private ContentTextView pickedView;
    /**
     * May stay null; every notification checks it first, so picks without a listener only update
     * pickedView.
     */
    private OnContentPickedListener listener;

    private static final String TAG = "ContentPickView";

    public ContentPickView(Context context) {
        this(context, null);
    }

    public ContentPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        Resources.Theme theme = context.getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ContentPickView, defStyleAttr, 0);

        // Null when the attribute is absent, in which case initChildViews logs and adds no
        // children.
        CharSequence[] textArray = typedArray.getTextArray(R.styleable.ContentPickView_content_array);

        // Zero when absent; setBackgroundResource(0) then leaves each chip with no background.
        int background = typedArray.getResourceId(R.styleable.ContentPickView_content_backgroud, 0);
        // Only nine image slots exist, and initChildViews reads textLeftImg by item index, so
        // items past the ninth get no left image.
        int left_img_count = 9;
        // Missing slots hold -1, the value initChildViews tests to skip an image.
        int[] left_img_ids = new int[left_img_count];
        left_img_ids[0] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_0, -1);
        left_img_ids[1] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_1, -1);
        left_img_ids[2] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_2, -1);
        left_img_ids[3] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_3, -1);
        left_img_ids[4] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_4, -1);
        left_img_ids[5] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_5, -1);
        left_img_ids[6] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_6, -1);
        left_img_ids[7] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_7, -1);
        left_img_ids[8] = typedArray.getResourceId(R.styleable.ContentPickView_content_left_img_8, -1);

        int normal_text_color = typedArray.getColor(R.styleable.ContentPickView_normal_text_color, getContext().getResources().getColor(android.R.color.black));
        int picked_text_color = typedArray.getColor(R.styleable.ContentPickView_picked_text_color, getContext().getResources().getColor(android.R.color.black));

        // Every attribute is read into locals before the array is recycled, so nothing below
        // touches it.
        typedArray.recycle();

        initChildViews(textArray, background, left_img_ids, normal_text_color, picked_text_color);
    }

    public void setOnContentPickedListener(OnContentPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends one chip per text and never removes existing children, so a second call adds a
     * second set after the first.
     */
    public void initChildViews(CharSequence[] textArray, int background, int[] textLeftImg, int normalTextColor, int pickedTextColor) {
        if (textArray == null) {
            Log.d(TAG, "textArray is empty ");
            return;
        }

        for (int i = 0; i < textArray.length; i++) {
            CharSequence charSequence = textArray[i];
            ContentTextView contentTextView = new ContentTextView(getContext());

            contentTextView.setText(charSequence);
            contentTextView.setBackgroundResource(background);
            // Index 0 never gets an image even if slot 0 is set; with texts A, B, C and slots 1
            // and 2 filled, only B and C show images.
            if (i != 0 && i < textLeftImg.length && textLeftImg[i] != -1) {
                Drawable drawable = getResources().getDrawable(textLeftImg[i]);
                // setCompoundDrawables uses these bounds as given, so each image is drawn 40 by 40
                // pixels whatever its own size.
                drawable.setBounds(0, 0, 40, 40);
                contentTextView.setCompoundDrawables(drawable, null, null, null);
            }
            contentTextView.setPickedColor(pickedTextColor);
            contentTextView.setNormalColor(normalTextColor);


            contentTextView.setGravity(Gravity.CENTER);
            // onMeasure and onLayout cast every child's params to MarginLayoutParams, so chips
            // must carry this type; each is 30dp tall, as wide as its text, with 3dp on every
            // side.
            MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(30));
            layoutParams.rightMargin = ScreenUtil.dp2px(3);
            layoutParams.leftMargin = ScreenUtil.dp2px(3);
            layoutParams.topMargin = ScreenUtil.dp2px(3);
            layoutParams.bottomMargin = ScreenUtil.dp2px(3);
            contentTextView.setLayoutParams(layoutParams);

            this.addView(contentTextView);

            contentTextView.setOnContentPickedListener(this);

            if (i == 0) {
                contentTextView.setDefaultSelected(true);
            }
        }
    }

    /**
     * 默认child布局方式
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getMeasuredWidth();
        getMeasuredHeight();
        int childCount = getChildCount();

        // Each child's x offset grows by its leftMargin, its width and its rightMargin.
        // With 3dp margins and widths 50 and 60, children span 3..53 and 59..119, and onMeasure
        // reports 122.
        int childRight = 0;
        int childBottom = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childMeasureWidth = childView.getMeasuredWidth();
            int childMeasureHeight = childView.getMeasuredHeight();
            MarginLayoutParams childViewParams = (MarginLayoutParams) childView.getLayoutParams();

            // children are laid out in a single row
            int ll = childViewParams.leftMargin + childRight;
            // Every child's top is its own topMargin, so all chips share the top edge; none wrap,
            // and chips past the right edge are placed outside the view.
            int tt = childViewParams.topMargin;
            int rr = childViewParams.leftMargin + childRight + childMeasureWidth;
            int bb = childViewParams.topMargin + childMeasureHeight;

            childView.layout(ll, tt, rr, bb);

            childRight += childViewParams.leftMargin + childMeasureWidth + childViewParams.rightMargin;
            childBottom = Math.max(childBottom, childViewParams.topMargin + childMeasureHeight + childViewParams.bottomMargin);
        }
    }

    /**
     * 自定义内部child方式
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int currentWidth = 0;
        int childCount = getChildCount();
        int currentHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            // Height is taken from the last child only; since every chip is 30dp plus 6dp of
            // vertical margin, each gives 36dp.
            currentHeight = childAt.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
            currentWidth += childWidth;
        }
        // Width is the plain sum and ignores widthMeasureSpec; height is capped at the spec size,
        // so with 36dp chips and a 24dp limit the view is 24dp tall, and with no children both
        // come out 0.
        setMeasuredDimension(currentWidth, Math.min(currentHeight, parentHeightSize));
    }

    /**
     * Clears the pick without telling the listener, unlike a deselection through onContentPicked,
     * which sends an empty string.
     */
    public void cancelPick() {
        if (pickedView != null) {
            pickedView.select(false);
            pickedView = null;
        }
    }

    /**
     * Returns the picked chip's text trimmed of outer spaces, or the message_filtrate_tag_all
     * string resource when nothing is picked.
     */
    public String getCurrentSelected() {
        if (pickedView == null) {
            return mContext.getResources().getString(R.string.message_filtrate_tag_all);
        }
        return pickedView.getText().toString().trim();
    }

    @Override
    public void onContentPicked(ContentTextView contentTextView, boolean selected) {
        if (pickedView == null) {
            if (selected) {
                pickedView = contentTextView;

                if (listener != null) {
                    listener.onContentPick(contentTextView.getText().toString());
                }
            }
        } else {
            if (selected) {
                // Re-selecting the current chip returns early, so the listener is not told twice.
                if (pickedView == contentTextView) return;
                // The previous chip is deselected before pickedView moves, so this path leaves
                // only the new chip marked.
                pickedView.select(false);
                pickedView = contentTextView;

                if (listener != null) {
                    listener.onContentPick(contentTextView.getText().toString());
                }
            } else if (pickedView == contentTextView) {
                pickedView.select(false);
                pickedView = null;

                if (listener != null) {
                    listener.onContentPick("");
                }
            }
        }
    }
}
