/*
 * Lays out a row-wrapping group of ContentTextView tags built from a text array attribute, and
 * keeps at most one tag picked. Each tag reports to this view through onContentPicked, which
 * deselects the earlier pick, stores the new one in pickedView and forwards its text to the
 * OnContentPickedListener. onMeasure and onLayout both fill rows left to right and wrap when the
 * next child and its margins no longer fit the width. The first tag is picked while the children
 * are built, which happens inside the constructor, before any outside listener can be set.
 */
package com.belvilix.message.contentpickview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garviza.video.plugin.db001.R;
import com.belvilix.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式排列的单选文字标签容器，选中变化通过 OnContentPickedListener 通知。
 */

public class ContentPickView extends ViewGroup implements OnContentTextViewPickedListener {
    /**
     * Kept to read the fallback label in getCurrentSelected.
     */
    private Context mContext;
    /**
     * The labels read from the attribute. It is null when the attribute is absent, and then no
     * tags are built.
     */
    private CharSequence[] textArray;
    private CharSequence[] textArrays;
    List<Handler> list = new ArrayList<>();

    /**
     * Receives the picked text, or an empty string when onContentPicked clears a pick. It may stay
     * null.
     */
    private OnContentPickedListener listener;
    /**
     * The one tag currently picked, or null when none is. Every path that changes it also flips
     * that tag's selected state.
     */
    private ContentTextView pickedView;

    public ContentPickView(Context context) {
        this(context, null);
    }

