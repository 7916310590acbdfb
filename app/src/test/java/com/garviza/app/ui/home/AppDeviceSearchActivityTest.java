package com.garviza.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H7, device search: with more than ten devices home offers the search; typing a device's name lists just it. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceSearchActivityTest {
    @Test
    public void typingADeviceNameListsThatDevice() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent intent = HomeLogin.loginToHome();
        for (int i = 1; i <= 11; i++) HomeLogin.addDevice("113GF2", "Garage " + i);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
        assertEquals(11, home.homeFragment.sortDevices.size());
        assertEquals(View.VISIBLE, home.homeFragment.binding.imgSearch.getVisibility());
        home.homeFragment.binding.imgSearch.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppDeviceSearchActivity.class.getName(), next.getComponent().getClassName());

        AppDeviceSearchActivity search = Robolectric.buildActivity(AppDeviceSearchActivity.class, next).setup().get();
        assertEquals(11, search.adapter.getItemCount());
        search.binding.searchText.setText("Garage 7");
        HomeLogin.waitFor(() -> search.binding.recyclerView.getChildCount() == 1);
        assertEquals(1, search.adapter.getItemCount());
        TextView name = search.binding.recyclerView.getChildAt(0).findViewById(R.id.tv_device_alias);
        assertEquals("Garage 7", name.getText().toString());
    }
}
