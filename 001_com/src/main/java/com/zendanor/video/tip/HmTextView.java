/*
 * A TextView that shrinks its font, one pixel at a time, until the text fits its width or reaches
 * a minimum size. The constructor reads the minimum size, max lines and ellipsize mode from the
 * HmTextView styleable and applies them. onMeasure calls fitTextSize before the normal measure, so
 * the fit uses the width from the previous measure pass. The static createLinkText builds styled
 * text with a coloured, non-underlined clickable part.
 */
package com.zendanor.video.tip;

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

import app.VelravikApplication;

import com.velravik.video.util.ScreenUtil;

import com.garviza.video.plugin.R;

public class HmTextView extends AppCompatTextView {

    public final String tag = "HmTextView";
    public static final TextUtils.TruncateAt DEFAULT_ELLIPSIZE = TextUtils.TruncateAt.END;
    public int maxLines;
    public static final int DEFAULT_MAX_LINES = 2;
    public int minTextSize = 0;
    public int ellipsizeMode;
    public int currentTextSize = 0;
    public static final int DEFAULT_MIN_TEXT_SIZE = 15;//最小字号默认值

    public HmTextView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The link spans from preText.length() to preText.length() + linkText.length(); for example,
     * "Read " plus "terms" covers indices 5 to 10. Taps reach the span only when the showing
     * TextView has a movement method such as LinkMovementMethod.
     */
    public static SpannableStringBuilder createLinkText(String preText, String linkText, String postText, int linkColor, final View.OnClickListener clickListener) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(preText).append(linkText).append(postText);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, preText.length(), preText.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(linkColor), preText.length(), preText.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    public final TextUtils.TruncateAt toTruncateAt(int ellipsize) {
        Log.d(tag, "ellipsizeVal = " + ellipsize);
        switch (ellipsize) {
            // Maps 1 to 4 to START, MIDDLE, END and MARQUEE; any other value, including the -1
            // read when the attribute is absent, gives END.
            case 1:
                return TextUtils.TruncateAt.START;
            case 2:
                return TextUtils.TruncateAt.MIDDLE;
            case 3:
                return TextUtils.TruncateAt.END;
            case 4:
                return TextUtils.TruncateAt.MARQUEE;
            default:
                return DEFAULT_ELLIPSIZE;
        }
    }

    /**
     * currentTextSize only ever decreases, so text that later gets shorter does not grow back to
     * the original size.
     */
    public final void fitTextSize() {
        int widthLimit = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (minTextSize > 0 && currentTextSize > 0) {
            // Before the first layout the measured width is 0, so the limit is not positive and
            // the fit is skipped until a later measure.
            if (widthLimit <= 0) {
                Log.e(tag, "widthLimit <= 0");
                return;
            }
            // Measures with a copy of the paint so the loop can try smaller sizes without changing
            // the view's own paint.
            TextPaint textPaintClone = new TextPaint();
            textPaintClone.set(getPaint());
            // Measures the text as one line; for example, with a 200px limit and text measuring
            // 230px at 48px, the size drops to 47, 46 and so on until the width is at most 200 or
            // the minimum is reached.
            while (currentTextSize > minTextSize) {
                if (textPaintClone.measureText(getText().toString()) > widthLimit) {
                    textPaintClone.setTextSize(--currentTextSize);
                } else {
                    break;
                }
            }
            // Pixel units are used because currentTextSize came from getTextSize, which returns
            // pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run before super.onMeasure so the measure that follows uses the reduced text size.
        fitTextSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public HmTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HmTextView, defStyleAttr, 0);
        // When the attribute is missing, the minimum falls back to DEFAULT_MIN_TEXT_SIZE converted
        // by ScreenUtil.toPixelSize.
        minTextSize = typedArray.getDimensionPixelSize(R.styleable.HmTextView_minTextSize, ScreenUtil.toPixelSize(VelravikApplication.get(), DEFAULT_MIN_TEXT_SIZE));
        // Taken after super has applied the XML text size, so shrinking starts from the size set
        // in the layout.
        currentTextSize = (int) getTextSize();
        maxLines = typedArray.getInt(R.styleable.HmTextView_android_maxLines, DEFAULT_MAX_LINES);
        ellipsizeMode = typedArray.getInt(R.styleable.HmTextView_android_ellipsize, -1);
        setEllipsize(toTruncateAt(ellipsizeMode));
        setMaxLines(maxLines);
        typedArray.recycle();
    }
}
