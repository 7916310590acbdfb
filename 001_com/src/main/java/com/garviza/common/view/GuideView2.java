/*
 * Dims the whole view with maskColor and cuts a transparent rounded rectangle at the point set by
 * setHolePosition, so content beneath shows only there. onDraw paints both into an offscreen
 * layer, and one shared paint is switched between normal and clearing modes on each draw.
 */
package com.garviza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ScreenUtil;

public class GuideView2 extends View {

    //阴影颜色
    public int maskColor = 0xCC000000;

    //画笔
    public Paint paint;
    public int holeX; //自定义View的左点位置
    public int holeY; //自定义View的上点位置

    public GuideView2(@NonNull Context context) {
        this(context, null);
    }

    public GuideView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    //绘制阴影区域
    public final void drawMask(Canvas canvas) {
        // drawHole leaves CLEAR set on the shared paint; without this reset the next frame's mask
        // would erase instead of paint.
        paint.setXfermode(null); //清除之前的画笔
        paint.setColor(maskColor); //设置阴影颜色
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint); //绘制阴影区域
    }

    //绘制高亮区域
    public final void drawHole(Canvas canvas) {
        //定义画笔显示方式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //透明型 CLEAR 它将清空所有的颜色目标
        canvas.drawRoundRect(new RectF(holeX, holeY + ScreenUtil.dpToPxContext(VelravikApplication.get(), 6.0F),
                                holeX + ScreenUtil.dpToPxContext(VelravikApplication.get(), 100.0F),
                                holeY + ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0F) + ScreenUtil.dpToPxContext(VelravikApplication.get(), 6.0F)),
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 18.0F), ScreenUtil.dpToPxContext(VelravikApplication.get(), 18.0F),
                paint);
    }

    /**
     * The hole is 100dp wide and 36dp tall, starting at x and 6dp below y, with an 18dp corner
     * radius, half its height, so its ends are round. The view is not invalidated here, so a
     * redraw must be requested separately.
     */
    public void setHolePosition(int x, int y) {
        this.holeX = x;
        this.holeY = y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separate layer makes CLEAR erase only the mask drawn into it; restoreToCount then
        // composites the holed mask onto the canvas.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Log.i("GuideView", " getWidth(): " + getWidth() + "  getHeight: " + getHeight());
        //绘制阴影区域
        drawMask(canvas);
        //绘制高亮区域
        drawHole(canvas);
        canvas.restoreToCount(saved);
    }
}
