/*
 * A TextView that shrinks its font one pixel at a time while being measured, until the text fits
 * the available width on one line or reaches a minimum size. The upper bound is the text size in
 * effect after construction, and every measure pass starts again from it. Max lines and ellipsize
 * come from XML attributes, and a static helper builds text with a clickable, coloured middle
 * segment.
 */
package com.garviza.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class HmTextView extends AppCompatTextView {
    public final String TAG = "HmTextView";
    //最小字体
    public int minTextSize = 0;
    //当前字体
    public int currentTextSize = 0;
    //目标字体
    public int maxTextSize = 0;
    public static final int DEFAULT_MIN_TEXT_SIZE = 15;
    public static final int DEFAULT_MAX_LINES = 2;
    public static final TextUtils.TruncateAt DEFAULT_ELLIPSIZE = TextUtils.TruncateAt.END;
    public int maxLines;
    public int ellipsizeMode;

    public HmTextView(@NonNull Context context) {
        this(context, null);
    }

    public HmTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //根据属性 取的最大最小值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HmTextView, defStyleAttr, 0);
        // When the attribute is absent, the 15dp default is converted to pixels with ScreenUtil.
        minTextSize = typedArray.getDimensionPixelSize(R.styleable.HmTextView_minTextSize, ScreenUtil.dpToPxInt(DEFAULT_MIN_TEXT_SIZE));
        // The XML textSize in pixels, already applied by super; fitting never goes above it, even
        // after setTextSize changes the current size.
        maxTextSize = (int) getTextSize();
        currentTextSize = maxTextSize;
        maxLines = typedArray.getInt(R.styleable.HmTextView_android_maxLines, DEFAULT_MAX_LINES);
        // Returns -1 when the attribute is absent, which ellipsizeFromValue maps to END.
        ellipsizeMode = typedArray.getInt(R.styleable.HmTextView_android_ellipsize, -1);
        setEllipsize(ellipsizeFromValue(ellipsizeMode));
        setMaxLines(maxLines);
        typedArray.recycle();
    }


    /**
     * Only text2 is clickable and coloured. The span runs from text1.length() to
     * text1.length()+text2.length(); for example, "Read ", "terms", "." gives 5 to 10. A null
     * listener leaves the span clickable but without effect, and clicks reach it only when the
     * TextView uses a LinkMovementMethod.
     */
    public static SpannableStringBuilder createClickableText(String text1, String text2, String text3, int colorInt,
            View.OnClickListener clickListener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text1).append(text2).append(text3);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(colorInt), text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public final TextUtils.TruncateAt ellipsizeFromValue(int ellipsizeVal) {
        Log.d(TAG, "ellipsizeVal = " + ellipsizeVal);
        // Values 1 to 4 follow the android:ellipsize enum order; 0, -1 and anything else fall back
        // to END.
        switch (ellipsizeVal) {
            case 1:
                return TextUtils.TruncateAt.START;
            case 2:
                return TextUtils.TruncateAt.MIDDLE;
            case 3:
                return TextUtils.TruncateAt.END;
            case 4:
                return TextUtils.TruncateAt.MARQUEE;
        }
        return DEFAULT_ELLIPSIZE;
    }


    public final void autoFitText(int parentWidthMeasureSpec) {
        //view宽度
        int viewWidth = MeasureSpec.getSize(parentWidthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        //判断是否初始化了最小与当前字体
        if (minTextSize <= 0 || currentTextSize <= 0) {
            return;
        }
        if (viewWidth <= 0) {
            Log.e(TAG, "widthLimit <= 0");
            return;
        }
        //从最大字体开始循环
        TextPaint myPaint = new TextPaint();
        // A copy is measured so that the paint used for drawing keeps its size during the trial
        // loop.
        myPaint.set(getPaint());
        //不大于设定的大小
        currentTextSize = maxTextSize;
        myPaint.setTextSize(currentTextSize);
        // The measured width grows roughly in step with the size. For example, with max 40, min
        // 30, a width of 250px at 40 and 220px available, it stops at 35 (about 219px), since 36
        // gives about 225px.
        while (currentTextSize > minTextSize && myPaint.measureText(getText().toString()) > viewWidth) {
            currentTextSize = currentTextSize - 1;
            myPaint.setTextSize(currentTextSize);
        }
        //设置完后刷新
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fitting runs before super so that the measurement uses the fitted size.
        autoFitText(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
