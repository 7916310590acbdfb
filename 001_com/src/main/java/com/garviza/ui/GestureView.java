/*
 * An Android view that draws a filled polygon over its area and lets the user drag single corners
 * or the whole shape. On DOWN, it selects the nearest corner within touchRadius. Once a MOVE
 * passes touchSlop, it either translates every point through movePolygon or moves the chosen
 * corner, clamping it and undoing the move if the shape becomes self-crossing, reversed, or
 * (optionally) concave. On UP, it deselects the corner and rebuilds the hit-test region. pointList
 * is shared, mutable state. When ratio points are set, each point also keeps a percentage copy
 * that is synced both ways with the measured size.
 */
package com.garviza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.CircleMarker;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GestureView extends View {
    public static String TAG = "GestureView";
    /**
     * Corner points in view pixels. The drag code expects index 0 top-left, 1 top-right, 2
     * bottom-right and 3 bottom-left on screen, with y growing downward.
     */
    public ArrayList<PointF> pointList;
    public int cornerCount = 4;
    public int defaultCornerCount = 4;
    public Paint regionPaint;      // 区域画笔
    public int activePointIndex;   // 当前拖动的点索引
    /**
     * A DOWN within this many pixels of a corner, inclusive, can select it.
     */
    public float touchRadius = 100; // 触摸点选中范围
    /**
     * A MOVE counts as a drag only once it is at least this far from lastTouchPoint on the x or y
     * axis.
     */
    public int touchSlop;          // 触摸滑动阈值
    /**
     * Anchor for drag deltas: set on DOWN, advanced by movePolygon on each whole-shape move, and
     * cleared by updateRegion.
     */
    public PointF lastTouchPoint;    // 上一次触摸点
    public PointF currentTouchPoint; // 当前触摸点

    /**
     * Horizontal drag bounds. maxX starts at the pad width from init and is reset in onMeasure to
     * the measured width minus rightMargin; for example, width 1000 with margin 50 gives 950.
     */
    public int minX = 0;
    public int maxX = 0;
    public int rightMargin = 0;


    /**
     * Becomes true once a MOVE passes touchSlop and stays true until the next DOWN. UP rebuilds
     * the region only when it is true.
     */
    public boolean hasMoved = false;

    /**
     * In preview, touches never select or drag, and onDraw skips the corner markers.
     */
    public boolean isPreview = false; // 是否是预览模式

    // 连接点的线条
    public boolean showLines = false;
    public Paint linePaint;
    public int lineColor = Color.TRANSPARENT;
    public float lineWidth = 2f;
    public Paint outlinePaint;     // 点画笔
    public boolean showRegion = true;
    /**
     * regionPath and region are rebuilt by updateRegion and containsPoint for hit testing.
     * polygonPath is used only by onDraw, so drawing never overwrites the hit-test path.
     */
    public final Path regionPath = new Path();
    public final Region region = new Region();
    public final Path polygonPath = new Path();

    /**
     * When true, dragging a corner also moves the matching coordinate of its two neighbours, so
     * the quad keeps axis-aligned edges.
     */
    public boolean rectangleMode = false;

    // 禁止凹四边形
    public boolean prohibitConcaveQuadrilateral = false;

    /**
     * When true, a dragged corner is clamped only to minX/maxX and the view height, not kept a gap
     * away from its neighbours.
     */
    public boolean relaxedBoundary = false;

    /**
     * Written through setMove with postValue, so observers get the value later on the main thread,
     * and quick posts can collapse to the last one.
     */
    public MutableLiveData<Boolean> moveLiveData = new MutableLiveData<>(false);

    public LiveData<Boolean> getIsMoveLive() {
        return moveLiveData;
    }

    public boolean isMoving = false;


    public GestureView(Context context) {
        super(context);
        init(context);
    }

    public GestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Percent coordinates (0–100) of the measured width and height. For example, (50, 25) on an
     * 800x400 view maps to pixel (400, 100).
     */
    public boolean useRatioPoints = false;
    public List<Point> ratioPointList;

    /**
     * Only empties the list; showRegion is left as is, and onDraw returns early on an empty list.
     */
    public void clear() {
        pointList.clear();
        invalidate();
    }

    /**
     * 线段是否相交判断
     *
     * @param p1 线段1的点1
     * @param p2 线段1的点2
     * @param p3 线段2的点3
     * @param p4 线段2的点4
     * @return 是否相交的布尔值
     */
    public final boolean linesIntersect(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Uses orientation to test whether each segment's endpoints fall on different sides of the
        // other segment. Because it only checks inequality, an endpoint lying on the other segment
        // (0 against 1 or 2) can report true, while two fully collinear segments give four zeros
        // and report false.
        int o1 = orientation(p1, p2, p3);
        int o2 = orientation(p1, p2, p4);
        int o3 = orientation(p3, p4, p1);
        int o4 = orientation(p3, p4, p2);
        return o1 != o2 && o3 != o4;
    }

    /**
     * 判断 p-q-r 这三个点的方向
     **/
    public final int orientation(PointF p, PointF q, PointF r) {
        // Sign of the cross product of (q - p) and (r - q). The test against 0 is an exact float
        // compare, so only exactly collinear points return 0.
        float val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);
        if (val == 0) return 0;          // 共线
        return (val > 0) ? 1 : 2;        // 2 是逆时针
    }

    public final double distance(PointF p1, PointF p2) {
        return Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }


    // 更新区域路径
    public final void updateRegion() {
        // With fewer than three points, the previous path, region and lastTouchPoint are left
        // unchanged.
        if (pointList.size() < 3) {
            return;
        }
        regionPath.reset();
        regionPath.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); i++) {
            regionPath.lineTo(pointList.get(i).x, pointList.get(i).y);
        }

        regionPath.close();
        // The region is clipped to the view bounds, so any part of the polygon outside 0..width
        // and 0..height never hits.
        region.setPath(regionPath, new Region(0, 0, getWidth(), getHeight()));

        hasIntersection();
        // Clears the anchor so the next gesture starts from its own DOWN point.
        lastTouchPoint = null;


    }

    // 用于对比点是否满足凸四边形条件
    // 使用叉积的符号来判断四边形的凸凹性
    public static float crossProduct(PointF a, PointF b, PointF c) {
        // Cross product of (c - a) and (b - a); its sign tells which side of line a-b point c
        // falls on. For example, a=(0,0), b=(1,0), c=(0,1) gives 0*0 - 1*1 = -1.
        return (c.x - a.x) * (b.y - a.y) - (c.y - a.y) * (b.x - a.x);
    }

    // 判断是否为凹四边形
    public static boolean isConcave(ArrayList<PointF> pts, boolean prohibitConcaveQuadrilateral) {
        // The check runs only for exactly four points with the flag on; in every other case the
        // shape is reported as not concave.
        if (pts.size() != 4 || !prohibitConcaveQuadrilateral) {
            return false;
        }
        // 存储每个角的叉积符号
        Integer sign = null;
        int n = pts.size();
        for (int i = 0; i < n; i++) {
            // Takes the previous, current and next corner with wrap-around. The int cast
            // truncates, so a cross product with magnitude under 1 becomes 0 and that corner is
            // skipped as collinear.
            int cross = (int) crossProduct(pts.get((i - 1 + n) % n), pts.get(i), pts.get((i + 1) % n));
            int crossSign = Integer.signum(cross);
            Log.i("xyzxyz", "crossProduct cross " + cross + " sign =" + crossSign);
            if (crossSign == 0) {
                continue;
            }
            if (sign == null) {
                sign = crossSign;
            } else if (crossSign != sign) {
                return true;
            }
        }
        return false;
    }

    public final void drawLines(Canvas canvas) {
        if (pointList.size() < 2) {
            return;
        }
        // 绘制连接点的线条
        for (int i = 0; i < pointList.size(); i++) {
            PointF p1 = pointList.get(i);
            // The modulo closes the loop back to point 0. With two points, the same segment is
            // drawn twice.
            PointF p2 = pointList.get((i + 1) % pointList.size());
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint);
        }
    }

    // 计算多边形的面积
    public final double signedArea(ArrayList<PointF> points) {
        // Shoelace formula. With screen y pointing down, the order top-left, top-right,
        // bottom-right, bottom-left gives a positive result; the default points give (-900 + 29000
        // + 27000 - 2900) / 2 = 26100. Drags that make this zero or negative are undone.
        double area = 0;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            PointF p1 = points.get(i);
            PointF p2 = points.get((i + 1) % n);
            area += (p1.x * p2.y - p2.x * p1.y);
        }
        return area / 2.0;
    }

    public ArrayList<PointF> getPointList() {
        return pointList;
    }

    // 判断多边形的边是否相交
    public boolean hasIntersection() {
        // Fewer than three points count as intersecting.
        if (pointList.size() < 3) {
            return true;
        }
        for (int i = 0; i < pointList.size(); i++) {
            // Compares edge i with each edge at least two steps later. The pair formed by the
            // first and last edges shares point 0, but segmentsCross ignores shared endpoints.
            for (int j = i + 2; j < pointList.size(); j++) {
                if (segmentsCross(pointList.get(i), pointList.get((i + 1) % pointList.size()),
                        pointList.get(j), pointList.get((j + 1) % pointList.size()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean segmentsCross(PointF a, PointF b, PointF c, PointF d) {
        float crossABC = crossProduct(c, d, a);
        float crossABD = crossProduct(c, d, b);
        float crossCDA = crossProduct(a, b, c);
        float crossCDB = crossProduct(a, b, d);
        // Strict test: all four products must be negative, so touching or collinear segments do
        // not count as crossing, unlike linesIntersect.
        return crossABC * crossABD < 0 && crossCDA * crossCDB < 0;
    }

    // 判断多边形的非相邻边是否互不相交
    public final boolean isSimple(ArrayList<PointF> points) {
        for (int i = 0; i < points.size(); i++) {
            for (int j = i + 1; j < points.size(); j++) {
                if (i != j) {
                    int iNext = (i + 1) % points.size();
                    int jNext = (j + 1) % points.size();
                    // Skips pairs of edges that share a vertex. For four points, only the opposite
                    // pairs (0-1 with 2-3, and 1-2 with 3-0) are actually tested.
                    if (i != jNext && iNext != j
                            && linesIntersect(points.get(i), points.get(iNext), points.get(j), points.get(jNext))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;

        invalidate();
    }


    /**
     * Inclusive, so a touch exactly touchRadius away still hits.
     */
    public final boolean isWithinRadius(PointF point, float x, float y) {
        return Math.hypot(x - point.x, y - point.y) <= touchRadius;
    }

    public final boolean hitsAnyPoint(float x, float y) {
        for (PointF point : pointList) {
            if (isWithinRadius(point, x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when no point is within touchRadius. On equal distances, the earlier index wins
     * because only a strictly smaller distance replaces it.
     */
    public final int nearestPointIndex(ArrayList<PointF> pointList, float x, float y) {
        int minIndex = -1;
        float d = -1;
        for (int i = 0; i < pointList.size(); i++) {
            double distance = Math.hypot(x - pointList.get(i).x, y - pointList.get(i).y);
            if (distance > touchRadius) {
                continue;
            }
            if (d == -1 || distance < d) {
                d = (float) distance;
                minIndex = i;
            }
        }
        return minIndex;
    }

    /**
     * 判断点是否在多边形区域内
     */
    public final boolean containsPoint(float x, float y) {
        // Coordinates are truncated to int pixels before the region lookup.
        int intX = (int) (x);
        int intY = (int) (y);
        //构建区域
        if (pointList.size() < 3) {
            return false;
        }
        // Rebuilds the shared path and region from the current points on every call, so the test
        // reflects drags made since the last updateRegion.
        regionPath.reset();
        regionPath.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); i++) {
            regionPath.lineTo(pointList.get(i).x, pointList.get(i).y);
        }

        regionPath.close();
        region.setPath(regionPath, new Region(0, 0, getWidth(), getHeight()));


        if (this.region.contains(intX, intY)) {
            return true;
        }
        return false;
    }

    @SuppressLint("ResourceAsColor")
    public final void init(Context context) {
        pointList = new ArrayList<>();
        maxX = ScreenUtil.getPadWidth(getContext());
        // 初始化默认点
        initDefaultPoints();
        // 初始化描边用的画笔
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setTextSize(50);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        // 初始化区域样式
        regionPaint = new Paint();
        regionPaint.setARGB(60, 135, 206, 255);
        regionPaint.setStyle(Paint.Style.FILL);
        // Replaces the alpha of 60 just set by setARGB, so the fill alpha is 100.
        regionPaint.setAlpha(100);
        regionPaint.setAntiAlias(true);
        // 初始化连接点的线条样式
        linePaint = new Paint();
        linePaint.setColor(this.lineColor);
        linePaint.setStrokeWidth(ScreenUtil.dpToPxContext(getContext(), this.lineWidth));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        // 将触摸滑动阈值设置为系统默认的触摸滑动阈值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 初始化默认点
     */
    public final void initDefaultPoints() {
        // Pixel positions in the top-left, top-right, bottom-right, bottom-left order that the
        // drag branches rely on.
        pointList.add(new PointF(10, 10));
        pointList.add(new PointF(100, 10));
        pointList.add(new PointF(100, 300));
        pointList.add(new PointF(10, 300));
    }

    /**
     * right is a margin, not a coordinate. maxX picks it up only at the next onMeasure;
     * postInvalidate alone just schedules a redraw.
     */
    public void setWidthLimit(int left, int right) {
        Log.i(TAG, "initWidthLimit minX=" + left + " maxX =" + right);

        this.minX = left;
        this.rightMargin = right;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no points or the region is hidden.
        if (pointList.isEmpty() || !showRegion) {
            return;
        }


        if (showLines) {
            // Lines are drawn before the fill, so the fill paints over them.
            drawLines(canvas);// 绘制连接点的线条
        }

        // 绘制区域
        polygonPath.reset();
        polygonPath.moveTo(pointList.get(0).x, pointList.get(0).y);
        for (int i = 1; i < pointList.size(); i++) {
            polygonPath.lineTo(pointList.get(i).x, pointList.get(i).y);
        }

        polygonPath.close();

        canvas.drawPath(polygonPath, regionPaint);
        // 绘制触摸点
        if (!isPreview) {
            for (int i = 0; i < pointList.size(); i++) {
                PointF point = pointList.get(i);
                // A CircleMarker is built for every point on each draw and painted with
                // outlinePaint.
                CircleMarker marker = new CircleMarker(point, 10, Color.WHITE, Color.BLACK);
                marker.drawBackground(canvas, outlinePaint);
            }


        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec); // 获取可用宽度
        Log.i(TAG, "width = " + width + ",W = " + widthMeasureSpec);
        // A width of 0 keeps the previous maxX.
        if (width != 0) {
            maxX = width - rightMargin;
        }

        // Converts the percent points to pixels for indices present in both lists; for example,
        // (25, 50) on 800x600 becomes (200, 300).
        if (useRatioPoints) {
            for (int i = 0; i < ratioPointList.size(); i++) {
                Point point = ratioPointList.get(i);
                if (i < pointList.size()) {
                    pointList.get(i).x = point.x * getMeasuredWidth() / 100.f;
                    pointList.get(i).y = point.y * getMeasuredHeight() / 100.f;
                }

            }

        }

    }

    /**
     * Called after every touch event that onTouchEvent handles, including DOWN and MOVE, not only
     * after taps.
     */
    public OnSingleClickListener singleClickListener;

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.singleClickListener = listener;
    }

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    public int getMinX() {
        return minX;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden region still consumes the event, but no handling or listener call happens.
        if (!showRegion) {
            return true;
        }
        int action = event.getActionMasked();
        float eventX = event.getX();
        float eventY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint = new PointF(eventX, eventY);// 更新最后触摸点
                if (!isPreview) {
                    // Selects the closest corner within touchRadius, or -1 if there is none; the
                    // choice fixes what the whole gesture will drag.
                    activePointIndex = nearestPointIndex(pointList, eventX, eventY);
                } else {
                    activePointIndex = -1;
                }
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPreview) {
                    break;
                }

                currentTouchPoint = new PointF(eventX, eventY);
                // The slop is measured from lastTouchPoint, which stays at the DOWN point until
                // movePolygon advances it.
                if (Math.abs(currentTouchPoint.x - lastTouchPoint.x) >= touchSlop
                        || Math.abs(currentTouchPoint.y - lastTouchPoint.y) >= touchSlop) {
                    hasMoved = true;
                }
                if (!hasMoved) {
                    break;
                }
                // The whole shape moves only when no corner is selected and the previous touch
                // point lies inside the polygon; a selected corner always takes priority.
                if (containsPoint(lastTouchPoint.x, lastTouchPoint.y) && activePointIndex == -1) {
                    setMove(true);

                    movePolygon();
                } else if (activePointIndex != -1) {
                    // The minimum gap is 1% of the view size, using integer division; for example,
                    // width 1000 gives 10 px, and views under 100 px give 0.
                    int pointGap_ = getWidth() / 100;
                    int pointGap_y = getHeight() / 100;
                    if (activePointIndex == 0) {

                        float oldX = pointList.get(activePointIndex).x;
                        float oldY = pointList.get(activePointIndex).y;
                        float newX;
                        float newY;
                        if (relaxedBoundary) {
                            newX = Math.max(minX, Math.min(eventX, maxX));
                            newY = Math.max(0, Math.min(eventY, getHeight()));
                        } else {
                            // Corner 0 stays at least one gap left of corner 1 and above corner 3,
                            // then within minX..maxX and 0..height. For example, eventX 500,
                            // corner 1 at x=400, gap 10 and maxX 950 give x=390.
                            newX = Math.max(minX, Math.min(Math.min(eventX, pointList.get(1).x - pointGap_), maxX));
                            newY = Math.max(0, Math.min(Math.min(eventY, pointList.get(3).y - pointGap_y), getHeight()));
                        }
                        pointList.get(activePointIndex).x = newX;
                        pointList.get(activePointIndex).y = newY;
                        // Corner 0's y goes to corner 1 and its x to corner 3, keeping the top and
                        // left edges straight.
                        if (rectangleMode) {
                            pointList.get(1).y = newY;
                            pointList.get(3).x = newX;
                        }
                        // The move is undone if opposite edges intersect, the winding reverses or
                        // collapses, or a banned concave shape forms. The rollback writes the
                        // corner's old x and y back into the neighbours' shared coordinates.
                        if ((!isSimple(pointList)) || signedArea(pointList) <= 0 || isConcave(pointList, prohibitConcaveQuadrilateral)) {
                            pointList.get(activePointIndex).x = oldX;
                            pointList.get(activePointIndex).y = oldY;
                            if (rectangleMode) {
                                pointList.get(1).y = oldY;
                                pointList.get(3).x = oldX;
                            }
                        } else {
                            setMove(true);
                            // Keeps the percent copy of each changed point in step with its pixel
                            // position.
                            syncRatioPoint(activePointIndex);
                            if (rectangleMode) { syncRatioPoint(1); syncRatioPoint(3); }
                            invalidate();
                        }
                    } else if (activePointIndex == 1) {
                        float oldX = pointList.get(activePointIndex).x;
                        float oldY = pointList.get(activePointIndex).y;
                        float newX;
                        float newY;
                        if (relaxedBoundary) {
                            newX = Math.max(minX, Math.min(eventX, maxX));
                            newY = Math.max(0, Math.min(eventY, getHeight()));
                        } else {
                            // Corner 1 stays at least one gap right of corner 0 and above corner
                            // 2.
                            newX = Math.max(minX, Math.min(Math.max(eventX, pointList.get(0).x + pointGap_), maxX));
                            newY = Math.max(0, Math.min(Math.min(eventY, pointList.get(2).y - pointGap_y), getHeight()));
                        }
                        pointList.get(activePointIndex).x = newX;
                        pointList.get(activePointIndex).y = newY;
                        if (rectangleMode) {
                            pointList.get(0).y = newY;
                            pointList.get(2).x = newX;
                        }
                        if ((!isSimple(pointList)) || signedArea(pointList) <= 0 || isConcave(pointList, prohibitConcaveQuadrilateral)) {
                            pointList.get(activePointIndex).x = oldX;
                            pointList.get(activePointIndex).y = oldY;
                            if (rectangleMode) {
                                pointList.get(0).y = oldY;
                                pointList.get(2).x = oldX;
                            }
                        } else {
                            setMove(true);
                            syncRatioPoint(activePointIndex);
                            if (rectangleMode) { syncRatioPoint(0); syncRatioPoint(2); }
                            invalidate();
                        }
                    } else if (activePointIndex == 2) {
                        float oldX = pointList.get(activePointIndex).x;
                        float oldY = pointList.get(activePointIndex).y;
                        float newX;
                        float newY;
                        if (relaxedBoundary) {
                            newX = Math.max(minX, Math.min(eventX, maxX));
                            newY = Math.max(0, Math.min(eventY, getHeight()));
                        } else {
                            // Corner 2 stays at least one gap right of corner 3 and below corner
                            // 1.
                            newX = Math.max(minX, Math.min(Math.max(eventX, pointList.get(3).x + pointGap_), maxX));
                            newY = Math.max(0, Math.min(Math.max(eventY, pointList.get(1).y + pointGap_y), getHeight()));
                        }
                        pointList.get(activePointIndex).x = newX;
                        pointList.get(activePointIndex).y = newY;
                        if (rectangleMode) {
                            pointList.get(3).y = newY;
                            pointList.get(1).x = newX;
                        }
                        if ((!isSimple(pointList)) || signedArea(pointList) <= 0 || isConcave(pointList, prohibitConcaveQuadrilateral)) {
                            pointList.get(activePointIndex).x = oldX;
                            pointList.get(activePointIndex).y = oldY;
                            if (rectangleMode) {
                                pointList.get(3).y = oldY;
                                pointList.get(1).x = oldX;
                            }
                        } else {
                            setMove(true);
                            syncRatioPoint(activePointIndex);
                            if (rectangleMode) { syncRatioPoint(3); syncRatioPoint(1); }
                            invalidate();
                        }
                    } else if (activePointIndex == 3) {
                        float oldX = pointList.get(activePointIndex).x;
                        float oldY = pointList.get(activePointIndex).y;
                        float newX;
                        float newY;
                        if (relaxedBoundary) {
                            newX = Math.max(minX, Math.min(eventX, maxX));
                            newY = Math.max(0, Math.min(eventY, getHeight()));
                        } else {
                            // Corner 3 stays at least one gap left of corner 2 and below corner 0.
                            newX = Math.max(minX, Math.min(Math.min(eventX, pointList.get(2).x - pointGap_), maxX));
                            newY = Math.max(0, Math.min(Math.max(eventY, pointList.get(0).y + pointGap_y), getHeight()));
                        }
                        pointList.get(activePointIndex).x = newX;
                        pointList.get(activePointIndex).y = newY;
                        if (rectangleMode) {
                            pointList.get(2).y = newY;
                            pointList.get(0).x = newX;
                        }
                        if ((!isSimple(pointList)) || signedArea(pointList) <= 0 || isConcave(pointList, prohibitConcaveQuadrilateral)) {
                            pointList.get(activePointIndex).x = oldX;
                            pointList.get(activePointIndex).y = oldY;
                            if (rectangleMode) {
                                pointList.get(2).y = oldY;
                                pointList.get(0).x = oldX;
                            }
                        } else {
                            setMove(true);
                            syncRatioPoint(activePointIndex);
                            if (rectangleMode) { syncRatioPoint(2); syncRatioPoint(0); }
                            invalidate();
                        }
                    } else {
                        // Corners beyond index 3 are never moved by a drag; only their percent
                        // copy is refreshed.
                        syncRatioPoint(activePointIndex);
                    }

                }


                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement leaves activePointIndex as it was set on DOWN until the
                // next DOWN.
                if (hasMoved) {
                    activePointIndex = -1;
                    updateRegion();
                }
                break;

        }
        if (singleClickListener != null) {
            singleClickListener.onSingleClick();
        }

        return true;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setMove(boolean isMove) {
        this.isMoving = isMove;
        // postValue makes the LiveData update reach observers later on the main thread, while
        // isMoving changes at once.
        moveLiveData.postValue(isMove);
    }

    public boolean isProhibitConcaveQuadrilateral() {
        return prohibitConcaveQuadrilateral;
    }


    public void setProhibitConcaveQuadrilateral(boolean prohibitConcaveQuadrilateral) {
        this.prohibitConcaveQuadrilateral = prohibitConcaveQuadrilateral;
    }

    public boolean isRectangleMode() {
        return rectangleMode;
    }


    public void setShowLines(boolean showLines) {
        this.showLines = showLines;
        invalidate();
    }


    public void setRectangleMode(boolean rectangleMode) {
        this.rectangleMode = rectangleMode;
    }

    public void setPointList(ArrayList<PointF> pointList) {
        // Stores the caller's list itself, so later drags change the caller's PointF objects. The
        // non-relaxed clamps and rectangle mode read indices 0–3 whenever a corner is dragged.
        this.pointList = pointList;
        showRegion = !pointList.isEmpty();
        postInvalidate();
    }

    public void setShowRegion(boolean showRegion) {
        this.showRegion = showRegion;
        postInvalidate();
    }


    public void setRegionColor(int color) {
        // setColor also replaces the alpha, so the alpha of 100 from init is lost unless the new
        // color carries its own.
        regionPaint.setColor(color);
        invalidate();
    }


    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        // The width is taken in dp and converted to pixels for the paint.
        linePaint.setStrokeWidth(ScreenUtil.dpToPxContext(getContext(), lineWidth));
        invalidate();
    }

    public void setRatioPointList(List<Point> ratioPointList) {
        this.ratioPointList = ratioPointList;
        useRatioPoints = true;
        for (int i = 0; i < ratioPointList.size(); i++) {
            Point point = ratioPointList.get(i);
            if (i < pointList.size()) {
                // Before the first measure, the measured size is 0, so the points go to 0;
                // onMeasure converts them again once sizes are known.
                pointList.get(i).x = point.x * getMeasuredWidth() / 100.f;
                pointList.get(i).y = point.y * getMeasuredHeight() / 100.f;
            }
        }
        showRegion = !pointList.isEmpty();
        postInvalidate();
    }


    public final void movePolygon() {
        // The delta is incremental, taken from the previous MOVE, because lastTouchPoint is
        // advanced at the end of this method.
        float dx = currentTouchPoint.x - lastTouchPoint.x;
        float dy = currentTouchPoint.y - lastTouchPoint.y;

        // 限制移动量，使所有点保持在边界内
        for (PointF point : pointList) {
            // Each point can only shrink the delta so it stays inside minX..maxX and 0..height;
            // for example, minX 0, leftmost x=5 and dx=-20 give dx=-5.
            if ((point.x + dx) < minX) {
                dx = minX - point.x;
            }
            if ((point.x + dx) > maxX) {
                dx = maxX - point.x;
            }
            if ((point.y + dy) < 0) {
                dy = -point.y;
            }
            if ((point.y + dy) > getHeight()) {
                dy = getHeight() - point.y;
            }
        }
        for (int i = 0; i < pointList.size(); i++) {
            PointF point = pointList.get(i);
            point.x += dx;
            point.y += dy;
            if (useRatioPoints && ratioPointList.size() > i) {
                Point ratioPoint = ratioPointList.get(i);
                // The percent copies are truncated to int, so x=333 on width 1000 stores 33.
                ratioPoint.x = (int) (((float) point.x) / getMeasuredWidth() * 100);
                ratioPoint.y = (int) (((float) point.y) / getMeasuredHeight() * 100);
            }
        }
        lastTouchPoint = currentTouchPoint;
        invalidate();
    }

    // 按照点中心顺时针重新排列点
    public ArrayList<PointF> getStrictPointList() {
        // With fewer than four points, the live list itself is returned, not a copy.
        if (pointList == null || pointList.size() < 4) {
            return pointList;
        }
        float centralX = 0;
        float centralY = 0;
        for (PointF point : pointList) {
            centralX += point.x;
            centralY += point.y;
        }
        centralX /= pointList.size();
        centralY /= pointList.size();
        // Sorts a new list holding the same PointF objects by atan2 angle around the centroid.
        // With y pointing down, rising angles run clockwise on screen, so a rectangle comes back
        // as top-left, top-right, bottom-right, bottom-left.
        ArrayList<PointF> sortedPoints = new ArrayList<>(pointList);
        float finalCentralX = centralX;
        float finalCentralY = centralY;
        Collections.sort(sortedPoints, (a, b) -> compareAngle(finalCentralY, finalCentralX, a, b));
        Log.d(TAG, ": getStrictPointList sorted="+sortedPoints);
        return sortedPoints;
    }

    public static int compareAngle(float y, float x, PointF a, PointF b) {
        // The parameter order is y first, then x, matching the lambda that passes the centre's y
        // before its x.
        double angleA = Math.atan2(a.y - y, a.x - x);
        double angleB = Math.atan2(b.y - y, b.x - x);
        return Double.compare(angleA, angleB);
    }

    public boolean isRelaxedBoundary() {
        return relaxedBoundary;
    }

    public void setRelaxedBoundary(boolean relaxedBoundary) {
        this.relaxedBoundary = relaxedBoundary;
    }


    public final void syncRatioPoint(int activePointIndex) {
        // Skips indices outside the percent list. The int truncation loses precision, so a round
        // trip of x=333 on width 1000 gives back 330.
        if (useRatioPoints && activePointIndex < ratioPointList.size() && activePointIndex >= 0) {
            Point ratioPoint = ratioPointList.get(activePointIndex);
            ratioPoint.x = (int) (((float) pointList.get(activePointIndex).x) / getMeasuredWidth() * 100);
            ratioPoint.y = (int) (((float) pointList.get(activePointIndex).y) / getMeasuredHeight() * 100);
        }
    }

}
