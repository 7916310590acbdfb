package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 可选中的文字标签，自身处理点击；选中状态变化通知 ContentPickView。
 */
public class ContentTextView extends TextView implements View.OnClickListener {
    private OnContentTextViewPickedListener mListener;

    private int mNormalColor = 0x000000;
    private int mPickedColor = 0xffffff;

    public ContentTextView(Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnContentPickedListener(OnContentTextViewPickedListener onContentPickedListener) {
        mListener = onContentPickedListener;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        if (!isSelected()) {
            setTextColor(mNormalColor);
        }
    }

    public void setPickedColor(int color) {
        mPickedColor = color;
        if (isSelected()) {
            setTextColor(mPickedColor);
        }
    }

    /**
     * 默认选中：true 时选中并像点击一样通知，false 不做处理
     */
    public void setDefaultSelected(boolean b) {
        if (b) {
            select(true);
            if (mListener != null) {
                mListener.onContentPicked(this, isSelected());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 点击只会选中，不会取消选中
        if (!isSelected()) {
            select(true);
        }
        if (mListener != null) {
            mListener.onContentPicked(this, isSelected());
        }
    }

    /**
     * 只改变选中状态和文字颜色，不回调
     */
    public void select(boolean b) {
        setSelected(b);
        setTextColor(b ? mPickedColor : mNormalColor);
    }
}
