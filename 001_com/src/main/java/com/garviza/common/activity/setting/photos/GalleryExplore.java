package com.garviza.common.activity.setting.photos;

import android.app.Activity;
import android.os.Bundle;

import com.garviza.app.DataApplication;
import com.garviza.app.ui.settings.AppPhotoShowActivity;

import java.util.LinkedList;

/**
 * Gallery of the media cached in DataApplication.cachedMedias, opened at "currentPlayingIndex";
 * the pages are shown by AppPhotoShowActivity.
 */
public class GalleryExplore extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = Math.max(getIntent().getIntExtra("currentPlayingIndex", 0), 0);
        AppPhotoShowActivity.Launcher.startActivity(this,
                DataApplication.cachedMedias == null ? new LinkedList<>() : DataApplication.cachedMedias, index);
        finish();
    }
}
