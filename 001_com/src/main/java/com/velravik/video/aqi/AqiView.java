/*
 * Draws a circular gauge of 61 radial tick lines spread over a 300-degree arc that leaves a
 * 60-degree gap at the bottom. Text views are overlaid for a centre value, a description below it,
 * and min/max labels near the gap. Callers choose a colour mode and a position through setAngles;
 * ticks up to the chosen index are coloured and a cursor dot marks it. Radii come from attributes
 * read in the constructor, while the centre and the min/max labels follow the size in
 * onSizeChanged. The tick angle table is static and shared by all instances.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.video.temperature.MathUtil;
import com.zendanor.video.device.util.ViewIdGenerator;

/**
 * AQI显示指数
 */

public class AqiView extends RelativeLayout {

    public static final int BG_LINE_COLOR = Color.parseColor("#80ffffff");
    public static final int[] COLORS = new int[]{
            Color.parseColor("#0012ff"),
            Color.parseColor("#0090ff"),
            Color.parseColor("#00e4ff"),
            Color.parseColor("#3cff00"),
            Color.parseColor("#ffd200"),
            Color.parseColor("#ff4e00"),
            Color.parseColor("#ff0000")
    };

    public enum ColorType {
        GRADIENT,   //渐变色
        SINGLE      //单色
    }

    /**
     * Arc span and starting offset in degrees; with 61 entries the tick step is 300/60 = 5, giving
     * angles 30, 35, ..., 330.
     */
    private static final float TOTAL_ANGLE = 300;
    private static final float DELTA_ANGLE = 30;

    private int[] gradientColors;   //渐变色数组
    private int singleColor;        //单色
    private ColorType colorType;

    private int mMinValue;          //最小值
    private int mMaxValue;          //最大值
    private float mCenterX;
    private float mCenterY;

    private float mOuterRadius;     //外部圆形半径
    private float mInnerRadius;     //内部直线半径
    private float mRotateRadius;    //值半径
    private float mCursorRadius;    //旋转点半径
    private float mAngle;

    private float mValueTextSize;   //数值字体大小
    private float mDescTextSize;    //描述文字大小
    private float mSubscriptMargin;   //底部文字当外部圆圈的position

    private SweepGradient mSweepGradient;
    private Matrix mGradientMatrix;
    private Paint mPaint;

    private TextView mTvValue;      //中间数值
    private TextView mTvDesc;       //中间描述文字
    private TextView mTvMin;        //左下角的最小值显示
    private TextView mTvMax;        //右下角的最大值显示

    //计算最后一段不能沾满整个圆
    private static final float[] ALL_ANGLES = new float[61];

    /**
     * Index of the last coloured tick and of the cursor dot. It starts at 0, which colours no
     * inner tick. setAngles keeps a found index between 1 and 59, while a failed search gives -1
     * and leaves every inner tick in the background colour.
     */
    private int mIndex;     //所有角度数组下标


    public AqiView(Context context) {
        this(context, null);
    }

    public AqiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each radius attribute is halved, so the XML value acts as a diameter; a missing
        // attribute gives 0. Min and max default to 0 and 100 and are only shown as label text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AqiView);

        //半径
        mOuterRadius = ta.getDimension(R.styleable.AqiView_outer_radius, 0) / 2;
        mInnerRadius = ta.getDimension(R.styleable.AqiView_inner_radius, 0) / 2;
        mRotateRadius = ta.getDimension(R.styleable.AqiView_rotate_radius, 0) / 2;
        mCursorRadius = ta.getDimension(R.styleable.AqiView_cursor_radius, 0) / 2;

        mValueTextSize = ta.getDimension(R.styleable.AqiView_value_text_size, 0);
        mDescTextSize = ta.getDimension(R.styleable.AqiView_desc_text_size, 0);
        mSubscriptMargin = ta.getDimension(R.styleable.AqiView_subscript_margin, 0);

        mMinValue = ta.getInt(R.styleable.AqiView_min_value, 0);
        mMaxValue = ta.getInt(R.styleable.AqiView_max_value, 100);

        // The values are already copied out, so the array can be recycled here; addValueAndDesc
        // must run after this point because it uses the text sizes read above.
        ta.recycle();
        addValueAndDesc();

