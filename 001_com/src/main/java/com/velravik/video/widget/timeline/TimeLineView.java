/*
 * A timeline view that puts a time label above a CustomerScrollView and passes nearly every public
 * call on to that scroll view. The scroll view reports the time it has scrolled to through
 * onScrollToTime. That time is shown after a date prefix built by setDate. Video play and stop
 * events go to the scroll view through the state listener wired in initView. The context must be
 * an Activity, because the scroll callback casts it to one.
 */
package com.velravik.video.widget.timeline;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravik.sdk.R;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.zendanor.video.widget.timeline.callback.OnScrollToTimeListener;
import com.zendanor.video.widget.timeline.callback.OnVideoStateOkListener;

import java.util.ArrayList;

public class TimeLineView extends RelativeLayout implements OnScrollToTimeListener {
    private Context mContext;
    private TextView mTimeTv;
    private CustomerScrollView mScrollView;
    /**
     * Date prefix in year-month-day form, built by setDate and put before every time shown in the
     * label.
     */
    private String mDate;
    /**
     * Set in initView to the scroll view itself, so the null checks only guard calls made before
     * that wiring.
     */
    private OnVideoStateOkListener onVideoStateOkListener;

    public CustomerScrollView getScrollView(){
        return mScrollView;
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TimeLineView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * All three constructors share this. The scroll view and label are looked up from the inflated
     * layout before any listener is wired to them.
     */
    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.garviza.smarthome.R.layout.time_line_view, null);
        mTimeTv = (TextView) view.findViewById(butterknife.R.id.time);
        mScrollView = (CustomerScrollView) view.findViewById(com.garviza.smarthome.R.id.scrollview);

        addView(view);
        // With this registered, scroll positions reported by the scroll view update the label
        // through onScrollToTime.
        mScrollView.setOnscrollToTimeListener(this);
        // This makes the scroll view the receiver of videoPlayOk and videoStopOk.
        setOnVideoStateOkListener(mScrollView);
    }

    /**
     * 设置缩进距离
     * @param right 缩进距离
     */
    public void setPadding(int right) {

        mScrollView.setPadding(right);
    }

    private void setOnVideoStateOkListener(OnVideoStateOkListener onVideoStateOkListener) {
        this.onVideoStateOkListener = onVideoStateOkListener;
    }

    /**
     * 视频播放成功
     */
    public void videoPlayOk() {
        if(onVideoStateOkListener != null){
            onVideoStateOkListener.onPlayOk();
        }
    }

    /**
     * 视频停止成功
     */
    public void videoStopOk() {
        if(onVideoStateOkListener != null){
            onVideoStateOkListener.onStopOk();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    //滑动到某时间的回调
    @Override
    public void onScrollToTime(final String time) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The label is set on the UI thread, which setText requires. The text is the
                // stored date, a space, and the reported time string.
                mTimeTv.setText(mDate + " " + time);
            }
        });
    }

    /**
     * Builds the date prefix, then resets the label and scroll position for the new day.
     */
    public void setDate(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        // Month and day below 10 get a leading zero, so month 3 gives "03" and 12 stays "12". The
        // year is not padded.
        if (month < 10) builder.append(0);
        builder.append(month).append("-");
        if (day < 10) builder.append(0);
        builder.append(day);

        this.mDate = builder.toString();
        initTimeLine();
    }

    /**
     * Returns the label text, which is the date plus the last reported or reset time.
     */
    public CharSequence getTime() {
        return mTimeTv.getText();
    }

    private void initTimeLine() {
        mTimeTv.setText(mDate + " 00:00:00");
        mScrollView.initScroll();
        // Sets the horizontal offset back to zero while keeping the current vertical offset.
        mScrollView.scrollTo(0, mScrollView.getScrollY());
    }

    //设置云录像时间信息集合
    public void setRecordInfoList(ArrayList<CalreRioInfo> recordInfoList, long beginTime, boolean isShowLine){
        mScrollView.setRecordInfoList(recordInfoList,beginTime,isShowLine);
        // init runs after the new list and begin time are stored, so it works from that data.
        mScrollView.init();
    }


    /**
     * 设置是否绘制整个警告区间
     * @param drawWarnAllArea  是否绘制整个警告区间
     */
    public void setDrawWarnAllArea(boolean drawWarnAllArea) {
        mScrollView.setDrawWarnAllArea(drawWarnAllArea);
    }

    //设置要单次播放的警告信息时间
    public void setMsgTimeInfo(TimePointInfo _msgTimeInfo, boolean sendCmd) {
        // The second argument is always true here, and only sendCmd comes from the caller.
        mScrollView.moveToPlayWarnMsgPlace(_msgTimeInfo,true, sendCmd);
    }


    public void setFaceTimeInfoList(ArrayList<TimePointInfo> faceInfoList, boolean sendCmd) {
        mScrollView.setFaceInfoList(faceInfoList, sendCmd);
    }


    public void setOnControllListener(OnControllListener onControllListener) {
        mScrollView.setOnControllListener(onControllListener);
    }

    //启动移动
    public void startScroll(boolean sendCmd){
        // True starts normal scrolling. False uses startScrollWithNoScroll, which is still passed
        // false.
        if(sendCmd){
            mScrollView.startScroll(sendCmd);
        }else{
            mScrollView.startScrollWithNoScroll(sendCmd);
        }
    }

    public void scrollToTime(long beginTime){
        mScrollView.scrollToTime(beginTime);
    }

    public void stopScroll(int msgState){
        mScrollView.stopScroll(msgState);
    }

    public void setCanScroll(boolean canScroll) {
        mScrollView.setCanScroll(canScroll);
    }

    public void setPlayRate(double rate){
        mScrollView.setPlayRate(rate);
    }

    public void hideTimeTv(){
        // INVISIBLE keeps the label's space in the layout, so the scroll view below does not move.
        mTimeTv.setVisibility(View.INVISIBLE);
    }

    public void showTimeTv(){
        mTimeTv.setVisibility(View.VISIBLE);
    }

    public void horizontal(){
        mScrollView.horizontal();
    }

    public void vertical(){
        mScrollView.vertical();
    }

    public void destory(){
        mScrollView.destory();
    }

    public void moveToFirstWarnMsgPlace(){
        mScrollView.moveToFirstWarnMsgPlace();
    }

}
