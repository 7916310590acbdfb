/*
 * Draws three strings on one baseline around the view's horizontal center. The left text ends at
 * the center, the divider text starts at the center, and the right text follows the divider. The
 * text, color and size of each string are read from styled attributes by index when the view is
 * built and are baked into three Paints. onDraw measures the left and divider text on every pass
 * to place all three.
 */
package com.velravik.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garviza.smarthome.R;

public class CalenderTextView extends TextView {

    /**
     * Fallback sizes are passed straight to getDimension, so they are raw pixels, not sp or dp.
     */
    private final float leftTextSize = 34;
    private final float divideTextSize = 34;
    private final float rightTextSize = 18;

    Paint leftPain;
    Paint rightPain;
    Paint dividePain;

    private String right_text = "";
    private int right_text_color;
    private float right_text_size;

    private String left_text = "";
    private int left_text_color;
    private float left_text_size;

    private String divide_text;
    private int divide_text_color;
    private float divide_text_size;


    public CalenderTextView(Context context) {
        this(context, null);
    }

    public CalenderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalenderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attribute indexes follow the CalenderTextView styleable order: 0–2 are divider text,
        // color and size; 3–5 are left; 6–8 are right. Reordering the styleable breaks this
        // mapping.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CalenderTextView, defStyle, 0);
        right_text = mTypedArray.hasValue(6) ? mTypedArray.getString(6) : "";
        right_text_color = mTypedArray.getColor(7, Color.WHITE);
        right_text_size = mTypedArray.getDimension(8, rightTextSize);

        left_text = mTypedArray.hasValue(3) ? mTypedArray.getString(3) : "";
        left_text_color = mTypedArray.getColor(4, Color.WHITE);
        left_text_size = mTypedArray.getDimension(5, leftTextSize);

        divide_text = mTypedArray.hasValue(0) ? mTypedArray.getString(0) : "";
        divide_text_color = mTypedArray.getColor(1, Color.WHITE);
        divide_text_size = mTypedArray.getDimension(2, divideTextSize);


        mTypedArray.recycle();
        init();
    }
    private void init() {
        leftPain = new Paint();
        leftPain.setTextSize(left_text_size);
        leftPain.setColor(left_text_color);
        leftPain.setAntiAlias(false);
        leftPain.setTextAlign(Paint.Align.RIGHT);

        rightPain = new Paint();
        rightPain.setTextSize(right_text_size);
        rightPain.setColor(right_text_color);
        rightPain.setAntiAlias(false);

        dividePain = new Paint();
        dividePain.setTextSize(divide_text_size);
        dividePain.setColor(divide_text_color);
        dividePain.setAntiAlias(false);

        // The last alignment wins, so the left paint draws from its x position. onDraw relies on
        // that because it subtracts the measured width itself.
        leftPain.setTextAlign(Paint.Align.LEFT);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 左文字
        float leftTextWidth = leftPain.measureText(left_text);
        // Subtracting the measured width makes the left text end exactly at the horizontal center.
        float leftStartPixed = getWidth() / 2 - leftTextWidth;
        Paint.FontMetrics fm = leftPain.getFontMetrics();
        // The ascent is negative, so the baseline sits half an ascent below the middle. For
        // example, a height of 100 and an ascent of −30 give a baseline of 65.
        float verticalPadding = getHeight() / 2 - fm.ascent / 2;

        // 右文字
        float rightStartPixed = getWidth() / 2 ;

        float divideWidth = dividePain.measureText(divide_text);
        canvas.drawText(left_text, leftStartPixed, verticalPadding, leftPain);
        canvas.drawText(divide_text, rightStartPixed, verticalPadding, dividePain);
        // The right text starts after the divider's measured width, so changing the divider text
        // shifts it.
        canvas.drawText(right_text, rightStartPixed + divideWidth, verticalPadding, rightPain);
        invalidate();
    }
    //setter

    public void setLeft_text(String left_text) {
        // The setters only store the text; it is shown on the next draw pass.
        this.left_text = left_text;
    }

    public void setRight_text(String right_text) {
        this.right_text = right_text;
    }
}
