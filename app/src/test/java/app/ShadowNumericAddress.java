package app;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The platform's numeric-address reading, registered for every run (robolectric.properties): an address from a literal
 * alone. Robolectric's own shadow looks the name up, so the storage client, which refuses https to an IP address, would
 * take its host name (which the hosts file resolves) for one and never upload.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowNumericAddress {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        return InetAddresses.isInetAddress(address) ? InetAddresses.forString(address) : null;
    }
}
