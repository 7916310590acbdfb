package com.belvilix.localfile.localfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

/**
 * ButterKnife binding for the plugin's FileExplore: its view fields, and the six views whose
 * clicks go to target.onClick. unbind undoes both.
 */
public class FileExplore_ViewBinding implements Unbinder {
  private FileExplore target;

  private View[] clickViews;

  public FileExplore_ViewBinding(FileExplore target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileExplore_ViewBinding(final FileExplore target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'mSelectNumTv'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.tv_curtain_check, "field 'mEdit' and method 'onClick'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_back, "field 'mBack' and method 'onClick'", ImageView.class);
    target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAllBtn' and method 'onClick'", Button.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDeleteBtn' and method 'onClick'", Button.class);
    target.mTvNofile = Utils.findRequiredViewAsType(source, R.id.tv_nofile_tip, "field 'mTvNofile'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareBtn' and method 'onClick'", Button.class);
    target.mUploadBtn = Utils.findRequiredViewAsType(source, R.id.upload, "field 'mUploadBtn' and method 'onClick'", Button.class);
    target.mPopupBar = Utils.findRequiredView(source, R.id.popup_bar, "field 'mPopupBar'");
    clickViews = new View[]{target.mBack, target.mEdit, target.mSelectAllBtn, target.mDeleteBtn, target.mShareBtn, target.mUploadBtn};
    // One debouncing listener per view, all calling target.onClick, which tells them apart by id.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    FileExplore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSelectNumTv = null;
    target.mEdit = null;
    target.mBack = null;
    target.mSelectAllBtn = null;
    target.mDeleteBtn = null;
    target.mTvNofile = null;
    target.mShareBtn = null;
    target.mUploadBtn = null;
    target.mPopupBar = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
