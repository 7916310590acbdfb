/*
 * An ImageView that clips what it draws to a rectangle with all four corners rounded by the same
 * radius. The radius comes from the cornerRadius XML attribute, and onDraw rebuilds the clip path
 * from the current size before the normal image drawing.
 */
package com.sollalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elrinor.dynamic.sdk.R;

public class RoundedImageView extends AppCompatImageView {

    public float cornerRadius;
    public Path clipPath;
    public RectF bounds;

    public RoundedImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // 读取 XML 属性
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            // getDimension resolves dp and other units to pixels. Without the attribute the radius
            // is 0 and the corners stay square, as they also do with the code-only constructor.
            cornerRadius = ta.getDimension(R.styleable.RoundedImageView_cornerRadius, 0);
            ta.recycle();
        }

        // 初始化路径和画笔
        clipPath = new Path();
        bounds = new RectF();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 创建圆角矩形路径
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on every draw and covers the whole view, padding included.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // 应用圆角裁剪
        canvas.clipPath(clipPath);

        // 绘制图片
        super.onDraw(canvas);
    }
}
