package com.garviza.app.ui.settings;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.appalcidae.databinding.AppActivityPhotoAlbumBinding;
import com.garviza.appalcidae.databinding.RecyclerItemPhotoAppBinding;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.FilePathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H23: the profile page's album lists the saved snapshots; tapping one opens it in the photo viewer, which deletes it. */
@RunWith(RobolectricTestRunner.class)
public class AppPhotoAlbumActivityTest {
    @Test
    public void albumListsASnapshotAndOpensIt() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent intent = HomeLogin.loginToHome();
        Application app = RuntimeEnvironment.getApplication();
        // A snapshot the live page saved in a device's folder under the album's root.
        File dir = new File(FilePathUtil.getRootDir(app), "cam1");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "snap_1.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_PROFILE);
        home.profileFragment.binding.albumLayout.performClick();
        // The granted permissions come back through the fragment's permission launcher.
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppPhotoAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        AppPhotoAlbumActivity album = Robolectric.buildActivity(AppPhotoAlbumActivity.class, albumIntent).setup().get();
        RecyclerView list = findRecycler(album.getWindow().getDecorView());
        // A day title and the one photo.
        HomeLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // In edit mode a tap selects the photo and dims its tile under the selection overlay; back leaves edit mode.
        AppActivityPhotoAlbumBinding albumBinding = DataBindingUtil.getBinding(
                ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0));
        albumBinding.titleBar.leftIconView.performClick();
        View tile = list.findViewHolderForAdapterPosition(1).itemView;
        tile.performClick();
        RecyclerItemPhotoAppBinding tileBinding = DataBindingUtil.getBinding(tile);
        tileBinding.executePendingBindings();
        assertEquals(0.5f, tileBinding.image.getAlpha(), 0f);
        album.onBackPressed();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent showIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(AppPhotoShowActivity.class.getName(), showIntent.getComponent().getClassName());
        AppPhotoShowActivity show = Robolectric.buildActivity(AppPhotoShowActivity.class, showIntent).setup().get();
        assertEquals(1, show.binding.mainRecycler.getAdapter().getItemCount());

        // Deleting it in the viewer removes the file; the viewer closes with its last picture.
        show.binding.mainRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        show.binding.mainRecycler.layout(0, 0, 1080, 1920);
        show.binding.actionDeleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        assertFalse(new File(dir, "snap_1.png").exists());
        assertTrue(show.isFinishing());
    }

    @Test
    public void albumShowsASnapshotSavedWhileItWasEmpty() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent intent = HomeLogin.loginToHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        home.binding.navigationView.setSelectedItemId(AppHomeActivity.PAGE_PROFILE);
        home.profileFragment.binding.albumLayout.performClick();
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        // No snapshots yet: the album shows its empty layout.
        ActivityController<AppPhotoAlbumActivity> controller =
                Robolectric.buildActivity(AppPhotoAlbumActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AppActivityPhotoAlbumBinding albumBinding = DataBindingUtil.getBinding(
                ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        HomeLogin.waitFor(() -> albumBinding.emptyLayout.getVisibility() == View.VISIBLE);

        // The live page saves a snapshot in the device's folder; back on the album, it is listed and shown.
        File dir = new File(FilePathUtil.getRootDir(app), "cam1");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "snap_1.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        controller.pause().resume();
        HomeLogin.waitFor(() -> albumBinding.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("list shown", View.VISIBLE, albumBinding.recyclerView.getVisibility());
        assertEquals("empty layout hidden", View.GONE, albumBinding.emptyLayout.getVisibility());
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
