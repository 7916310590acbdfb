/*
 * Shows a horizontal row of page-indicator dots, one per page, with one of them highlighted. The
 * XML constructor picks the mode. With dot_use_color, each dot is a DotItemView circle painted in
 * a color; otherwise it is an ImageView showing the selected or unselected drawable. setNum
 * rebuilds the row and highlights the first dot. setSelected moves the highlight by restyling only
 * the previous dot and the new one, tracked through currentIndex.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.PageIndicator;

public class DotView extends LinearLayout implements PageIndicator {

    public int currentIndex = 0;
    public int total = 0;

    public Context context;
    public Drawable selectedDrawable, unselectedDrawable;
    /**
     * itemWidth stays WRAP_CONTENT unless the XML constructor computes it from dotSpan and
     * dotRadius.
     */
    public int itemWidth = LayoutParams.WRAP_CONTENT, dotSpan = 36;
    public float dotRadius = 6;
    public int selectedColor = 0xFF00A2FF;
    public int unselectedColor = 0xFFC5CEDB;
    public boolean useColor;

    public DotView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Dimensions from XML override the defaults, and itemWidth becomes the span plus the diameter.
     * The default span of 36 and radius of 6 give cells 48 wide and 12 tall. Drawables are sized
     * to the diameter, and a missing drawable stays null.
     */
    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView, 0, 0);
        if (a != null) {
            if (a.hasValue(R.styleable.DotView_dot_radius)) {
                dotRadius = a.getDimension(R.styleable.DotView_dot_radius, dotRadius);
            }
            if (a.hasValue(R.styleable.DotView_dot_span)) {
                dotSpan = (int) a.getDimension(R.styleable.DotView_dot_span, dotSpan);
            }
            itemWidth = (int) (dotSpan + dotRadius * 2);
            useColor = a.getBoolean(R.styleable.DotView_dot_use_color, useColor);
            if (useColor) {
                selectedColor = a.getColor(R.styleable.DotView_dot_selected_color, selectedColor);
                unselectedColor = a.getColor(R.styleable.DotView_dot_unselected_color, unselectedColor);
            } else {
                selectedDrawable = a.getDrawable(R.styleable.DotView_dot_selected_src);
                unselectedDrawable = a.getDrawable(R.styleable.DotView_dot_unselected_src);
                if (selectedDrawable != null) {
                    selectedDrawable.setBounds(0, 0, (int) (dotRadius * 2), (int) (dotRadius * 2));
                }
                if (unselectedDrawable != null) {
                    unselectedDrawable.setBounds(0, 0, (int) (dotRadius * 2), (int) (dotRadius * 2));
                }
            }
            a.recycle();
        }

    }

    /**
     * Skips the redraw when nothing changes. New colors reach the dots as setNum creates them and
     * setSelected restyles them.
     */
    public void setColors(int selectedColor, int unselectedColor) {
        if (this.selectedColor == selectedColor && this.unselectedColor == unselectedColor) {
            return;
        }
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.invalidate();
    }

    /**
     * A negative count is ignored and zero clears the row. Each child gets weight 1 and a height
     * of one diameter.
     */
    @Override
    public final void setNum(int num) {
        if (num < 0) {
            return;
        }
        total = num;
        currentIndex = 0;

        removeAllViews();
        setOrientation(HORIZONTAL);

        // Dot 0 is drawn as selected, and currentIndex is reset to match.
        for (int i = 0; i < num; i++) {
            if (useColor) {
                DotItemView item = new DotItemView(getContext(), i);
                if (i == 0) {
                    item.setColor(selectedColor);
                } else {
                    item.setColor(unselectedColor);
                }
                item.setLayoutParams(new LayoutParams(itemWidth, (int) (dotRadius * 2), 1.f));
                addView(item);
            } else {
                ImageView item = new ImageView(context);
                if (i == 0) {
                    item.setImageDrawable(selectedDrawable);
                } else {
                    item.setImageDrawable(unselectedDrawable);
                }
                item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                item.setLayoutParams(new LayoutParams(itemWidth, (int) (dotRadius * 2), 1.f));
                addView(item);
            }
        }
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getTotal() {
        return total;
    }

    /**
     * Out-of-range indices and the current index are ignored. The bounds check on currentIndex
     * keeps the restyling within the row's present children. The casts expect children built by
     * setNum in the same mode.
     */
    @Override
    public final void setSelected(int i) {
        if (i >= getChildCount() || i < 0 || currentIndex == i) {
            return;
        }

        if (useColor) {
            if (currentIndex >= 0 && currentIndex < getChildCount()) {
                ((DotItemView) getChildAt(currentIndex)).setColor(unselectedColor);
            }
            ((DotItemView) getChildAt(i)).setColor(selectedColor);
        } else {
            if (currentIndex >= 0 && currentIndex < getChildCount()) {
                ((ImageView) getChildAt(currentIndex)).setImageDrawable(unselectedDrawable);
            }
            ((ImageView) getChildAt(i)).setImageDrawable(selectedDrawable);
        }
        currentIndex = i;
    }

    /**
     * A single painted dot whose color is 0 until setColor is called.
     */
    public class DotItemView extends View {
        public int index;
        public int color;
        public Paint paint;

        public DotItemView(Context context, int i) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            this.index = i;
        }

        public int getIndex() {
            return index;
        }

        /**
         * A call with the same color returns early and skips the invalidate.
         */
        public void setColor(int color) {
            if (color == this.color) {
                return;
            }
            this.color = color;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(color);
            // Centered horizontally with integer division of itemWidth, and at dotRadius
            // vertically, so the circle spans the full height of its diameter-tall cell.
            canvas.drawCircle(itemWidth / 2, dotRadius, dotRadius, paint);
        }
    }

    /**
     * Guarded against unchanged values, like setColors.
     */
    public void setSelectedColor(int color) {
        if (selectedColor != color) {
            selectedColor = color;
            invalidate();
        }
    }

    public void setUnSelectedColor(int color) {
        if (unselectedColor != color) {
            unselectedColor = color;
            invalidate();
        }
    }
}
