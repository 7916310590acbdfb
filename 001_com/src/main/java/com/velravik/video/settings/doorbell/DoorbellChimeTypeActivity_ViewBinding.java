/*
 * Connects DoorbellChimeTypeActivity to its layout. The constructor looks up the four views by id,
 * stores them in the activity's fields, and routes clicks on the title back button to onClickBack
 * through a debouncing listener. unbind reverses this by clearing those fields and the click
 * listener.
 */
package com.velravik.video.settings.doorbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class DoorbellChimeTypeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private DoorbellChimeTypeActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f0a0287;

  public DoorbellChimeTypeActivity_ViewBinding(DoorbellChimeTypeActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DoorbellChimeTypeActivity_ViewBinding(final DoorbellChimeTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail if an id is absent from the layout.
    target.rbMechanChime = Utils.findRequiredViewAsType(source, R.id.rb_mechan_chime, "field 'rbMechanChime'", RadioButton.class);
    target.rbDigChime = Utils.findRequiredViewAsType(source, R.id.rb_dig_chime, "field 'rbDigChime'", RadioButton.class);
    target.rlRingTime = Utils.findRequiredViewAsType(source, R.id.rl_ring_time, "field 'rlRingTime'", RelativeLayout.class);
    target.sbDurtionTime = Utils.findRequiredViewAsType(source, R.id.sb_durtion_time, "field 'sbDurtionTime'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.velravik_doorbell_chime_title_back, "method 'onClickBack'");
    view7f0a0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    DoorbellChimeTypeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMechanChime = null;
    target.rbDigChime = null;
    target.rlRingTime = null;
    target.sbDurtionTime = null;

    // Removing the listener stops clicks from reaching the activity after unbinding.
    view7f0a0287.setOnClickListener(null);
    view7f0a0287 = null;
  }
}
