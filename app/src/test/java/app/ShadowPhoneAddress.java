package app;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;

import java.net.Inet4Address;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's own address that the card-record export tells a device: the task takes the first IPv4 address of an
 * interface that is up and not loopback, which the phone's Wi-Fi is; under Robolectric the interfaces would be the test
 * machine's (only loopback where the tests run offline), so the phone's are its networks' links as the test gives them.
 */
@Implements(className = "com.garviza.common.task.local.LocalRecordExportTask", isInAndroidSdk = false)
public class ShadowPhoneAddress {
    @Implementation
    protected String getHostAddress() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        LinkProperties link = cm.getLinkProperties(cm.getActiveNetwork());
        if (link == null) return null;
        for (LinkAddress address : link.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address && !address.getAddress().isLoopbackAddress()) {
                return address.getAddress().getHostAddress();
            }
        }
        return null;
    }
}
