/* Stand-in for the MgMobi ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi.render;

public class DeeplinkRelayActivity {
}
