/*
 * Shows a row of three dots inflated from a layout into this LinearLayout, with one marked as
 * selected. setSelectedDot paints the chosen dot with the blue drawable and the other two with the
 * white one.
 */
package com.garviza.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garviza.video.R;

public class DotIndicatorView extends LinearLayout {

  public ImageView dot1View;
  public ImageView dot2View;
  public ImageView dot3View;

  public static final int whiteDotRes = R.drawable.dot_indicator_white_dot;
  public static final int blueDotRes = R.drawable.dot_indicator_blue_dot;

  public DotIndicatorView(Context context) {
    this(context, null);
  }

  public DotIndicatorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.setting_widget_dot_indicator, this, true);
    dot1View = (ImageView) findViewById(R.id.dot_1);
    dot2View = (ImageView) findViewById(R.id.dot_2);
    dot3View = (ImageView) findViewById(R.id.dot_3);
  }

  /**
   * Accepts 0, 1 or 2; for example, 1 turns the middle dot blue and the outer two white. Any other
   * index changes nothing and leaves the previous selection showing.
   */
  public void setSelectedDot(int index) {
    if (index == 0) {
      dot1View.setImageResource(blueDotRes);
      dot2View.setImageResource(whiteDotRes);
      dot3View.setImageResource(whiteDotRes);
    } else if (index == 1) {
      dot2View.setImageResource(blueDotRes);
      dot1View.setImageResource(whiteDotRes);
      dot3View.setImageResource(whiteDotRes);
    } else if (index == 2) {
      dot3View.setImageResource(blueDotRes);
      dot2View.setImageResource(whiteDotRes);
      dot1View.setImageResource(whiteDotRes);
    }
  }
}
