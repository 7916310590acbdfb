/*
 * Holds a circle's center, radius and two colors, and draws the circle on an Android Canvas
 * through a caller-supplied Paint, leaving that Paint's style, color, text size and alignment
 * changed.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class CircleMarker {

    public PointF center;
    public int radius;
    public int fillColor;
    public int textColor;

    public CircleMarker(PointF aCenter, int aRadius, int aFillColor, int aTextColor) {
        center = aCenter;
        radius = aRadius;
        fillColor = aFillColor;
        textColor = aTextColor;
    }

    public void drawWithNumber(Canvas canvas, Paint paint, int number) {
        // 绘制圆
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(fillColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
        // 绘制数字
        paint.setColor(textColor);
        // The text size equals the radius, and moving the baseline down by half the radius roughly
        // centers the digits; for example, radius 20 draws the text at y plus 10 (integer
        // division).
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(number), center.x, center.y + radius / 2, paint);
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        // 绘制圆
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(fillColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
        // 设置数字画笔
        paint.setColor(textColor);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
    }

}
