package com.belvilix.localfile.localfile;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.DoorbellPlugin;
import com.belvilix.util.FileUtils;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job D9: a snapshot the doorbell plugin saved shows in its local files, and tapping it opens the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class FileExploreTest {
    @Test
    public void savedSnapshotIsListedAndOpens() throws Exception {
        DoorbellPlugin.enter(DoorbellPlugin.loginAndFindDoorbell());
        String user = UserCache.getCache().getUser().getAccountName();
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getSnapshotDir(user), "snap1.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }

        FileExplore files = Robolectric.buildActivity(FileExplore.class).setup().get();
        RecyclerView list = files.findViewById(R.id.recycle_view);
        HomeLogin.waitFor(() -> list.getAdapter() != null);
        // One day's title row and the snapshot under it.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, files.findViewById(R.id.tv_nofile_tip).getVisibility());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent photo = shadowOf(files).getNextStartedActivity();
        assertEquals(AppPhotoShowActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(0, photo.getIntExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, -1));
    }
}
