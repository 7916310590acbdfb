/*
 * Binds the views of a QR scan activity's layout into the activity's fields with ButterKnife, and
 * sends taps on the back button and the manual-input button to the activity's handler methods. The
 * constructor does every lookup at once and fails if a required view is missing. unbind reverses
 * this by nulling the activity's fields and detaching both click listeners, and it may run only
 * once.
 */
package com.velravik.video.qrcodescan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class QrScanActivity_ViewBinding implements Unbinder {
  private QrScanActivity target;

  /**
   * Kept so unbind can still reach the back button and detach its listener after the activity's
   * own field has been nulled.
   */
  private View viewBackBtn;

  private View viewManaulInputBtn;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public QrScanActivity_ViewBinding(QrScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrScanActivity_ViewBinding(final QrScanActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent, and the quoted string names the field in
    // that error message.
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.fl_camera_preview, "field 'preview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'mBackBtn' and method 'onClickBackBtn'");
    target.mBackBtn = view;
    viewBackBtn = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_manaul_input, "field 'mManaulInputBtn' and method 'onClickManaulInput'");
    target.mManaulInputBtn = view;
    viewManaulInputBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickManaulInput();
      }
    });
    target.mAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_dev_alert, "field 'mAlertTv'", TextView.class);
    target.tvManaulInput = Utils.findRequiredViewAsType(source, R.id.tv_manaul_input, "field 'tvManaulInput'", TextView.class);
    target.tvScanTitle = Utils.findRequiredViewAsType(source, R.id.scan_qr_title, "field 'tvScanTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QrScanActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanLine = null;
    target.preview = null;
    target.mBackBtn = null;
    target.mManaulInputBtn = null;
    target.mAlertTv = null;
    target.tvManaulInput = null;
    target.tvScanTitle = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewManaulInputBtn.setOnClickListener(null);
    viewManaulInputBtn = null;
  }
}
