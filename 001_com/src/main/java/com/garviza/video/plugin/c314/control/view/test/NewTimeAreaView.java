/*
 * Draws a timeline whose tick labels run from 00:00 to 24:00, with one or two rows of recording
 * segments under them. setRecordList splits the segments into numbered rows in channelRecords,
 * merges their time ranges and asks for a redraw. onDraw divides the height among the rows and
 * paints each row's grid background, then its segments, then its ticks, and finally a baseline
 * strip. Horizontal positions come from viewLeft, displayWidth, oneScreenOfGrid and
 * pixelsPerMinute, so these setters must run before drawing gives sensible output. The Paint
 * objects are created once in each constructor through initPaints.
 */
package com.garviza.video.plugin.c314.control.view.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garviza.libcore.utils.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.quaterel.timeline.util.DensityUtil;

import timeline.RecordSegment;

public class NewTimeAreaView extends View {
    public static final String TAG = "TimeAreaView";
    public static final boolean DEBUG = false;
    public static final float ITEM_HEIGHT_DP = 24.0F;
    public static final int MINUTES_PER_HOUR = 60;
    /**
     * Candidate minutes per major tick; each value divides 1440 evenly, which lets the last-tick
     * equality test in drawTimeScale match exactly.
     */
    public static int[] GRID_STEPS = {2, 5, 10, 60, 240};
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FF984F");
    public Paint linePaint;
    public Paint textPaint;
    public Paint tickPaint;
    public Paint funRecordPaint;
    public Paint videoBlockPaint;
    public Paint offlineBasePaint;
    public Paint backgroundPaint;
    public Paint highlightPaint;
    public Paint gridBgPaint;
    public Paint blockPaint;
    /**
     * Minutes between major ticks, 10 by default, which gives 145 labelled ticks from 00:00
     * through 24:00.
     */
    public int oneGridOfMin = GRID_STEPS[2];
    public int displayWidth;
    public int viewHeight;
    public int viewLeft;
    public int viewRight;
    public int scale = 2;
    /**
     * Major tick intervals per displayWidth; with displayWidth 1200 and the default 6, major ticks
     * are 200 px apart.
     */
    public float oneScreenOfGrid = 6f;
    /**
     * Width reported by onMeasure; it is computed only in setTimeOfDisplayWidth and stays 0 until
     * that runs.
     */
    public int measuredWidth;
    public boolean showClips;
    public boolean filterByType = true;
    public ArrayList<RecordSegment> records;
    public List<float[]> mergedRanges;
    /**
     * Maps row number to its segments; setRecordList only ever creates key 1, or keys 1 and 2, so
     * the keys run from 1 without gaps, as onDraw's get(i + 1) needs.
     */
    public Map<Integer, ArrayList<RecordSegment>> channelRecords;
    /**
     * Scale from a segment time to a fraction of displayWidth: a time lands at x = viewLeft + 50 +
     * time * pixelsPerMinute * displayWidth.
     */
    public float pixelsPerMinute;
    public ArrayList<RecordSegment> pendingRecords = new ArrayList<>();
    public Handler handler = new Handler();

    public NewTimeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public NewTimeAreaView(Context context) {
        super(context);
        this.initPaints();
    }

