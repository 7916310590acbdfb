/*
 * Draws a day-long recording timeline: a 00:00 to 24:00 tick ruler, coloured blocks for each
 * recording, and a faint baseline strip. setTimeAreaInfos splits the records into at most two
 * channel lists keyed 1 and 2 in channelInfoMap, builds mergedRanges and schedules a redraw.
 * onDraw then walks the map and, for each channel, paints the background, the records and the tick
 * scale in that order. Every horizontal position uses one mapping, x = viewLeft + 50 + fraction *
 * displayTimeWidth * displayWidth, so displayWidth, viewLeft and setTimeOfDisplayWidth must be set
 * before drawing. With one channel the band is sized from the full view height; with two, each
 * channel gets an equal slice below a 44dp header.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garviza.common.R;
import com.garviza.common.bean.TimeAreaInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTimeAreaView extends View {
    public static final String TAG = "TimeAreaView";
    public static final boolean DEBUG = false;
    /**
     * 默认view 高24dp
     */
    public static final float DEFAULT_HEIGHT_DP = 24f;
    /**
     * 可选的每个大刻度对应的分钟数
     */
    public static int[] HOUR_SCALE_OPTIONS = {2, 5, 10, 60, 240};
    /**
     * 每隔多少分钟一个大刻度
     */
    public int oneGridOfMin = HOUR_SCALE_OPTIONS[2];
    /**
     * 一个显示宽度对应的大刻度数
     */
    public float oneScreenOfGrid = 6.0F;
    /**
     * Pixel width of one visible screen; it is the base for major tick spacing (displayWidth /
     * oneScreenOfGrid) and, multiplied by displayTimeWidth, the width of the whole day for record
     * blocks.
     */
    public int displayWidth;
    /**
     * Offset added to every drawn x before the fixed 50px left margin.
     */
    public int viewLeft;
    public int viewRight;
    /**
     * Measured width reported by onMeasure; it stays 0 until setTimeOfDisplayWidth computes it.
     */
    public int contentWidth;
    /**
     * view 高度
     */
    public int viewHeight;
    /**
     * drawTimeScale's loop variable of the same name shadows this field, so changing it does not
     * alter the minor ticks.
     */
    public int scale = 2;
    public Paint gridPaint;
    public Paint axisPaint;
    public Paint textPaint;
    public Paint blockPaint;
    public Paint markerPaint;
    public Paint clearPaint;
    public Paint offlinePaint;
    public Handler handler;
    public ArrayList<TimeAreaInfo> recordInfos = new ArrayList<>();

    /**
     * Number of displayWidths the whole timeline spans; it multiplies every record and range x.
     */
    public float displayTimeWidth;
    /**
     * Start/end fraction pairs rebuilt by setTimeAreaInfos; null until the first call, which
     * drawMergedRanges checks.
     */
    public List<float[]> mergedRanges;

    /**
     * setTimeAreaInfos creates key 1 and, only when both channels have data, key 2, so onDraw can
     * look channels up as index + 1 with no gaps.
     */
    public Map<Integer, ArrayList<TimeAreaInfo>> channelInfoMap;
    public ArrayList<TimeAreaInfo> timeAreaInfos;

    public NewTimeAreaView(Context context) {
        super(context);
        initPaints();
        handler = new Handler();
    }


    public NewTimeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        handler = new Handler();
    }


    public NewTimeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        handler = new Handler();
    }



    /**
     * Masks the night bits of uiMode, so both "not set" and "no" count as light.
     */
    public boolean getIsDarkTheme() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    public int getOneGridOfMin() {
        return oneGridOfMin;
    }

    public void setOneGridOfMin(int oneGridOfMin) {
        this.oneGridOfMin = oneGridOfMin;
    }

    public float getOneScreenOfGrid() {
        return oneScreenOfGrid;
    }

    public void setOneScreenOfGrid(float oneScreenOfGrid) {
        this.oneScreenOfGrid = oneScreenOfGrid;
    }

    public int getmDisplayWidth() {
        return displayWidth;
    }

    public void setViewLeft(int left) {
        this.viewLeft = left;
    }

    public void setViewRight(int right) {
        this.viewRight = right;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;

    }

    public void setHeight(int height) {
        this.viewHeight = height;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }



    /**
     * Needs displayWidth set first and existing layout params, because it reads their height.
     * Example: displayWidth 1080 and displayTimeWidth 24 give contentWidth 1080 * 24 + 100 =
     * 26020. The layout width becomes displayWidth, while onMeasure still reports contentWidth.
     */
    public void setTimeOfDisplayWidth(float displayTimeWidth) {
        this.displayTimeWidth = displayTimeWidth;
        contentWidth = (int) (displayWidth * displayTimeWidth + 2 * 50);  //标尺距离左右各50px
        Log.d("display", "displayTime = " + ", " + "displayWIdth" + displayWidth);
        setLayoutParams(new LinearLayout.LayoutParams(displayWidth, getLayoutParams().height));
    }





    /**
     * Called from all three constructors, so the paints exist before the first draw.
     */
    public final void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.hm_main_text_color));
        // An alpha of 5 out of 255 makes the baseline strip almost transparent.
        gridPaint.setAlpha(5);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);

        clipPaint = new Paint();
        clipPaint.setColor(SELECTED_COLOR);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setAntiAlias(true);

        channelBgPaint = new Paint();
        channelBgPaint.setColor(getResources().getColor(R.color.hm_time_line_video_block_bg));

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setStyle(Paint.Style.FILL);
        // SRC replaces destination pixels instead of blending, so an offline block first wipes
        // whatever lies beneath it.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        blockPaint = new Paint();
        blockPaint.setColor(getContext().getResources().getColor(R.color.hm_time_line_video_block));
        blockPaint.setStyle(Paint.Style.FILL);

        axisPaint = new Paint();
        int axisPaintColor = Color.parseColor("#9CA5AE");
        axisPaint.setColor(axisPaintColor);
        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);

        offlinePaint = new Paint();
        offlinePaint.setColor(getContext().getResources().getColor(R.color.color_fun_record));
        offlinePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(R.color.hm_main_text_second_color));
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.dpToPxContext(getContext(), 9f));
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width constraint is ignored; the width is always contentWidth.
        setMeasuredDimension(contentWidth, heightMeasureSpec);
    }


    /**
     * 画通道背景
     */
    public final void drawChannelBackground(Canvas canvas, float channelHeight, int channelIndex) {
        // Channel i starts 44dp below the top plus i channel heights.
        float y = channelIndex * channelHeight + ScreenUtil.dpToPxContext(getContext(), 44f);
        // With one channel the band runs from 0.3 * height + 20 to 0.8 * height; for a height of
        // 200 that is 80 to 160. With two channels, top simplifies to y + 0.3 * channelHeight +
        // 20.
        float top = channelInfoMap.size() > 1 ? 0.8f * channelHeight - (5.0f * channelHeight * 0.6f / 6.0f - 20.0f) + y : getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f);
        float bottom = channelInfoMap.size() > 1 ? (float) (channelHeight * 0.8) + y : (float) (getHeight() * 0.8);
        canvas.drawRect(getLeft(),top, getRight(), bottom, channelBgPaint);

    }

    /**
     * 要画哪些录像
     */
    public final void drawRecordList(Canvas canvas, ArrayList<TimeAreaInfo> list, float channelHeight, int channelIndex) {
        for (TimeAreaInfo recordInfo : list) {
            // When this is true, plan and alert records draw as normal blocks and clips draw in
            // the selection colour. Untyped records draw only when showClipRecords is set, and any
            // other type is skipped. When it is false, every record draws as a normal block.
            if (filterByType) {
                if (recordInfo.getCalreRioInfo().getRecordType() == RecordType.PLAN_RECORD) {
                    drawRecord(canvas, recordInfo, channelHeight, channelIndex);
                } else if (recordInfo.getCalreRioInfo().getRecordType() == RecordType.ALERT_RECORD) {
                    drawRecord(canvas, recordInfo, channelHeight, channelIndex);
                } else if (recordInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS) {
                    drawClipRecord(canvas, recordInfo, channelHeight, channelIndex);
                } else if (recordInfo.getCalreRioInfo().getRecordType() == null && showClipRecords) {
                    // 没有类型的录像按剪辑录像绘制
                    drawClipRecord(canvas, recordInfo, channelHeight, channelIndex);
                }


            } else {
                drawRecord(canvas, recordInfo, channelHeight, channelIndex);
            }

        }
    }

    /**
     * 画每一条云录像
     */
    public final void drawRecord(Canvas canvas, TimeAreaInfo recordInfo, float channelHeight, int channelIndex) {
        float y = ScreenUtil.dpToPxContext(getContext(), 44f) + channelHeight * channelIndex;
        // With one channel the block uses the same band as the background; with two, it fills 10%
        // to 90% of its channel slice.
        float top = channelInfoMap.size() > 1 ? y + 0.1f * channelHeight : getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f);
        float bottom = channelInfoMap.size() > 1 ? y + 0.9f * channelHeight : (float) (getHeight() * 0.8);
        // Offline records (status 2) are first cleared with SRC and then painted in the offline
        // colour; reversing the two calls would erase the offline colour.
        if (recordInfo.getCalreRioInfo().getOffline_status() == 2) {
            // Example: with viewLeft 0, displayWidth 1080, displayTimeWidth 24 and start fraction
            // 0.5, the left edge is 50 + 0.5 * 25920 = 13010.
            canvas.drawRect(50 + viewLeft + recordInfo.getStartPercentage() * displayTimeWidth * displayWidth, top, 50 + viewLeft + recordInfo.getEndPercentage() * displayTimeWidth * displayWidth, bottom, clearPaint);
            canvas.drawRect(50 + viewLeft + recordInfo.getStartPercentage() * displayTimeWidth * displayWidth, top, 50 + viewLeft + recordInfo.getEndPercentage() * displayTimeWidth * displayWidth, bottom, offlinePaint);
        } else {
            canvas.drawRect(50 + viewLeft + recordInfo.getStartPercentage() * displayTimeWidth * displayWidth, top, 50 + viewLeft + recordInfo.getEndPercentage() * displayTimeWidth * displayWidth, bottom, blockPaint);
        }
    }

    /**
     * 画剪辑录像
     */
    public final void drawClipRecord(Canvas canvas, TimeAreaInfo recordInfo, float channelHeight, int channelIndex) {
        float y = ScreenUtil.dpToPxContext(getContext(), 44f) + channelHeight * channelIndex;
        float top = channelInfoMap.size() > 1 ? y + 0.1f * channelHeight : getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f);
        float bottom = channelInfoMap.size() > 1 ? y + 0.9f * channelHeight : (float) (getHeight() * 0.8);
        // Same geometry as drawRecord, but filled with clipPaint's SELECTED_COLOR.
        canvas.drawRect(50 + viewLeft + recordInfo.getStartPercentage() * displayTimeWidth * displayWidth, top, 50 + viewLeft + recordInfo.getEndPercentage() * displayTimeWidth * displayWidth, bottom, clipPaint);
    }

    /**
     * 画基线
     */
    public final void drawBaseline(Canvas canvas) {
        // The strip is 24dp tall and ends where the single-channel band begins, at 0.3 * height +
        // 20.
        canvas.drawRect(getLeft(), getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f) - ScreenUtil.dpToPxContext(getContext(), 24f), getRight(), getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f), gridPaint);
    }

    /**
     * 画时间刻度
     */
    public final void drawTimeScale(Canvas canvas, float channelHeight, int channelIndex) {

        float y = ScreenUtil.dpToPxContext(getContext(), 44f) + channelHeight * channelIndex;
        // Tick marks grow upward from 80% of the channel slice, or from 80% of the view height
        // with one channel.
        float bottom = channelInfoMap.size() > 1 ? y + (float) (channelHeight * 0.8) : (float) (getHeight() * 0.8);
        // 一天共1440分钟
        for (int gridIndex = 0; (float) gridIndex <= 1440f / oneGridOfMin; ++gridIndex) {
            // Major ticks depend only on displayWidth and oneScreenOfGrid, while records also use
            // displayTimeWidth. A fraction of 1 lands on the 24:00 tick only when displayTimeWidth
            // = 1440 / (oneGridOfMin * oneScreenOfGrid), which is 24 for the defaults.
            float xStart = displayWidth / oneScreenOfGrid * (float) gridIndex + 50f;

            canvas.drawLine(viewLeft + xStart, bottom, viewLeft + xStart, bottom - ScreenUtil.dpToPxContext(getContext(), 8f), axisPaint);
            StringBuilder label = new StringBuilder();
            // The label is built as zero-padded HH:MM. For example, gridIndex 9 at 10 minutes
            // gives 90 minutes, which reads "01:30".
            if (oneGridOfMin * gridIndex / 60 < 10) {
                label.append("0");
            }

            label.append(oneGridOfMin * gridIndex / 60);
            label.append(":");
            if (oneGridOfMin * gridIndex % 60 < 10) {
                label.append("0");
            }

            label.append(oneGridOfMin * gridIndex % 60);
            drawTimeLabel(canvas, label.toString(), viewLeft + xStart);
            // The last major tick gets no minor ticks, so nothing is drawn past 24:00.
            if ((float) gridIndex != 1440f / oneGridOfMin) {
                for (int scale = 1; scale < 10; ++scale) {
                    // Nine minor ticks split each gap into tenths; with displayWidth 1080 and 6
                    // grids, majors fall 180px apart and minors 18px apart.
                    float tickX = displayWidth * scale / (oneScreenOfGrid * 10) + xStart;
                    canvas.drawLine(viewLeft + tickX, bottom, viewLeft + tickX, bottom - ScreenUtil.dpToPxContext(getContext(), 5f), axisPaint);
                }
            }
        }

    }

    /**
     * 画录像标识区域
     */
    public final void drawRecordMarkers(Canvas canvas, ArrayList<TimeAreaInfo> list) {
        for (TimeAreaInfo recordInfo : list) {
            drawRecordMarker(canvas, recordInfo);
        }
    }

    /**
     * 画单条录像的标识区域
     */
    public final void drawRecordMarker(Canvas canvas, TimeAreaInfo recordInfo) {
        // The marker spans the full viewHeight, unlike record blocks, and its left edge is
        // truncated to an int.
        int left = (int) (viewLeft + 50 + recordInfo.getStartPercentage() * displayTimeWidth * displayWidth);
        // 最小宽度为2
        canvas.drawRect(left, 0, left + Math.max((int) (viewLeft + 50 + recordInfo.getEndPercentage() * displayTimeWidth * displayWidth) - left, 2), viewHeight, markerPaint);
    }

    /**
     * 画合并后的录像区间
     */
    public final void drawMergedRanges(Canvas canvas) {
        if (mergedRanges == null) {
            return;
        }
        for (float[] range : mergedRanges) {
            // Ranges are always drawn in the single-channel band, whatever the channel count.
            canvas.drawRect(50 + viewLeft + range[0] * displayTimeWidth * displayWidth, getHeight() * 0.8f - (getHeight() * 5 * 0.6f / 6.0f - 20.0f),
                    50 + viewLeft + range[1] * displayTimeWidth * displayWidth, getHeight() * 0.8f, blockPaint);
        }
    }

    //把所有录像的起止位置按起点排序，再把重叠的区间合并，得到的列表
    public final List<float[]> mergeRanges(ArrayList<TimeAreaInfo> timeAreaInfos) {
        List<float[]> ranges = new ArrayList<>();

        // Returning early on null or empty input keeps ranges.get(0) below from failing.
        if (timeAreaInfos == null || timeAreaInfos.size() == 0) {
            return ranges;
        }


        // 将每个 TimeAreaInfo 的时间范围作为 float[] 数组添加到 ranges 列表

        for (TimeAreaInfo timeAreaInfo : timeAreaInfos) {
            // Fresh arrays are built here, so extending an end during the merge never writes back
            // into a TimeAreaInfo.
            float[] range = {timeAreaInfo.getStartPercentage(), timeAreaInfo.getEndPercentage()};
            ranges.add(range);

        }

        // 根据 range[0] 排序，这样无需多次遍历就能得到时间递增的有序列表
        Collections.sort(ranges, new Comparator<float[]>() {
            @Override
            public int compare(float[] a, float[] b) {
                return Float.compare(a[0], b[0]);
            }
        });

        List<float[]> mergedRanges = new ArrayList<>();
        mergedRanges.add(ranges.get(0));

        //遍历ranges，比较当前区间与上一个合并区间是否重叠或相邻。
        //如果重叠或相邻，就延长上一个合并区间的终点。
        //否则将当前区间添加到 mergedRanges 中。
        for (int i = 1; i < ranges.size(); i++) {
            float[] currentRange = ranges.get(i);
            float[] lastMergedRange = mergedRanges.get(mergedRanges.size() - 1);

            // Because the test uses <=, touching ranges merge too. For example, [0.1,0.3],
            // [0.2,0.5], [0.5,0.6] and [0.7,0.8] become [0.1,0.6] and [0.7,0.8].
            if (currentRange[0] <= lastMergedRange[1]) {
                lastMergedRange[1] = Math.max(lastMergedRange[1], currentRange[1]);
            } else {
                mergedRanges.add(currentRange);
            }
        }
        return mergedRanges;
    }

    /**
     * Always returns a new list, never null or the stored list, so callers may modify the result
     * freely.
     */
    public ArrayList<TimeAreaInfo> getRecordInfoList(int channel) {
        //检查channelInfoMap是否为空
        if (channelInfoMap == null) {
            Log.e(TAG, "getRecordInfoList channel=" + channel + " mTimeAreaInfoMap is empty");
            return new ArrayList<>();
        }

        // Channel 0 means every channel, concatenated in the map's iteration order; null channel
        // lists are skipped.
        if (channel == 0) {
            ArrayList<TimeAreaInfo> allInfoList = new ArrayList<>();
            for (ArrayList<TimeAreaInfo> infoList : channelInfoMap.values()) {
                if (infoList != null) {
                    allInfoList.addAll(infoList);
                }
            }
            return allInfoList;
        }
        ArrayList<TimeAreaInfo> list = channelInfoMap.get(channel);
        if (list != null){
            // 返回该通道列表的副本
            return new ArrayList<>(list);
        }

        Log.e(TAG, "getRecordInfoList channel=" + channel + " list is empty");
        //返回一个空的列表
        return new ArrayList<>();
    }


    public final void drawTimeLabel(Canvas canvas, String label, float xStart) {
        // The label is shifted 30px left to sit roughly centred on its tick, with its baseline
        // 35dp down inside the 44dp header.
        canvas.drawText(label, xStart - 60 / 2, ScreenUtil.dpToPxContext(getContext(), 35f), textPaint);
    }

    /**
     * This static field is initialised before any constructor runs, so initPaints can read it.
     */
    public static final int SELECTED_COLOR = Color.parseColor("#FF984F");
    public static final int MINUTES_PER_HOUR = 60;

    public Paint fillPaint;

    public Paint channelBgPaint;
    public Paint clipPaint;

    /**
     * Only affects records with no type, and only while filterByType is true.
     */
    public boolean showClipRecords;

    /**
     * 为true时按录像类型区分绘制
     */
    public boolean filterByType = true;

    /**
     * timeAreaInfos must not be null, since it is iterated directly. The method rebuilds every
     * channel structure from scratch on each call.
     */
    public void setTimeAreaInfos(ArrayList<TimeAreaInfo> timeAreaInfos, boolean showClipRecords) {
        // 初始化两个列表
        ArrayList<TimeAreaInfo> channel1InfoList = new ArrayList<>();
        ArrayList<TimeAreaInfo> channel2InfoList = new ArrayList<>();

        // 遍历timeAreaInfos，根据channel值将时间信息添加到相应的列表中
        for (TimeAreaInfo timeAreaInfo : timeAreaInfos) {
            // Any channel value other than 2, including 0, goes into the first list.
            if (timeAreaInfo.getChannel() == 2) {
                // 如果channel值为2，则添加到channel2InfoList中
                channel2InfoList.add(timeAreaInfo);
            } else {
                // 否则，添加到channel1InfoList中
                channel1InfoList.add(timeAreaInfo);
            }
        }

        // 创建一个HashMap来存储不同通道的时间信息
        channelInfoMap = new HashMap<>();
        if (!channel1InfoList.isEmpty()) {
            channelInfoMap.put(1, channel1InfoList);
        }

        if (!channel2InfoList.isEmpty()) {
            // 没有通道1的数据时，通道2的数据放在第一个位置
            channelInfoMap.put(channel1InfoList.isEmpty() ? 1: 2, channel2InfoList);
        }
        this.showClipRecords = showClipRecords;
        // 设置相关变量和执行后续操作
        this.timeAreaInfos = timeAreaInfos;
        // Ranges are merged across all channels together, not per channel.
        mergedRanges = mergeRanges(timeAreaInfos);
        // postInvalidate rather than invalidate lets this setter be called off the UI thread.
        postInvalidate();
    }



    @Override
    public void onDraw(Canvas canvas) {

        if (channelInfoMap != null) {
            // Example: a measured height of 300 with 44dp = 132px and two channels gives (240 -
            // 132) / 2 = 54px per channel. An empty map skips the loop.
            float channelHeight = (getMeasuredHeight() * 0.8f - ScreenUtil.dpToPxContext(getContext(), 44f)) / channelInfoMap.size();
            for (int index = 0; index < channelInfoMap.size(); index++) {
                // 绘制通道背景
                drawChannelBackground(canvas,channelHeight,index);
                // 绘制该通道的录像
                ArrayList<TimeAreaInfo> timeAreaInfos = channelInfoMap.get(index + 1);
                if (timeAreaInfos != null && timeAreaInfos.size() != 0) {
                    drawRecordList(canvas, timeAreaInfos, channelHeight, index);
                }
                drawTimeScale(canvas, channelHeight, index);

            }
        }
        // The baseline is drawn even when no data has been set.
        drawBaseline(canvas);

    }

}
