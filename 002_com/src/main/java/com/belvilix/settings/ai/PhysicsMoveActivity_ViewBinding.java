/*
 * Binds widgets from an inflated layout into the fields of a PhysicsMoveActivity and routes clicks
 * on eight of those widgets to handler methods on the activity. The constructor finds each view by
 * id under a root view, checks its widget type, stores it in the target, and attaches a debouncing
 * click listener where a handler exists. Each clickable view is also kept in a field of this
 * binder, so unbind() can take its listener off after the target's fields are nulled. The expected
 * order is construct once after the layout is in place, then call unbind() once; a second unbind()
 * throws.
 */
package com.belvilix.settings.ai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class PhysicsMoveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the bindings as cleared and is the guard
   * that unbind() checks.
   */
  private PhysicsMoveActivity target;

  /**
   * Kept here only so unbind() can detach the listeners; backView has no matching field in the
   * activity.
   */
  private View timeTvReloadView;
  private View sensitivityTvReloadView;
  private View stayTimeView;
  private View sensitivityLView;
  private View physicsMoveTvReloadView;
  private View shootingIntervalView;
  private View shootingIntervalReLoadView;
  private View backView;

  public PhysicsMoveActivity_ViewBinding(PhysicsMoveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // attached or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhysicsMoveActivity_ViewBinding(final PhysicsMoveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text only names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.doorbell_tinkle_inside_text, "field 'timeTv'", TextView.class);
    // Found once as a plain View so the same instance can be cast into the field and given the
    // listener below.
    view = Utils.findRequiredView(source, R.id.doorbell_tinkle_inside_reload, "field 'timeTvReload' and method 'onFirmwareReload'");
    target.timeTvReload = Utils.castView(view, R.id.doorbell_tinkle_inside_reload, "field 'timeTvReload'", TextView.class);
    timeTvReloadView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier click is still
    // being handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirmwareReload();
      }
    });
    target.timeTvPro = Utils.findRequiredViewAsType(source, R.id.progress_doorbell_tinkle_inside, "field 'timeTvPro'", ProgressBar.class);
    target.sensitivityTv = Utils.findRequiredViewAsType(source, R.id.sensitivity_move_text, "field 'sensitivityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sensitivity_move_reload, "field 'sensitivityTvReload' and method 'onProduceTypeReload'");
    target.sensitivityTvReload = Utils.castView(view, R.id.sensitivity_move_reload, "field 'sensitivityTvReload'", TextView.class);
    sensitivityTvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProduceTypeReload();
      }
    });
    target.sensitivityTvPro = Utils.findRequiredViewAsType(source, R.id.progress_sensitivity_move, "field 'sensitivityTvPro'", ProgressBar.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'item'", LinearLayout.class);
    // The whole stay-time row is the click target, not just a text inside it.
    view = Utils.findRequiredView(source, R.id.the_stay_time_move, "field 'stayTime' and method 'onStay'");
    target.stayTime = Utils.castView(view, R.id.the_stay_time_move, "field 'stayTime'", LinearLayout.class);
    stayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStay();
      }
    });
    // The sensitivity row opens onAlevl, while the separate sensitivity reload text triggers
    // onProduceTypeReload.
    view = Utils.findRequiredView(source, R.id.sensitivity_move, "field 'sensitivityL' and method 'onAlevl'");
    target.sensitivityL = Utils.castView(view, R.id.sensitivity_move, "field 'sensitivityL'", RelativeLayout.class);
    sensitivityLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlevl();
      }
    });
    // The switch gets no listener here, so any reaction to toggling it has to be wired in the
    // activity itself.
    target.physicsMoveS = Utils.findRequiredViewAsType(source, R.id.physics_move_switch, "field 'physicsMoveS'", Switch.class);
    view = Utils.findRequiredView(source, R.id.physics_move_reload, "field 'physicsMoveTvReload' and method 'onProduceReload'");
    target.physicsMoveTvReload = Utils.castView(view, R.id.physics_move_reload, "field 'physicsMoveTvReload'", TextView.class);
    physicsMoveTvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProduceReload();
      }
    });
    target.physicsMoveTvPro = Utils.findRequiredViewAsType(source, R.id.progress_physics_move, "field 'physicsMoveTvPro'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.shooting_interval, "field 'ShootingInterval' and method 'clickShootingInterval'");
    target.ShootingInterval = Utils.castView(view, R.id.shooting_interval, "field 'ShootingInterval'", RelativeLayout.class);
    shootingIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShootingInterval();
      }
    });
    target.tvShootingInterval = Utils.findRequiredViewAsType(source, R.id.tv_shooting_interval, "field 'tvShootingInterval'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_shooting_interval, "field 'shootingIntervalReLoad' and method 'onShootingIntervalReLoad'");
    target.shootingIntervalReLoad = Utils.castView(view, R.id.reload_shooting_interval, "field 'shootingIntervalReLoad'", TextView.class);
    shootingIntervalReLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShootingIntervalReLoad();
      }
    });
    target.pbShootingInterval = Utils.findRequiredViewAsType(source, R.id.progress_shooting_interval, "field 'pbShootingInterval'", ProgressBar.class);
    target.tvShootingIntervalValue = Utils.findRequiredViewAsType(source, R.id.tvShootingIntervalValue, "field 'tvShootingIntervalValue'", TextView.class);
    // The back control is looked up only for its click and is never stored in the activity.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PhysicsMoveActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing, so each binder must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that every later call fails the guard above.
    this.target = null;

    // Nulling these fields stops the activity from holding on to the view hierarchy after
    // unbinding.
    target.title = null;
    target.timeTv = null;
    target.timeTvReload = null;
    target.timeTvPro = null;
    target.sensitivityTv = null;
    target.sensitivityTvReload = null;
    target.sensitivityTvPro = null;
    target.item = null;
    target.stayTime = null;
    target.sensitivityL = null;
    target.physicsMoveS = null;
    target.physicsMoveTvReload = null;
    target.physicsMoveTvPro = null;
    target.ShootingInterval = null;
    target.tvShootingInterval = null;
    target.shootingIntervalReLoad = null;
    target.pbShootingInterval = null;
    target.tvShootingIntervalValue = null;

    // Each anonymous listener captures the target, so removing the listeners also drops the views'
    // references back to the activity.
    timeTvReloadView.setOnClickListener(null);
    timeTvReloadView = null;
    sensitivityTvReloadView.setOnClickListener(null);
    sensitivityTvReloadView = null;
    stayTimeView.setOnClickListener(null);
    stayTimeView = null;
    sensitivityLView.setOnClickListener(null);
    sensitivityLView = null;
    physicsMoveTvReloadView.setOnClickListener(null);
    physicsMoveTvReloadView = null;
    shootingIntervalView.setOnClickListener(null);
    shootingIntervalView = null;
    shootingIntervalReLoadView.setOnClickListener(null);
    shootingIntervalReLoadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