    public NewTimeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    public boolean getIsDarkTheme() {
        // Reads the configuration on every call, so the result follows runtime changes to uiMode.
        return (this.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public int getOneGridOfMin() {
        return this.oneGridOfMin;
    }

    public void setOneGridOfMin(int oneGridOfMin) {
        this.oneGridOfMin = oneGridOfMin;
    }

    public int getmDisplayWidth() {
        return this.displayWidth;
    }

    public void setDisplayWidth(int width) {
        this.displayWidth = width;
    }

    public void setHeight(int height) {
        this.viewHeight = height;
    }

    public void setViewLeft(int viewLeft) {
        this.viewLeft = viewLeft;
    }

    public void setViewRight(int viewRight) {
        this.viewRight = viewRight;
    }

    public int getScale() {
        return this.scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public float getOneScreenOfGrid() {
        return this.oneScreenOfGrid;
    }

    public void setOneScreenOfGrid(float oneScreenOfGrid) {
        this.oneScreenOfGrid = oneScreenOfGrid;
    }

    /**
     * Resource colors are read here, once per view, so the paints keep the colors of the
     * configuration at construction time.
     */
    public final void initPaints() {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.getResources().getColor(R.color.hm_main_text_color));
        this.backgroundPaint.setAlpha(5);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        this.highlightPaint = new Paint();
        this.highlightPaint.setColor(HIGHLIGHT_COLOR);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setAntiAlias(true);
        this.gridBgPaint = new Paint();
        this.gridBgPaint.setColor(this.getResources().getColor(R.color.hm_time_line_video_block_bg));
        this.offlineBasePaint = new Paint();
        this.offlineBasePaint.setColor(-1);
        this.offlineBasePaint.setStyle(Paint.Style.FILL);
        // SRC makes the offline base replace the pixels beneath it instead of blending, so the
        // color drawn over it in drawRecordBlock mixes with this base rather than with the grid
        // background.
        this.offlineBasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.videoBlockPaint = new Paint();
        this.videoBlockPaint.setColor(this.getContext().getResources().getColor(R.color.hm_time_line_video_block));
        this.videoBlockPaint.setStyle(Paint.Style.FILL);
        this.tickPaint = new Paint();
        this.tickPaint.setColor(Color.parseColor("#9CA5AE"));
        this.tickPaint.setStrokeWidth(2.0F);
        this.tickPaint.setAntiAlias(true);
        this.funRecordPaint = new Paint();
        this.funRecordPaint.setColor(this.getContext().getResources().getColor(R.color.color_fun_record));
        this.funRecordPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(this.getContext().getResources().getColor(R.color.hm_main_text_second_color));
        this.textPaint.setStrokeWidth(1.0F);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(DensityUtil.dp2px(this.getContext(), 9.0F));
    }

    // Sorts the [start, end] ranges of the records and merges overlapping ones.
    public final List<float[]> mergeRanges(ArrayList<RecordSegment> records) {
        // Ranges that only touch also merge because the test is <=; for [10,20], [15,30], [30,40],
        // [50,60] the result is [10,40], [50,60]. Null or empty input returns an empty list.
        List<float[]> ranges = new ArrayList<>();
        if (records != null && records.size() != 0) {
            Iterator<RecordSegment> iterator = records.iterator();

            while (iterator.hasNext()) {
                RecordSegment segment = iterator.next();
                ranges.add(new float[]{segment.getStartTime(), segment.getEndTime()});
            }

            Collections.sort(ranges, new Comparator<float[]>() {
                @Override
                public int compare(float[] a, float[] b) {
                    return Float.compare(a[0], b[0]);
                }
            });
            List<float[]> merged = new ArrayList<>();
            // Seeding with the first sorted range depends on the empty case being excluded above;
            // the arrays were built in this method, so widening last[1] in place leaves the
            // segments unchanged.
            merged.add(ranges.get(0));

            for (int i = 1; i < ranges.size(); ++i) {
                float[] current = ranges.get(i);
                float[] last = merged.get(merged.size() - 1);
                if (current[0] <= last[1]) {
                    last[1] = Math.max(last[1], current[1]);
                } else {
                    merged.add(current);
                }
            }

            return merged;
        } else {
            return ranges;
        }
    }

    // Records of type 2 go to a second row when there are other records as well.
    public void setRecordList(ArrayList<RecordSegment> records, boolean showClips) {
        // records must not be null. For example, three segments of type 1 and two of type 2 give
        // row 1 with three and row 2 with two, while only type 2 segments give row 1 alone.
        ArrayList<RecordSegment> videoList = new ArrayList<>();
        ArrayList<RecordSegment> clipsList = new ArrayList<>();
        Iterator<RecordSegment> iterator = records.iterator();

        while (iterator.hasNext()) {
            RecordSegment segment = iterator.next();
            if (segment.getType() == 2) {
                clipsList.add(segment);
            } else {
                videoList.add(segment);
            }
        }

        // Each call builds a new map that replaces every earlier row; an empty list leaves it
        // empty, and onDraw then draws only the baseline.
        this.channelRecords = new HashMap<>();
        if (!videoList.isEmpty()) {
            this.channelRecords.put(1, videoList);
        }

        if (!clipsList.isEmpty()) {
            this.channelRecords.put(videoList.isEmpty() ? 1 : 2, clipsList);
        }

        this.records = records;
        this.mergedRanges = this.mergeRanges(records);
        this.showClips = showClips;
        // postInvalidate rather than invalidate, so this may be called off the UI thread.
        this.postInvalidate();
    }

    /**
     * Channel 0 returns a new list that joins all rows; any other channel returns the stored list
     * itself, so edits to it appear on the next draw. Before setRecordList, or for an absent
     * channel, it logs and returns an empty list.
     */
    public ArrayList<RecordSegment> getRecordInfoList(int channel) {
        if (this.channelRecords == null) {
            Log.e("TimeAreaView", "getRecordInfoList channel=" + channel + " mTimeAreaInfoMap is empty");
            return new ArrayList<>();
        } else if (channel == 0) {
            ArrayList<RecordSegment> recordSegments = new ArrayList<>();
            Iterator<ArrayList<RecordSegment>> iterator = this.channelRecords.values().iterator();

            while (iterator.hasNext()) {
                ArrayList<RecordSegment> list = iterator.next();
                if (list != null) {
                    recordSegments.addAll(list);
                }
            }

            return recordSegments;
        } else {
            ArrayList<RecordSegment> list = this.channelRecords.get(channel);
            if (list == null) {
                Log.e("TimeAreaView", "getRecordInfoList channel=" + channel + " list is empty");
                return new ArrayList<>();
            } else {
                return list;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.channelRecords != null) {
            // The rows share 80% of the measured height minus a 44 dp top band; with height 500
            // and 44 dp as 88 px, two rows get (400 - 88) / 2 = 156 px each.
            float height = (float) this.getMeasuredHeight() * 0.8F;
            float screenHeight = height - ScreenUtil.dp2px(this.getContext(), 44.0f);
            float adjustedHeight = screenHeight / (float) this.channelRecords.size();
            // Each row is painted background first, then segments, then ticks, so the ticks stay
            // visible over the blocks.
            for (int i = 0; i < this.channelRecords.size(); ++i) {
                this.drawGridBackground(canvas, adjustedHeight, i);
                ArrayList<RecordSegment> recordList = this.channelRecords.get(i + 1);
                if (recordList != null && !recordList.isEmpty()) {
                    this.drawRecordList(canvas, recordList, adjustedHeight, i);
                }
                this.drawTimeScale(canvas, adjustedHeight, i);
            }
        }

        // Drawn even when no records have been set.
        this.drawBaseline(canvas);
    }

    /**
     * With several rows the band runs from 0.3 × rowHeight + 20 to 0.8 × rowHeight below the row
     * top, because 5 × 0.6 / 6 is 0.5; rowHeight 156 and top 88 give 154.8 to 212.8. With one row
     * it uses the view height instead: 0.3H + 20 to 0.8H.
     */
    public final void drawGridBackground(Canvas canvas, float adjustedHeight, int index) {
        float top = adjustedHeight * (float) index + ScreenUtil.dp2px(this.getContext(), 44.0f);
        float blockTop = this.channelRecords.size() > 1 ? 0.8F * adjustedHeight - (5.0F * adjustedHeight * 0.6F / 6.0F - 20.0F) + top : (float) this.getHeight() * 0.8F - (this.getHeight() * 5 * 0.6F / 6.0F - 20.0F);

        float bottom;
        if (this.channelRecords.size() > 1) {
            bottom = (float) (adjustedHeight * 0.8) + top;
        } else {
            bottom = (float) (this.getHeight() * 0.8);
        }

        canvas.drawRect((float) this.getLeft(), blockTop, (float) this.getRight(), bottom, this.gridBgPaint);
    }

    public final void drawTimeScale(Canvas canvas, float adjustedHeight, int index) {
        float xAxisTop = adjustedHeight * (float) index + ScreenUtil.dp2px(this.getContext(), 44.0f);
        // Ticks hang upward from the bottom of the row's block band.
        float xAxisBottom = this.channelRecords.size() > 1 ? (float) (adjustedHeight * 0.8) + xAxisTop : (float) (this.getHeight() * 0.8);
        int scaleIndex = 0;

        // The bound is inclusive so the closing tick is drawn: with oneGridOfMin 60, indexes 0 to
        // 24 are labelled 00:00 to 24:00.
        for (; (float) scaleIndex <= 1440.0F / (float) this.oneGridOfMin; ++scaleIndex) {
            // Major tick spacing depends only on displayWidth and oneScreenOfGrid plus the 50 px
            // margin, not on pixelsPerMinute.
            float x = this.displayWidth / this.oneScreenOfGrid * (float) scaleIndex + 50.0F;
            canvas.drawLine((float) this.viewLeft + x, xAxisBottom, (float) this.viewLeft + x, xAxisBottom - DensityUtil.dp2px(this.getContext(), 8.0F), this.tickPaint);
            StringBuilder sb = new StringBuilder();
            // Builds a zero-padded hh:mm label; index 13 with a 10-minute grid is 130 minutes, so
            // hour 2 and minute 10 give "02:10".
            int time = scaleIndex * this.oneGridOfMin;
            int hour = time / 60;
            if (hour < 10) {
                sb.append("0");
            }

            sb.append(hour);
            sb.append(":");
            int minute = time % 60;
            if (minute < 10) {
                sb.append("0");
            }

            sb.append(minute);
            this.drawTimeLabel(canvas, sb.toString(), (float) this.viewLeft + x);
            // No minor ticks after the last major tick.
            if ((float) scaleIndex != 1440.0F / (float) this.oneGridOfMin) {
                // Nine minor ticks split each major interval into tenths; with 200 px major
                // spacing they fall 20 px apart and are 5 dp tall, against 8 dp for major ticks.
                for (int j = 1; j < 10; ++j) {
                    float subX = x + (float) (j * this.displayWidth) / (this.oneScreenOfGrid * 10.0F);
                    canvas.drawLine((float) this.viewLeft + subX, xAxisBottom, (float) this.viewLeft + subX, xAxisBottom - DensityUtil.dp2px(this.getContext(), 5.0F), this.tickPaint);
                }
            }
        }
    }

    /**
     * The text starts 30 px left of the tick; y is a fixed 35 dp from the view top, so the labels
     * of every row land on the same line.
     */
    public final void drawTimeLabel(Canvas canvas, String time, float x) {
        canvas.drawText(time, x - 30.0F, DensityUtil.dp2px(this.getContext(), 35.0F), this.textPaint);
    }

    /**
     * With filterByType, plan and alert records draw as blocks and CLIPS as highlights, a null
     * type draws as a highlight only when showClips is set, and any other type is skipped. Without
     * it, every segment draws as a block. getRecord() must not be null.
     */
    public final void drawRecordList(Canvas canvas, ArrayList<RecordSegment> recordList, float adjustedHeight, int index) {
        for (RecordSegment segment : recordList) {
            if (this.filterByType) {
                if (segment.getRecord().getRecordType() == RecordType.PLAN_RECORD) {
                    this.drawRecordBlock(canvas, segment, adjustedHeight, index);
                } else if (segment.getRecord().getRecordType() == RecordType.ALERT_RECORD) {
                    this.drawRecordBlock(canvas, segment, adjustedHeight, index);
                } else if (segment.getRecord().getRecordType() == RecordType.CLIPS) {
                    this.drawClip(canvas, segment, adjustedHeight, index);
                } else if (segment.getRecord().getRecordType() == null && this.showClips) {
                    this.drawClip(canvas, segment, adjustedHeight, index);
                }
            } else {
                this.drawRecordBlock(canvas, segment, adjustedHeight, index);
            }
        }
    }

    /**
     * Uses the same vertical span as drawRecordBlock but fills it with the highlight color; with
     * several rows the span runs from 0.1 to 0.9 of the row height, taller than the grid
     * background.
     */
    public final void drawClip(Canvas canvas, RecordSegment segment, float adjustedHeight, int index) {
        float top = adjustedHeight * (float) index + ScreenUtil.dp2px(this.getContext(), 44.0f);
        float top2 = this.channelRecords.size() > 1 ? 0.1F * adjustedHeight + top : (float) this.getHeight() * 0.8F - (this.getHeight() * 5 * 0.6F / 6.0F - 20.0F);
        float bottom = this.channelRecords.size() > 1 ? adjustedHeight * 0.9F + top : (float) (this.getHeight() * 0.8);
        canvas.drawRect((float) this.viewLeft + 50.0F + segment.getStartTime() * this.pixelsPerMinute * (float) this.displayWidth, top2, (float) this.viewLeft + 50.0F + segment.getEndTime() * this.pixelsPerMinute * (float) this.displayWidth, bottom, this.highlightPaint);
    }

    /**
     * A strip 24 dp tall whose bottom sits at 0.3H + 20, where the single-row block area begins; H
     * 500 puts its bottom at 170.
     */
    public final void drawBaseline(Canvas canvas) {
        float baseLineBottom = (float) this.getHeight() * 0.8F - (this.getHeight() * 5 * 0.6F / 6.0F - 20.0F);
        canvas.drawRect((float) this.getLeft(), baseLineBottom - ScreenUtil.dp2px(this.getContext(), 24.0f), (float) this.getRight(), baseLineBottom, this.backgroundPaint);
    }

    public final void drawRecordBlocks(Canvas canvas, ArrayList<RecordSegment> recordList) {
        Iterator<RecordSegment> iterator = recordList.iterator();

        while (iterator.hasNext()) {
            RecordSegment segment = iterator.next();
            this.drawBlockOverlay(canvas, segment);
        }

    }

    // Full-height block, at least 2 px wide.
    public final void drawBlockOverlay(Canvas canvas, RecordSegment segment) {
        // Both edges are truncated to whole pixels before the width is taken.
        int startX = (int) ((float) this.viewLeft + 50.0F + segment.getStartTime() * this.pixelsPerMinute * (float) this.displayWidth);
        int endX = (int) ((float) this.viewLeft + 50.0F + segment.getEndTime() * this.pixelsPerMinute * (float) this.displayWidth);
        // The 2 px minimum keeps segments of zero or tiny length visible.
        int blockWidth = Math.max(endX - startX, 2);
        canvas.drawRect((float) startX, 0.0F, (float) (startX + blockWidth), (float) this.viewHeight, this.blockPaint);
    }

    public final void drawRecordBlock(Canvas canvas, RecordSegment segment, float adjustedHeight, int index) {
        float top = adjustedHeight * (float) index + ScreenUtil.dp2px(this.getContext(), 44.0f);
        float top2 = this.channelRecords.size() > 1 ? 0.1F * adjustedHeight + top : (float) this.getHeight() * 0.8F - (this.getHeight() * 5 * 0.6F / 6.0F - 20.0F);
        float bottom = this.channelRecords.size() > 1 ? adjustedHeight * 0.9F + top : (float) (this.getHeight() * 0.8);
        // offline_status 2 paints the same rectangle twice, first the SRC base and then
        // funRecordPaint over it; every other value gets a single videoBlockPaint fill.
        if (segment.getRecord().getOffline_status() == 2) {
            canvas.drawRect((float) this.viewLeft + 50.0F + segment.getStartTime() * this.pixelsPerMinute * (float) this.displayWidth, top2, (float) this.viewLeft + 50.0F + segment.getEndTime() * this.pixelsPerMinute * (float) this.displayWidth, bottom, this.offlineBasePaint);
            canvas.drawRect((float) this.viewLeft + 50.0F + segment.getStartTime() * this.pixelsPerMinute * (float) this.displayWidth, top2, (float) this.viewLeft + 50.0F + segment.getEndTime() * this.pixelsPerMinute * (float) this.displayWidth, bottom, this.funRecordPaint);
        } else {
            canvas.drawRect((float) this.viewLeft + 50.0F + segment.getStartTime() * this.pixelsPerMinute * (float) this.displayWidth, top2, (float) this.viewLeft + 50.0F + segment.getEndTime() * this.pixelsPerMinute * (float) this.displayWidth, bottom, this.videoBlockPaint);
        }
    }

    /**
     * Paints one rectangle per merged range in the single-row band, 0.3H + 20 to 0.8H, so
     * overlapping segments produce a single rectangle.
     */
    public final void drawMergedRanges(Canvas canvas) {
        if (this.mergedRanges != null) {
            Iterator<float[]> it = this.mergedRanges.iterator();
            while (it.hasNext()) {
                float[] time = it.next();
                canvas.drawRect((float) this.viewLeft + 50.0F + time[0] * this.pixelsPerMinute * (float) this.displayWidth, (float) this.getHeight() * 0.8F - (this.getHeight() * 5 * 0.6F / 6.0F - 20.0F), (float) this.viewLeft + 50.0F + time[1] * this.pixelsPerMinute * (float) this.displayWidth, (float) this.getHeight() * 0.8F, this.videoBlockPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the width spec and reports measuredWidth, which is 0 until setTimeOfDisplayWidth
        // has run.
        this.setMeasuredDimension(this.measuredWidth, heightMeasureSpec);
    }

    /**
     * Call this after setDisplayWidth, because measuredWidth is derived from displayWidth, and
     * only once layout params exist, because getLayoutParams() is dereferenced. A time of 1.0 maps
     * to displayWidth × t + 50, and the extra 100 px leave 50 px on each side; displayWidth 1080
     * and t 2 give 2260.
     */
    public void setTimeOfDisplayWidth(float timeOfDisplayWidth) {
        this.pixelsPerMinute = timeOfDisplayWidth;
        this.measuredWidth = (int) ((float) this.displayWidth * timeOfDisplayWidth + 100.0F);
        Log.d("display", "displayTime = , displayWIdth" + this.displayWidth);
        this.setLayoutParams(new LinearLayout.LayoutParams(this.displayWidth, this.getLayoutParams().height));
    }
}