    public ContentPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read by index within the styleable, so the order of the attrs in its
        // declaration must match these indices.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContentPickView, defStyleAttr, 0);
        // 属性下标: 0 文字数组, 1 背景, 2 正常颜色, 3 选中颜色
        textArray = a.getTextArray(0);
        int itemBackground = a.getResourceId(1, 0);
        // Both colors fall back to black. With no color attributes, picked and normal tags look
        // the same.
        int normalColor = a.getColor(2, getContext().getResources().getColor(android.R.color.black));
        int pickedColor = a.getColor(3, getContext().getResources().getColor(android.R.color.black));
        a.recycle();
        // Building the children here means setSelectedIndex(0) runs inside the constructor. At
        // that point listener is still null, so the default pick sets pickedView but notifies
        // nobody outside.
        initChildViews(textArray, itemBackground, normalColor, pickedColor);
    }

    public void setOnContentPickedListener(OnContentPickedListener listener) {
        this.listener = listener;
    }

    public void setOnChildViewsPadding() {
    }

    /**
     * Appends one tag per text; a second call adds to the existing children instead of replacing
     * them. Each tag is 28dp high and at least 72dp wide, with 14dp side padding and 8dp right and
     * bottom margins.
     */
    public void initChildViews(CharSequence[] textArray, int itemBackground, int normalColor, int pickedColor) {
        if (textArray == null) {
            return;
        }
        int length = textArray.length;
        for (int i = 0; i < length; i++) {
            CharSequence text = textArray[i];
            ContentTextView textView = new ContentTextView(getContext());
            textView.setBackgroundResource(itemBackground);
            textView.setPickedColor(pickedColor);
            textView.setNormalColor(normalColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(text);
            // LinearLayout.LayoutParams extends MarginLayoutParams, which is the type onMeasure
            // and onLayout cast every child's params to.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, PxUtil.dp2px(28));
            textView.setMinWidth(PxUtil.dp2px(72));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(PxUtil.dp2px(14), 0, PxUtil.dp2px(14), 0);
            layoutParams.setMargins(0, 0, PxUtil.dp2px(8), PxUtil.dp2px(8));
            addView(textView, layoutParams);
            // Each tag's listener is set after it is added, and the loop finishes before
            // setSelectedIndex. Tag 0 therefore already reports to this view when it is picked.
            textView.setOnContentPickedListener(this);
        }
        // An empty array adds no children. getChildAt(0) then returns null and nothing is picked.
        setSelectedIndex(0);

    }

    public CharSequence[] getTextArray() {
        return textArray;
    }

    //设置默认选中的条目位置。
    public void setSelectedIndex(int index) {
        // An index past the last child gives null and nothing changes. A valid index goes through
        // the tag's listener, so onContentPicked deselects the previous pick.
        View child = getChildAt(index);
        if (child instanceof ContentTextView) {
            ((ContentTextView) child).setDefaultSelected(true);
        }
    }

    int UPDATE_UI = 0;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        /*
         * 获得此ViewGroup测量后的宽和高
         */
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // 记录当前行的高度
        int lineHeight = 0;
        int left = 0;//左边的位置 往右偏移位置
        int top = 0;// 上边的位置 往下偏移位置
        // 获得所有字childView的个数
        int cCount = getChildCount();
        // Rows fill left to right. The <= keeps a child that would exactly reach the right
        // edge on the current row. For example, with width 300px and items of 72px plus an 8px
        // margin, the lefts are 0, 80 and 160. The fourth item needs 240+80=320, so it wraps.
        for (int i = 0; i < cCount; i++) {
            // Every child must carry MarginLayoutParams for the cast below. The
            // generateLayoutParams overrides provide them for children added from XML or without
            // params.
            View childView = getChildAt(i);

            int cWidth = childView.getMeasuredWidth();// 获得子view的实际宽度
            int cHeight = childView.getMeasuredHeight();// 获得子view的实际高度

            // 得到childView的lp
            ViewGroup.MarginLayoutParams cParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            // 当前行还放得下
            if (left + cWidth + cParams.leftMargin + cParams.rightMargin <= measuredWidth) {
                // 不换行
                childView.layout(left + cParams.leftMargin,
                        top + cParams.topMargin,
                        left + cParams.leftMargin + cWidth,
                        top + cParams.topMargin + cHeight);
                // 行高记为当前子View的高度和其上下margin之和
                lineHeight = cParams.topMargin + cHeight + cParams.bottomMargin;
                // 右移
                left += cParams.leftMargin + cWidth + cParams.rightMargin;
            } else {
                // 换行
                top += lineHeight;
                // 将当前行的高度置为子View的高度和其上下margin之和
                lineHeight = cParams.topMargin + cHeight + cParams.bottomMargin;
                // A child wider than the whole row is remeasured at the row width minus its
                // margins and laid out at that width. A first child that is too wide also lands
                // here, with left 0 and lineHeight 0, so top stays 0. For example, a 320px child
                // with no margins in a 300px row is placed at the top, 300px wide. The next child
                // then starts a new row, because left is set from the original width.
                int layoutWidth = cWidth;
                // 子View比整行还宽时压缩到可用宽度
                if ((cParams.leftMargin + cWidth + cParams.rightMargin) > measuredWidth) {
                    int newWidth = measuredWidth - cParams.leftMargin - cParams.rightMargin;
                    childView.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cHeight, MeasureSpec.EXACTLY));
                    layoutWidth = newWidth;
                }
                childView.layout(
                        // 换行后的起始位置 + 左Margin
                        cParams.leftMargin,
                        // 换行后的行起始top + 上Margin
                        top + cParams.topMargin,
                        // 开始位置 + 左Margin + 宽度 =终止位置
                        cParams.leftMargin + layoutWidth,
                        // 换行后的行起始top + 上Margin + 高度 = 终止top位置
                        top + cParams.topMargin + cHeight);
                // 下一个子控件的起始位置 = 左Margin + 原始宽度 + 右Margin
                left = cParams.leftMargin + cWidth + cParams.rightMargin;

            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // measureChildren does not account for the children's margins when it measures them.
        // Margins are added only in the row sums below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 获得所有字childView的个数
        int cCount = getChildCount();
        int tmpWidth = 0;//临时计算的宽度
        int tmpHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams mp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mp.topMargin + mp.bottomMargin;
            //如果累计计算的宽度大于控件本身宽度则整体行高加自己的行高
            if (lineWidth > 0 && lineWidth + childWidth > widthSize) {
                tmpWidth = Math.max(tmpWidth, lineWidth);
                lineWidth = childWidth;
                if (lineHeight == 0) {
                    lineHeight = childHeight;
                }
                // Only completed rows are added here. The last row's height stays in lineHeight
                // and is added after the loop.
                tmpHeight += lineHeight;
                lineHeight = childHeight;
            } else {//自己高度取大值，
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds 20px, not dp, below the last row. For example, at 2x density two rows of 56+16=72px
        // give 72+72+20=164px, then capped at the spec height unless the mode is UNSPECIFIED.
        lineHeight += 20;//设定整体高度
        // Only the height follows the spec mode; the width is the spec size in every mode.
        setMeasuredDimension(widthSize,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? tmpHeight + lineHeight
                        : Math.min(tmpHeight + lineHeight, heightSize)
        );
    }

    /*
  下面的方法用于给定子Item字控件的layout参数 一般为width height，
  因为子Item字控件可以为多种类型的layout 布局，所以这里要求每个字控件
  必须提供一个MarginLayoutParams用来获得margin值，
*/
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {

        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap-content MarginLayoutParams with zero margins, so
        // the casts in onMeasure and onLayout hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Clears the pick and resets the tag's color without calling the listener, so the owner has to
     * update its own state after calling this.
     */
    public void cancelPick(){
        if (pickedView != null) {
            pickedView.select(false);
            pickedView = null;
        }
    }

    /**
     * With no pick, returns the localized all-tags label instead of null. Otherwise it returns the
     * picked text trimmed, unlike the untrimmed text passed to the listener.
     */
    public String getCurrentSelected(){
        if(pickedView == null ){
            return mContext.getResources().getString(R.string.message_filtrate_tag_all);
        }
        return pickedView.getText().toString().trim();
    }

    /**
     * Called by a tag after it is clicked or default-selected. Re-picking the current tag returns
     * without notifying anyone. For example, with A picked, tapping B selects B, then this method
     * deselects A, stores B and reports B's text. When the current tag reports that it is no
     * longer picked, the pick is cleared and an empty string is reported. The same report from any
     * other tag is ignored.
     */
    @Override
    public void onContentPicked(ContentTextView view, boolean isItemPicked) {

        if (pickedView == null) {
            if (isItemPicked) {
                pickedView = view;
                if (listener != null) {
                    listener.onContentPick(view.getText().toString());
                }
            }
        } else { //已选过
            if (isItemPicked) {
                if (pickedView == view) {
                    return;
                } else {
                    pickedView.select(false);
                    pickedView = view;
                    if (listener != null) {
                        listener.onContentPick(view.getText().toString());
                    }
                }
            } else {//取消之前选中的条目
                if (pickedView == view) {
                    pickedView.select(false);
                    pickedView = null;
                    if (listener != null) {
                        listener.onContentPick("");
                    }
                }
            }
        }
    }

}
