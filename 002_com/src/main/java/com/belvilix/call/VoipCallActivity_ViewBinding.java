package com.belvilix.call;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

/**
 * Binds the call screen's views, and its hang-up, quick-reply and accept clicks, for VoipCallActivity. unbind
 * reverses this.
 */
public class VoipCallActivity_ViewBinding implements Unbinder {
  private VoipCallActivity target;

  private View hangUpView;

  private View fastReplyView;

  private View acceptView;

  public VoipCallActivity_ViewBinding(VoipCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoipCallActivity_ViewBinding(final VoipCallActivity target, View source) {
    this.target = target;

    View view;
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_accept, "field 'imgAccept' and method 'onClickAccept'");
    target.imgAccept = Utils.castView(view, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    target.firstControlRl = Utils.findRequiredViewAsType(source, R.id.first_control, "field 'firstControlRl'", ConstraintLayout.class);
    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'tvCallStatus'", TextView.class);
    target.tvVoipDevName = Utils.findRequiredViewAsType(source, R.id.tv_voip_dev_name, "field 'tvVoipDevName'", TextView.class);
    target.voipWaitAcc = Utils.findRequiredViewAsType(source, R.id.voip_wait_acc, "field 'voipWaitAcc'", LinearLayout.class);
    target.videoMainRl = Utils.findRequiredViewAsType(source, R.id.video_main, "field 'videoMainRl'", RelativeLayout.class);
    target.prePlayVideo = Utils.findRequiredViewAsType(source, R.id.pre_play_video, "field 'prePlayVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_voip_hang_up, "method 'onClickHangUp'");
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_reply, "method 'onClickFastReply'");
    fastReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFastReply();
      }
    });
  }

  @Override
  public void unbind() {
    VoipCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlVideo = null;
    target.imgAccept = null;
    target.firstControlRl = null;
    target.tvCallStatus = null;
    target.tvVoipDevName = null;
    target.voipWaitAcc = null;
    target.videoMainRl = null;
    target.prePlayVideo = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    fastReplyView.setOnClickListener(null);
    fastReplyView = null;
  }
}
