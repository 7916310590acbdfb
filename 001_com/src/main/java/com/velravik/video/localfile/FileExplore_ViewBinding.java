/*
 * Binds FileExplore's layout views to its fields and routes clicks on six of them to its single
 * onClick handler. The constructor resolves each id in the source view and casts it to the field's
 * type. It also installs a DebouncingOnClickListener that forwards the clicked view, so onClick
 * must tell the buttons apart by the view it receives. The clickable views are also kept in this
 * binding's own fields so that unbind can detach their listeners. unbind may run once: it clears
 * target first and throws on any later call.
 */
package com.velravik.video.localfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class FileExplore_ViewBinding implements Unbinder {
  private FileExplore target;

  private View backView;

  private View editView;

  private View shareView;

  private View selectAllView;

  private View deleteView;

  private View uploadView;

  public FileExplore_ViewBinding(FileExplore target) {
    // Binding against the window's decor view means the activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public FileExplore_ViewBinding(final FileExplore target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the id is absent from the layout or
    // the view has a different type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onClick'");
    target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The popup bar gets no listener, so unbind only has to clear its field.
    target.mPopupBar = Utils.findRequiredView(source, R.id.popup_bar, "field 'mPopupBar'");
    view = Utils.findRequiredView(source, R.id.share, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.share, "field 'mShareBtn'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAllBtn' and method 'onClick'");
    target.mSelectAllBtn = Utils.castView(view, R.id.select_all, "field 'mSelectAllBtn'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the com.garviza.veiws R class, not the app's own.
    view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, com.garviza.veiws.R.id.delete, "field 'mDeleteBtn'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "field 'mUploadBtn' and method 'onClick'");
    target.mUploadBtn = Utils.castView(view, R.id.upload, "field 'mUploadBtn'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two text views are only looked up; neither takes clicks, so neither needs a kept
    // reference here.
    target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'mSelectNumTv'", TextView.class);
    target.mTvNofile = Utils.findRequiredViewAsType(source, R.id.tv_nofile_tip, "field 'mTvNofile'", TextView.class);
  }

  @Override
  public void unbind() {
    FileExplore target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mBack = null;
    target.mEdit = null;
    target.mPopupBar = null;
    target.mShareBtn = null;
    target.mSelectAllBtn = null;
    target.mDeleteBtn = null;
    target.mUploadBtn = null;
    target.mSelectNumTv = null;
    target.mTvNofile = null;

    // The anonymous listeners still hold target, so they are removed to stop clicks from reaching
    // the unbound activity; nulling the kept views then drops this binding's own references.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
