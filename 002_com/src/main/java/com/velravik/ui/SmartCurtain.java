/*
 * A View that draws three bitmaps, a rod, a window and a curtain, from one of two drawable sets
 * chosen by the curtainStyle attribute, where 0 gives PAGE and any other value CARD. init reads
 * the style, then picks the resources, decodes them and computes the offsets, in that order, since
 * decoding reads the resource IDs the style picked. updateCurtainProgress rescales the curtain
 * horizontally to progress/max and redraws, keeping its right edge fixed.
 */
package com.velravik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmartCurtain extends View {
    public enum CurtainStyle{
        PAGE,CARD
    }
    private CurtainStyle mCurtainStyle = CurtainStyle.PAGE;
    public CurtainStyle getCurtainStyle(){
        return this.mCurtainStyle;
    }
    public SmartCurtain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SmartCurtain(Context context) {
        this(context, null, 0);
    }

    public SmartCurtain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int[] mDrawableRes;
    private Bitmap mRodBm;
    private Bitmap mCurtainBm;
    public Bitmap mDynamicCurtainBm;
    private Bitmap mWindowBm;

    private Paint mPaint;

    private BitmapFactory.Options mRodBmOptions;
    private BitmapFactory.Options mWindowBmOptions;
    private BitmapFactory.Options mCurtainBmOptions;

    private int mWindowPaddingLeft;
    private int mWindowPaddingTop;
    private int mCurtainPaddingLeft;
    private int mInitCurtainPaddingLeft;
    private int mCurtainPaddingTop;

    private int mMax = 100;

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SmartCurtain);
        // 窗帘装配类型
        int type = a.getInt(R.styleable.SmartCurtain_curtainStyle, 0);
        if (type == 0) {
            mCurtainStyle = CurtainStyle.PAGE;
        } else {
            mCurtainStyle = CurtainStyle.CARD;
        }
        a.recycle();
        setWillNotDraw(false);
        intResource();
        decodeBms();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
    }

    private void decodeBms() {
        mRodBmOptions = new BitmapFactory.Options();
        mWindowBmOptions = new BitmapFactory.Options();
        mCurtainBmOptions = new BitmapFactory.Options();
        mRodBm = BitmapFactory.decodeResource(this.getResources(), mDrawableRes[0], mRodBmOptions);
        mWindowBm = BitmapFactory.decodeResource(this.getResources(), mDrawableRes[1], mWindowBmOptions);
        mCurtainBm = BitmapFactory.decodeResource(this.getResources(), mDrawableRes[2], mCurtainBmOptions);
        // Starts as the full curtain; updateCurtainProgress later replaces it with scaled copies.
        mDynamicCurtainBm = mCurtainBm;
        // Window and curtain are centered horizontally on the rod and start at half the rod's
        // height. For example, a rod 400 wide and a curtain 300 wide give a curtain offset of 200
        // - 150 = 50.
        mCurtainPaddingLeft = (mRodBmOptions.outWidth >> 1) - (mCurtainBmOptions.outWidth >> 1);
        mInitCurtainPaddingLeft = mCurtainPaddingLeft;
        mWindowPaddingLeft = (mRodBmOptions.outWidth >> 1) - (mWindowBmOptions.outWidth >> 1);
        mCurtainPaddingTop = mRodBmOptions.outHeight >> 1;
        mWindowPaddingTop = mRodBmOptions.outHeight >> 1;
    }

    public void intResource() {
        if (mCurtainStyle == CurtainStyle.PAGE) {
            mDrawableRes = new int[]{R.drawable.blind_rod, R.drawable.blind_window, R.drawable.blind_curtain};
        } else {
            mDrawableRes = new int[]{R.drawable.card_blind_rod, R.drawable.card_blind_window, R.drawable.card_blind_curtain};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rod first, then window, then curtain, so each later bitmap covers the earlier ones where
        // they overlap.
        canvas.drawBitmap(mRodBm, this.getPaddingLeft(), this.getPaddingTop(), mPaint);
        canvas.drawBitmap(mWindowBm, this.getPaddingLeft() + mWindowPaddingLeft, this.getPaddingTop() + mWindowPaddingTop, mPaint);
        canvas.drawBitmap(mDynamicCurtainBm, this.getPaddingLeft() + mCurtainPaddingLeft, this.getPaddingTop() + mCurtainPaddingTop, mPaint);
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    private int minLimit = 1;

    public void updateCurtainProgress(int progress) {
        int w = mCurtainBmOptions.outWidth;
        int h = mCurtainBmOptions.outHeight;
        int p = progress;
        // Progress 0 is raised to 1 so the scale factor is never zero.
        if (p == 0) {
            p = minLimit;
        }
        if (w > 0 && h > 0) {
            float scrX = ((float) p / mMax);
            // Shifts the curtain right by the width it lost, so its right edge stays where the
            // full curtain's was. With w 300, max 100, progress 40 and an initial offset of 50,
            // the scale is 0.4, the copy is 120 wide and the offset becomes 230, ending at 350
            // like the full curtain.
            mCurtainPaddingLeft = (int) (w - w * scrX + mInitCurtainPaddingLeft);
            Matrix matrix = new Matrix();
            matrix.postScale(scrX, 1f);
            // Always scales the original bitmap rather than the previous copy, so repeated calls
            // do not compound.
            mDynamicCurtainBm = Bitmap.createBitmap(mCurtainBm, 0, 0, w, h, matrix, true);
            invalidate();
        }
    }
}
