/*
 * Shows a battery percentage as text beside a leading compound drawable built from three decoded
 * bitmaps: a base circle, then either a charging overlay or a level bitmap clipped from the left
 * to the percentage. The constructors run init, which decodes the bitmaps, sets "100%" and builds
 * the drawable. setProgress and setCharge store new state and rebuild it. The bitmaps are recycled
 * and nulled on detach, then decoded again and the drawable rebuilt on attach.
 */
package com.garviza.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garviza.video.R;

public class BatteryView extends AppCompatTextView {

  /**
   * Percentage drawn by the view; setProgress keeps it at 0 or within 10..100, but writing the
   * public field directly skips that clamping and the redraw.
   */
  public int progress = 100;
  /**
   * Base layer that also fixes the size of every composite; it is null after detach, and
   * createCompositeBitmap then returns null.
   */
  public Bitmap batteryCircleBitmap;
  public Bitmap chargingBitmap;
  public Bitmap batteryLevelBitmap;
  /**
   * When true, the charging overlay is drawn instead of the level bitmap, whatever the progress.
   */
  public boolean charging;

  public BatteryView(Context context) {
    super(context);
    init();
  }

  public BatteryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }



  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Allocates a new ARGB_8888 bitmap on every call and layers onto it in order: circle, then
   * charging overlay or clipped level. It returns null without a circle, so the caller keeps its
   * current drawable.
   */
  public final Bitmap createCompositeBitmap() {
    if (batteryCircleBitmap == null) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(batteryCircleBitmap.getWidth(), batteryCircleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(batteryCircleBitmap, 0, 0, null);
    if (charging) {
      canvas.drawBitmap(chargingBitmap, 0, 0, null);
    }else{
      if(progress>0){
        if (batteryLevelBitmap != null) {
          // Example: progress 45 with a level bitmap 14 px wide gives rate 0.45 and left 6.3, so
          // only the leftmost 6.3 px of the level are drawn.
          float rate = progress / 100f;
          float left = batteryLevelBitmap.getWidth() * rate;
          // save/restore limits the clip to this one draw, so the canvas is left unclipped
          // afterwards.
          canvas.save();
          canvas.clipRect(0, 0, left, batteryLevelBitmap.getHeight());
          canvas.drawBitmap(batteryLevelBitmap, 0, 0, null);
          canvas.restore();
        }
      }
    }
    return bitmap;
  }

  public final void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  /**
   * Bounds must be set before setCompoundDrawables, which uses them as given; intrinsic size keeps
   * the composite at its pixel size.
   */
  public final void refreshCompoundDrawable() {
    Bitmap bitmap = createCompositeBitmap();
    if (bitmap != null) {
      Drawable drawable = new BitmapDrawable(getResources(), bitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      setCompoundDrawables(drawable, null, null, null);
    }
  }

  public final void init() {
    batteryCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_battery_circle14x14);
    chargingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_charging14x14);
    batteryLevelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_battery14x14);
    setText("100%");
    refreshCompoundDrawable();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // super runs first; nulling the fields after recycling is what onAttachedToWindow checks to
    // decide whether to decode again.
    recycleBitmap(batteryCircleBitmap);
    recycleBitmap(chargingBitmap);
    recycleBitmap(batteryLevelBitmap);
    batteryCircleBitmap = null;
    chargingBitmap = null;
    batteryLevelBitmap = null;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A null circle means a detach released the bitmaps; a first attach after construction skips
    // this because init already decoded them.
    if (batteryCircleBitmap == null) {
      batteryCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_battery_circle14x14);
      chargingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_charging14x14);
      batteryLevelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_base_battery14x14);
      refreshCompoundDrawable();
    }
  }

  public void setCharge(boolean charge) {
    charging = charge;
    refreshCompoundDrawable();
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Clamping example: -5 becomes 0 and shows "0%" with no level drawn; 150 becomes 100; 3 becomes
   * 10 and shows "10%"; 0 stays 0.
   */
  public void setProgress(int progress) {
    this.progress = progress;
    if(progress<0){
      this.progress = 0;
    }
    if(this.progress>100){
      this.progress = 100;
    }
    // Any value from 1 through 10 is raised to 10, so a small non-zero charge still shows a
    // visible sliver and reads "10%".
    if(this.progress>0&&this.progress<=10){
      this.progress = 10;
    }
    setText(this.progress+"%");
    refreshCompoundDrawable();

  }
}
