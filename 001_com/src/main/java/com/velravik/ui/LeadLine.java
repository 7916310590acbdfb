/*
 * Draws a white leader line: a large dot in the bottom-left corner, six small dots rising along a
 * circular arc to the middle of the width, then ten dots straight up to the top edge. onDraw
 * always lays this out for the bottom-left case, and draw mirrors the canvas around the view
 * center beforehand to get the other three directions chosen by setDirection. Spacing is
 * recomputed from the measured size on every draw. Example with width 100, height 200: arc radius
 * 38, arc dots from (18.3, 194) to (50, about 177), vertical dots every 17.7 up to y 0.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LeadLine extends View {
    public static final int UP_LEFT=1;
    public static final int UP_RIGHT=2;
    public static final int DOWN_LEFT=3;
    public static final int DOWN_RIGHT=4;
    //底端像素点到边框的距离
    private int mPaddingDefault=6;
    //底部尺寸原点半径 drawCircle
    private float DEFAULT_B_RADIUS=6;
    //圆弧尺寸点半径
    private float DEFAULT_S_RADIUS=1;
    //圆弧点数
    private static final int ARC_DOT_NUMBER=6;
    //竖向点数
    private static final int LINE_DOT_NUMBER=10;
    //默认圆弧点x轴 间距
    private float dot_u=12;
    //默认竖线点y轴 间距
    private float dot_v=8;

    //方向
    private int mDirection=DOWN_LEFT;

    public LeadLine(Context context) {
        super(context);
    }

    public LeadLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public LeadLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void draw(Canvas canvas) {
        // Any value other than the four direction constants skips super.draw, so nothing is drawn
        // at all.
        if(mDirection==DOWN_LEFT){
            super.draw(canvas);
        }else if(mDirection==DOWN_RIGHT){
            canvas.save();
            // Scaling by -1 about the center mirrors left and right; restore undoes it so later
            // drawing is unaffected.
            canvas.scale(-1, 1,getWidth()/2,getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        }else  if(mDirection==UP_LEFT){
            canvas.save();
            // Vertical mirror: the corner dot moves to the top and the line hangs downward.
            canvas.scale(1, -1,getWidth()/2,getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        }else  if(mDirection==UP_RIGHT){
            canvas.save();
            canvas.scale(-1, -1,getWidth()/2,getHeight()/2);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();



        //圆点
        Paint paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // After the arc loop these hold the last arc dot, which is where the vertical run starts.
        float c_x=0,c_y=0;
        //大端点
        canvas.drawCircle(mPaddingDefault,height-mPaddingDefault,DEFAULT_B_RADIUS,paint);
        //默认圆弧点x轴 间距 确定部分像素比例
        dot_u=((width>>1)-mPaddingDefault-DEFAULT_B_RADIUS)/ARC_DOT_NUMBER;
        //画圆弧点
        //(x-a)^2 + (y-b)^2 = r^2
        //y=b+Math.sqrt(Math.pow(r,2)-Math.pow(x-a,2))
        double dot_a=mPaddingDefault+DEFAULT_B_RADIUS+dot_u;
        // Arc radius spans from the big dot's right edge to the middle of the width, the same
        // length as six dot_u steps.
        double dot_r=(width>>1)-mPaddingDefault-DEFAULT_B_RADIUS;
        // Circle center is one radius above the big dot's level, so its lower half curves up
        // toward the center line.
        double dot_b=height-mPaddingDefault-dot_r;
        for (int i=1;i<ARC_DOT_NUMBER+1;i++){
            c_x = mPaddingDefault+DEFAULT_B_RADIUS+i*dot_u;
            // Lower half of the circle; at i = 1 c_x equals dot_a, giving c_y = dot_b + dot_r =
            // height - mPaddingDefault, level with the big dot.
            c_y = (float) (dot_b + Math.sqrt(Math.pow(dot_r, 2) - Math.pow(c_x - dot_a, 2)));
            canvas.drawCircle(c_x,c_y,DEFAULT_S_RADIUS,paint);
        }

        //默认竖线点y轴 间距
        dot_v=c_y/LINE_DOT_NUMBER;
        // Because dot_v is c_y / 10, the tenth dot lands exactly on y 0.
        for (int i=1;i<LINE_DOT_NUMBER+1;i++){
            canvas.drawCircle(c_x,c_y-i*dot_v,DEFAULT_S_RADIUS,paint);
        }


    }


    /**
     * Takes one of UP_LEFT, UP_RIGHT, DOWN_LEFT or DOWN_RIGHT and redraws with that mirroring.
     */
    public void setDirection(int mDirection) {
        this.mDirection = mDirection;
        invalidate();
    }
}
