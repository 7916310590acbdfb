package com.belvilix.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

/**
 * Binds the title, WebView and back button of OfflineHelpWebActivity. unbind reverses this.
 */
public class OfflineHelpWebActivity_ViewBinding implements Unbinder {
  private OfflineHelpWebActivity target;

  private View view7f09010a;

  public OfflineHelpWebActivity_ViewBinding(OfflineHelpWebActivity target) {
    // Views are found through the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineHelpWebActivity_ViewBinding(final OfflineHelpWebActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickTitleLeft'");
    view7f09010a = view;
    // The debouncing listener drops rapid repeat clicks on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleLeft();
      }
    });
  }

  @Override
  public void unbind() {
    OfflineHelpWebActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webview = null;

    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