        // Refills the shared static table on every construction; the values are the same each
        // time.
        float delta = TOTAL_ANGLE / (ALL_ANGLES.length - 1);
        for (int i = 0; i < ALL_ANGLES.length; i++) {
            ALL_ANGLES[i] = i * delta + DELTA_ANGLE;
        }

        initPaint();
    }

    /**
     * 添加中间文字布局
     */
    private void addValueAndDesc() {
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(CENTER_IN_PARENT);
        mTvValue = new TextView(getContext());
        // The value view needs an id so that the description's BELOW rule can refer to it.
        mTvValue.setId(ViewIdGenerator.generateViewId());
        mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueTextSize);
        mTvValue.setTextColor(Color.WHITE);
        mTvValue.setLayoutParams(lp1);
        addView(mTvValue);


        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(BELOW, mTvValue.getId());
        lp2.addRule(CENTER_HORIZONTAL);
        mTvDesc = new TextView(getContext());
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
        mTvDesc.setTextColor(Color.parseColor("#999999"));
        mTvDesc.setLayoutParams(lp2);
        addView(mTvDesc);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // drawLine strokes with this width even though the style is FILL; FILL is what makes the
        // cursor circle solid.
        mPaint.setStrokeWidth(4);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is recomputed on each size change, and getPoint and the gradient both measure
        // from it.
        mCenterX = ((float) getWidth()) / 2;
        mCenterY = ((float) getHeight()) / 2;

        // The labels are created here rather than in the constructor because their margins depend
        // on the measured size.
        addSubscriptText();
    }

    /**
     * 添加底部文字，最小值和最大值限定
     */
    private void addSubscriptText() {
        //左下角的最小值
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left edge sits at the horizontal offset of the point on the outer circle 40 degrees
        // from straight down, and the top at the circle's lowest point. The width is halved in
        // integer arithmetic, e.g. width 301 gives 150.
        int left = (int) (getWidth() / 2 - mOuterRadius * Math.sin(Math.toRadians(40)));
        int top = (int) (getHeight() / 2 + mOuterRadius);
        lp1.setMargins(left, top, 0, 0);
        mTvMin = new TextView(getContext());
        mTvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
        mTvMin.setTextColor(Color.parseColor("#999999"));
        mTvMin.setLayoutParams(lp1);
        addView(mTvMin);
        mTvMin.setText(String.valueOf(mMinValue));

        //右下角的最大值
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the right edge, so reusing the left offset as the right margin mirrors the
        // min label.
        lp2.addRule(ALIGN_PARENT_RIGHT);
        top = (int) (getHeight() / 2 + mOuterRadius);
        lp2.setMargins(0, top, left, 0);
        mTvMax = new TextView(getContext());
        mTvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
        mTvMax.setTextColor(Color.parseColor("#999999"));
        mTvMax.setLayoutParams(lp2);
        addView(mTvMax);
        mTvMax.setText(String.valueOf(mMaxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgLines(canvas);
    }

    /**
     * 渐变色圈
     */
    private SweepGradient getSweepGradient() {
        // Built once on the first gradient draw, using the centre and colour array current at that
        // moment. Later size changes or colour arrays do not rebuild it.
        if (mSweepGradient == null) {
            // Null positions spread the colours evenly around the full circle.
            mSweepGradient = new SweepGradient(mCenterX, mCenterY, gradientColors, null);
            mPaint.setShader(mSweepGradient);

            mGradientMatrix = new Matrix();
            // A sweep gradient starts on the positive x axis and runs clockwise. Rotating it 65
            // degrees puts its seam 25 degrees right of straight down, inside the bottom gap and 5
            // degrees past the arc's last tick.
            mGradientMatrix.setRotate(65, mCenterX, mCenterY);
            mSweepGradient.setLocalMatrix(mGradientMatrix);
        }
        return mSweepGradient;
    }

    /**
     * 画所有的背景线段，和表示等级的线段和圆形
     */
    private void drawBgLines(Canvas canvas) {
        for (int i = 0; i < ALL_ANGLES.length; i++) {
            float[] innerPoint;
            float[] outerPoint;

            // Ticks 0 and 60 are always end markers in the background colour and reach 5 pixels
            // past the outer radius; ticks 1 through mIndex are coloured and the rest use the
            // background colour.
            if (i == 0 || i == ALL_ANGLES.length - 1) {
                //首尾两条背景线
                mPaint.setShader(null);
                mPaint.setColor(BG_LINE_COLOR);
                innerPoint = getPoint(mInnerRadius, ALL_ANGLES[i]);
                outerPoint = getPoint(mOuterRadius + 5, ALL_ANGLES[i]);
            } else if (i <= mIndex) {
                //有颜色区段的线
                if (colorType == ColorType.GRADIENT) {
                    // Every branch sets both shader and colour because the paint is shared across
                    // iterations, and a leftover shader would override the colour.
                    mPaint.setShader(getSweepGradient());
                } else {
                    mPaint.setShader(null);
                    mPaint.setColor(singleColor);
                }
                innerPoint = getPoint(mInnerRadius, ALL_ANGLES[i]);
                outerPoint = getPoint(mOuterRadius, ALL_ANGLES[i]);

                if (i == mIndex) {
                    //画表示等级的点的下标
                    float[] point = getPoint(mRotateRadius, ALL_ANGLES[i]);
                    float x = point[0];
                    float y = point[1];
                    // The cursor dot uses the same paint, so it takes the tick's gradient or
                    // single colour.
                    canvas.drawCircle(x, y, mCursorRadius, mPaint);
                }
            } else {
                //没有颜色区段的线
                mPaint.setShader(null);
                mPaint.setColor(BG_LINE_COLOR);
                innerPoint = getPoint(mInnerRadius, ALL_ANGLES[i]);
                outerPoint = getPoint(mOuterRadius, ALL_ANGLES[i]);
            }
            canvas.drawLine(innerPoint[0], innerPoint[1], outerPoint[0], outerPoint[1], mPaint);
        }
    }

    /**
     * 获取坐标点
     */
    private float[] getPoint(float radius, float angle) {
        float[] point = new float[2];
        // Angle 0 points straight down and angles grow clockwise on screen: 90 gives (cx - r, cy)
        // and 180 gives (cx, cy - r), so the table's 30 to 330 sweeps from lower left over the top
        // to lower right.
        point[0] = (float) (mCenterX - radius * Math.sin(Math.toRadians(angle)));
        point[1] = (float) (mCenterY + radius * Math.cos(Math.toRadians(angle)));
        return point;
    }

    /**
     * 设置点的位置
     */
    public void setAngles(float value) {
        // The lookup below uses exact float equality, so mIndex is found only when
        // MathUtil.binarySearch returns a value stored in the table; otherwise mIndex becomes -1.
        mAngle = MathUtil.binarySearch(ALL_ANGLES, value);
        mIndex = binarySearch(ALL_ANGLES, mAngle);
        // Ticks 0 and 60 are fixed end markers, so the cursor moves onto the nearest inner tick:
        // an angle of 30 shows at tick 1 (35) and 330 at tick 59 (325).
        if (mIndex == 0) {
            // mIndex不能为0
            mIndex = 1;
        } else if (mIndex == ALL_ANGLES.length - 1) {
            // ALL_ANGLES.length - 1 表示点在结尾，mIndex需要显示前一个
            mIndex = ALL_ANGLES.length - 2;
        }
        invalidate();
    }


    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        colorType = ColorType.GRADIENT;
        invalidate();
    }

    public void setSingleColor(int singleColor) {
        this.singleColor = singleColor;
        colorType = ColorType.SINGLE;
        invalidate();
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }


    /**
     * 通过二分法获取角度在数组中的下标，找不到时返回-1
     */
    public static int binarySearch(float[] array, float key) {
        int low = 0;
        int high = array.length - 1;
        int mid;
        // Returns -1 for an empty array.
        if (low > high || low > array.length - 1 && high > array.length - 1) {
            return -1;
        }
        while (low <= high) {
            mid = (low + high) >> 1;
            // Matches by exact float equality, so the array must be sorted ascending and the key
            // must equal a stored value. Key 35 in the angle table passes mids 30, 14, 6, 2 and 0,
            // then returns 1.
            if (key == array[mid]) {
                return mid;
            } else if (key < array[mid]) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return -1;
    }

}
