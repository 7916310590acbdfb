/*
 * A single tag that turns itself selected when clicked and switches between a normal and a picked
 * text color with that state. It reports each pick to its OnContentTextViewPickedListener, which
 * decides whether other tags lose their selection.
 */
package com.belvilix.message.contentpickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ContentTextView extends TextView implements View.OnClickListener {
    private static final int DEFAULT_NORMAL_COLOR =0xff000000;//默认正常颜色
    private static final int DEFAULT_PICKED_COLOR =0xffffffff;//默认选中颜色

    private OnContentTextViewPickedListener mListener;

    private int mNormalColor = DEFAULT_NORMAL_COLOR;
    private int mPickedColor = DEFAULT_PICKED_COLOR;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view is its own click listener, so calling setOnClickListener from outside replaces
        // onClick and stops the pick reports.
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnContentPickedListener(OnContentTextViewPickedListener onContentPickedListener) {
        mListener = onContentPickedListener;
    }

    public void setNormalColor(int color) {//设置正常的文字颜色
        mNormalColor = color;
        if (!isSelected()) {
            setTextColor(mNormalColor);
        }
    }

    public void setPickedColor(int color) {//设置选中的文字颜色
        mPickedColor = color;
        if (isSelected()) {
            setTextColor(mPickedColor);
        }
    }

    /**
     * 默认选中
     * @param b
     */
    public void setDefaultSelected(boolean b){
        // Passing false does nothing; select(false) deselects.
        if(b){
            select(true);
            if (mListener != null) {//通知监听,选中
                mListener.onContentPicked(this,isSelected());
            }
        }

    }

    /**
     * 挑选
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // A click never deselects. An already selected tag still reports true, and ContentPickView
        // ignores that report for its current pick.
        if(!isSelected()){
            select(true);
        }
        if (mListener != null) {//通知监听
            mListener.onContentPicked(this,isSelected());
        }
    }

    //选中或者非选中状态
    public void select(boolean b) {
        // Changes the selected state and color only, without notifying the listener.
        setSelected(b);
        if(b){
            setTextColor(mPickedColor);
        }else {
            setTextColor(mNormalColor);
        }
    }


}
