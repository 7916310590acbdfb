/*
 * Shows a vertical index of A to Z and # in equal slots and reports the letter under the finger to
 * an OnLetterChangeListener. dispatchTouchEvent turns the touch Y into an index and keeps it in
 * selectedIndex, so the listener hears only changes during a drag. On release it clears the
 * selection and reports a clamped final letter.
 */
package com.garviza.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class SlideBar extends View {
    // 26个字母及#
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};
    public Paint textPaint = new Paint();
    public boolean touching = false;
    public int selectedIndex = -1;
    public OnLetterChangeListener listener;

    public SlideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The Y fraction of the full height picks one of 27 slots: at height 540, y 100 gives 100
        // / 540 * 27 = 5, which is F. Touches outside the view give indices outside 0 to 26.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        int oldSeletedIndex = selectedIndex;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldSeletedIndex != i && listener != null) {
                    if (i >= 0 && i < LETTERS.length) {
                        selectedIndex = i;
                        listener.onLetterChanged(true, LETTERS[i]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With no listener set, nothing is selected or redrawn, because both checks must
                // pass.
                if (oldSeletedIndex != i && listener != null) {
                    if (i >= 0 && i < LETTERS.length) {
                        selectedIndex = i;
                        listener.onLetterChanged(touching, LETTERS[i]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                if (listener != null) {
                    // Release positions above the top report A and those below the bottom report
                    // Z, so # is reported only from inside its own slot.
                    if (i <= 0) {
                        listener.onLetterChanged(false, "A");
                    } else if (i > 0 && i < LETTERS.length) {
                        listener.onLetterChanged(false, LETTERS[i]);
                    } else if (i >= LETTERS.length) {
                        listener.onLetterChanged(false, "Z");
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int heigth = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Slots split the padded height using integer division, and each letter's baseline sits at
        // the bottom of its slot: with 540 pixels and no padding, slots are 20 high and A's
        // baseline is at y 20.
        int singleHeight = (heigth - paddingTop - paddingBottom)
                / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // 字体的颜色
            textPaint.setColor(getContext().getColor(R.color.hm_main_text_second_color));
            // 抗锯齿
            textPaint.setAntiAlias(true);
            // 字体的大小
            textPaint.setTextSize(ScreenUtil.spToPx(getContext(), 8.0F));
            float xPos = width / 2 - textPaint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight + paddingTop;
            canvas.drawText(LETTERS[i], xPos, yPos, textPaint);
            // Resetting clears the colour, antialiasing and size, so all three are set again for
            // each letter.
            textPaint.reset();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                - getPaddingBottom();
        // The height reported is the spec size minus vertical padding, whatever the spec mode, and
        // super is not called.
        setMeasuredDimension(width, height);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLetterChangeListenner(
            OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangeListener {
        /**
         * The flag is true on down, the current touching state on move, and false on release.
         */
        void onLetterChanged(boolean actionDown_move, String letter);
    }

}
