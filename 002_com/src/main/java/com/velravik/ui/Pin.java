/*
 * A LinearLayout that inflates a pin layout holding a lead line and two image buttons, and docks
 * itself at an anchor point in its parent. Anchor and direction come from XML attributes or from
 * setPinParams, which places the view so one of its corners sits on the anchor, shows only the top
 * or the bottom button, and passes the direction to the lead line. The button left visible is the
 * one getControllerButton returns and the one whose icon setOnOff swaps between the on and off
 * drawables.
 */
package com.velravik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class Pin extends LinearLayout {
    private static final String TAG = "Pin";

    /**
     * Size from the last onSizeChanged; both stay 0 until the first layout, so placing the pin
     * before then puts its top-left corner on the anchor whatever the direction.
     */
    private int measuredWidth;
    private int measuredHeight;
    // 父布局中的相对坐标
    volatile PointF mAnchor = new PointF();
    private volatile int mDirection;

    private ImageButton btn_top;
    private ImageButton btn_bottom;
    private LeadLine mLeadLine;

    public Pin(Context context) {
        this(context, null);
    }

    public Pin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }


    public void inflateLayout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pin, this);
        mLeadLine = findViewById(R.id.lead_line);
        btn_top = findViewById(R.id.btn_controller_top);
        btn_bottom = findViewById(R.id.btn_controller_bottom);
        obtainAttrs(context, attrs);
    }


    public void obtainAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Pin);
        // Anchor and direction are only stored here and nothing moves the view until setPinParams
        // is called; defaults are anchor (0, 0) and direction 3.
        mAnchor.x = a.getInteger(R.styleable.Pin_anthor_x,0);
        mAnchor.y = a.getInteger(R.styleable.Pin_anthor_y,0);
        mDirection = a.getInteger(R.styleable.Pin_direction,3);
        // These attributes are read as resource references and hold drawable resource IDs.
        mIconOn = a.getResourceId(R.styleable.Pin_button_icon_on, R.drawable.switch_on2);
        mIconOff = a.getResourceId(R.styleable.Pin_button_icon_off,R.drawable.switch_off2);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
    }

    /**
     * 根据位置设置FAB位置
     *
     * @param direction 方向, 取值 1~4
     */
    public void setPinParams(float x,float y,int direction) {
        mDirection = direction;
        mAnchor.x = x;
        mAnchor.y = y;
        updatePinParams(mAnchor.x,mAnchor.y,mDirection);
    }


    /**
     * 根据位置设置FAB位置
     *
     * @param direction 方向, 取值 1~4
     */
    private void updatePinParams(float x,float y,int direction) {
        // Directions 1 and 2 hang the pin below the anchor with the bottom button shown, 3 and 4
        // above it with the top button shown, and 2 and 4 also shift it left by its width. For
        // example, anchor (500, 800), size 200x300 and direction 4 give setXY(300, 500). Other
        // values leave position and buttons as they were but still reach the lead line.
        if (direction == 1) {
            syncFABStatus(GONE, VISIBLE);
            setXY(x, y);
        } else if (direction == 2) {
            syncFABStatus(GONE, VISIBLE);
            setXY(x - measuredWidth, y);
        } else if (direction == 3) {
            syncFABStatus(VISIBLE, GONE);
            setXY(x, y - measuredHeight);
        } else if (direction == 4) {
            syncFABStatus(VISIBLE, GONE);
            setXY(x - measuredWidth, y - measuredHeight);
        }
        mLeadLine.setDirection(direction);
        invalidate();
    }


    private void setXY(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * 同步两个FAB的状态
     *
     * @param top
     * @param bottom
     */
    private void syncFABStatus(int top, int bottom) {
        btn_top.setVisibility(top);
        btn_bottom.setVisibility(bottom);
    }

    public ImageButton getControllerButton() {
        // Matches the visibility chosen in updatePinParams: directions 1 and 2 show the bottom
        // button, any other value the top one.
        if (mDirection == 1 || mDirection == 2) {
            return btn_bottom;
        } else {
            return btn_top;
        }
    }

    private int mIconOn;
    private int mIconOff;

    public void setIcon(final int on, final int off) {
        // Stores both drawables for setOnOff, but both buttons show the on drawable right away,
        // whatever getOnOff returns.
        mIconOn = on;
        mIconOff = off;
        btn_top.setImageResource(on);
        btn_bottom.setImageResource(on);
    }

    public void setOnButtonClickListener(View.OnClickListener onClickListener) {
        btn_top.setOnClickListener(onClickListener);
        btn_bottom.setOnClickListener(onClickListener);
    }

    private boolean SWITCH_STATUS = false;

    public void setOnOff(boolean onOff) {
        SWITCH_STATUS = onOff;
        // Only the visible button's image changes; if neither is visible the state is stored with
        // no image update.
        if (btn_top.getVisibility() == VISIBLE) {
            if (onOff) {
                btn_top.setImageResource(mIconOn);
            } else {
                btn_top.setImageResource(mIconOff);
            }
        } else if (btn_bottom.getVisibility() == VISIBLE) {
            if (onOff) {
                btn_bottom.setImageResource(mIconOn);
            } else {
                btn_bottom.setImageResource(mIconOff);
            }
        }
    }
    public boolean getOnOff(){
        return SWITCH_STATUS;
    }

}
